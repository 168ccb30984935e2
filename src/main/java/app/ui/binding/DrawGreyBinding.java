/*
 * Binds the title, tip and action button of the layout_draw_grey layout. Unlike
 * CommonButtonBinding and DotIndicatorBinding, inflate() makes the layout's own root and adds it
 * to the parent only when attachToParent is set. getRoot therefore returns the inflated view, not
 * the parent. bind() looks up the three ids in order and throws a NullPointerException naming the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the draw-grey block (title, tip and action button) shown over a blocked
 * withdrawal screen; its root is the container the block is included as.
 */
public final class DrawGreyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView tipView;

    @NonNull
    public final Button actionButton;

    private DrawGreyBinding(@NonNull View rootView, @NonNull TextView titleView,
            @NonNull TextView tipView, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.tipView = tipView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawGreyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false still lets the parent supply layout params for the root,
        // and leaves adding the root to the step below.
        View root = inflater.inflate(R.layout.layout_draw_grey, parent, false);
        if (attachToParent) {
            // attachToParent may only be true when a parent is given; with a null parent this
            // addView throws.
            parent.addView(root);
        }
        // Binds the inflated root, not the parent, so the lookups search only this block's views.
        return bind(root);
    }

    @NonNull
    public static DrawGreyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tip_view;
            TextView tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new DrawGreyBinding(rootView, titleView, tipView, actionButton);
        }
        // The id left from the last lookup names the view that was missing, whichever of the three
        // it was.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
