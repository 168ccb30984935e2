/*
 * Binds the three dot ImageViews of the dot_indicator layout. inflate() adds the layout into the
 * given parent and binds that parent, so the parent becomes the root. bind() checks dot1, dot2 and
 * dot3 in that order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the dot_indicator layout, whose root is the DotIndicator it is inflated into.
 */
public final class DotIndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView dot1;

    @NonNull
    public final ImageView dot2;

    @NonNull
    public final ImageView dot3;

    /**
     * The constructor is private, so bind() is the only way to build a binding, and every field is
     * non-null once one exists.
     */
    private DotIndicatorBinding(@NonNull View rootView, @NonNull ImageView dot1, @NonNull ImageView dot2,
            @NonNull ImageView dot3) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DotIndicatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing the parent attaches the dots to it at once, which is why the parent itself is
        // handed to bind.
        inflater.inflate(R.layout.dot_indicator, parent);
        return bind(parent);
    }

    @NonNull
    public static DotIndicatorBinding bind(@NonNull View rootView) {
        int id;
        // A dot that is found never reaches the error code; the first dot not found ends the block
        // with its id kept for the message.
        missingId: {
            id = R.id.dot1;
            ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.dot3;
            ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) {
                break missingId;
            }

            return new DotIndicatorBinding(rootView, dot1, dot2, dot3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
