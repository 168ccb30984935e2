/*
 * Inflates custom_2up_checkbox into its parent and binds a check box, a loading view, a loading
 * text and a description found there. inflate rejects a null parent, merges the layout's views
 * into it and passes the parent to bind, so the binding's root is the container rather than a view
 * of its own. bind checks the four ids in a fixed order and, on the first one absent, throws with
 * that id's resource name; only when all four are present does it build the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the custom_2up_checkbox layout (Custom2UpCheckbox), whose root is the parent
 * it is inflated into.
 */
public final class Custom2UpCheckboxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckBox checkBox2up;

    @NonNull
    public final View loadingView;

    @NonNull
    public final TextView loading2upText;

    @NonNull
    public final TextView select2upDesc;

    private Custom2UpCheckboxBinding(@NonNull View rootView, @NonNull CheckBox checkBox2up, @NonNull View loadingView,
                                     @NonNull TextView loading2upText, @NonNull TextView select2upDesc) {
        this.rootView = rootView;
        this.checkBox2up = checkBox2up;
        this.loadingView = loadingView;
        this.loading2upText = loading2upText;
        this.select2upDesc = select2upDesc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Custom2UpCheckboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time; this check fails fast with the
        // parameter name instead of failing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to the parent is needed because bind searches the parent, not a separate
        // inflated root.
        inflater.inflate(R.layout.custom_2up_checkbox, parent);
        return bind(parent);
    }

    @NonNull
    public static Custom2UpCheckboxBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the throw after the block can report it.
        int id;
        missingId: {
            // The order sets which id is reported: if both the check box and the loading text are
            // missing, the message names check_box_2up.
            id = R.id.check_box_2up;
            CheckBox checkBox2up = ViewBindings.findChildViewById(rootView, id);
            if (checkBox2up == null) {
                break missingId;
            }

            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.loading_2up_text;
            TextView loading2upText = ViewBindings.findChildViewById(rootView, id);
            if (loading2upText == null) {
                break missingId;
            }

            id = R.id.select_2up_desc;
            TextView select2upDesc = ViewBindings.findChildViewById(rootView, id);
            if (select2upDesc == null) {
                break missingId;
            }

            return new Custom2UpCheckboxBinding(rootView, checkBox2up, loadingView, loading2upText, select2upDesc);
        }
        // Reached only by a break, when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
