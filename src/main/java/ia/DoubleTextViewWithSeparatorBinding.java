/*
 * Binds the three TextViews of a layout that is inflated straight into its parent, so the parent
 * itself becomes the root. inflate attaches the layout and binds the parent; bind looks each view
 * up by id and throws, naming the first one missing.
 */
package ia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the double_text_view_with_separator layout, whose root is the view it is inflated into.
 */
public final class DoubleTextViewWithSeparatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView startTextView;

    @NonNull
    public final TextView separatorTextView;

    @NonNull
    public final TextView endTextView;

    private DoubleTextViewWithSeparatorBinding(@NonNull View rootView, @NonNull TextView startTextView, @NonNull TextView separatorTextView, @NonNull TextView endTextView) {
        this.rootView = rootView;
        this.startTextView = startTextView;
        this.separatorTextView = separatorTextView;
        this.endTextView = endTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DoubleTextViewWithSeparatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the layout is added to it; the explicit check throws before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent; its return value is not needed
        // because the parent is the root.
        inflater.inflate(R.layout.double_text_view_with_separator, parent);
        return bind(parent);
    }

    @NonNull
    public static DoubleTextViewWithSeparatorBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block to the throw, with id still holding the id that
        // failed; e.g. if start and separator exist but end does not, the message names
        // end_text_view.
        missingId: {
            id = R.id.start_text_view;
            TextView startTextView = ViewBindings.findChildViewById(rootView, id);
            if (startTextView == null) {
                break missingId;
            }

            id = R.id.separator_text_view;
            TextView separatorTextView = ViewBindings.findChildViewById(rootView, id);
            if (separatorTextView == null) {
                break missingId;
            }

            id = R.id.end_text_view;
            TextView endTextView = ViewBindings.findChildViewById(rootView, id);
            if (endTextView == null) {
                break missingId;
            }

            return new DoubleTextViewWithSeparatorBinding(rootView, startTextView, separatorTextView, endTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
