/*
 * Inflates bubble_view into its parent and binds the title, description and close button found
 * there. inflate checks the parent, attaches the layout's views to it and calls bind on the
 * parent, so getRoot returns that parent. bind can also run alone on any view that already holds
 * these children, and throws naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the bubble_view layout, whose root is the BubbleView it is inflated into.
 */
public final class BubbleViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final View closeButton;

    private BubbleViewBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView description,
            @NonNull View closeButton) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BubbleViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here with a message
        // naming it, before the inflater touches it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.bubble_view, parent);
        return bind(parent);
    }

    @NonNull
    public static BubbleViewBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw
        // below.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The description's id is bubble_description, not description.
            id = R.id.bubble_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.close_button;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new BubbleViewBinding(rootView, title, description, closeButton);
        }
        // For example, a missing close button yields a message ending in the full resource name of
        // close_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
