/*
 * Declares the empty-state layout's views (icon, title, message and their container) with no
 * bindable variables. The inflate overloads take no parent, so inflateInternal is called with a
 * null root and attachToRoot false. The caller must add the returned root view to a parent itself,
 * and the view gets no layout params from a parent.
 */
package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.IncludeIds;

public abstract class EmptyStateBinding extends ViewDataBinding {

    @NonNull
    public final View iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout emptyContainer;

    @NonNull
    public final TextView messageText;

    /**
     * iconView is typed as a plain View. The subclass passes slot 2 here and slot 0, the root, as
     * emptyContainer.
     */
    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View iconView, TextView titleText, ConstraintLayout emptyContainer,
            TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.emptyContainer = emptyContainer;
        this.messageText = messageText;
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default DataBindingComponent and delegates to the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The layout is chosen by IncludeIds.emptyState and the result is cast to this type.
        return (EmptyStateBinding) ViewDataBinding.inflateInternal(inflater, IncludeIds.emptyState,
                null, false, component);
    }
}
