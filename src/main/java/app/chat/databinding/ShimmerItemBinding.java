/*
 * Declares the views of a row built from two ShimmerFrameLayout blocks, an avatar image, a
 * divider, two guidelines and an overlay view, with no bindable variables. Inflation passes
 * IncludeIds.shimmerItem to inflateInternal and casts the result. The returned subclass assigns
 * each field once through the constructor.
 */
package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.chat.IncludeIds;

public abstract class ShimmerItemBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    /**
     * This binding never starts or stops the shimmer effect; any control goes through these
     * fields.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerTop;

    @NonNull
    public final ShimmerFrameLayout shimmerBottom;

    /**
     * Both guidelines and both shimmer layouts share a type. Swapping adjacent arguments in the
     * subclass's super call would still compile but wire the wrong view.
     */
    protected ShimmerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View overlayView, Guideline startGuideline, Guideline endGuideline, ImageView avatarImage,
            ConstraintLayout container, View divider, ShimmerFrameLayout shimmerTop,
            ShimmerFrameLayout shimmerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.avatarImage = avatarImage;
        this.container = container;
        this.divider = divider;
        this.shimmerTop = shimmerTop;
        this.shimmerBottom = shimmerBottom;
    }

    @NonNull
    public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default DataBindingComponent. With attachToRoot false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShimmerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // This deprecated overload does the inflation with IncludeIds.shimmerItem; the component
        // passes straight through.
        return (ShimmerItemBinding) ViewDataBinding.inflateInternal(inflater, IncludeIds.shimmerItem,
                root, attachToRoot, component);
    }
}
