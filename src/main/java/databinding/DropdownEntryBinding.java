/*
 * Inflates dropdown_entry into its parent and binds the label and icon found there, with the
 * parent as root. inflate validates the parent, attaches the layout's views and calls bind on the
 * parent; bind looks up the label, then the icon, and throws naming the first one missing, so a
 * partly built binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the dropdown_entry layout, whose root is the DropdownEntry it is inflated into.
 */
public final class DropdownEntryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView icon;

    private DropdownEntryBinding(@NonNull View rootView, @NonNull TextView label, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownEntryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent explicitly, since @NonNull is not checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument call attaches, which bind relies on to find the views under the parent.
        inflater.inflate(R.layout.dropdown_entry, parent);
        return bind(parent);
    }

    @NonNull
    public static DropdownEntryBinding bind(@NonNull View rootView) {
        // Records which id was looked up last, for the failure message.
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new DropdownEntryBinding(rootView, label, icon);
        }
        // Reached only through a break; if both views are absent, id still holds the label's id
        // because the block stops at the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
