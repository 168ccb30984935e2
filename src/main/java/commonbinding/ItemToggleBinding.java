/*
 * Binds the item_toggle layout's label and switch for a view that inflates the layout into itself.
 * inflate attaches the layout's children straight to the given parent and then calls bind on that
 * parent, so the parent becomes the binding's root. bind finds each required child by ID and
 * throws NullPointerException naming the first one it cannot find.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of the item_toggle layout, whose root is the ItemToggleView it is inflated into.
 */
public final class ItemToggleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final SwitchCompat toggle;

    private ItemToggleBinding(@NonNull View rootView, @NonNull TextView label, @NonNull SwitchCompat toggle) {
        this.rootView = rootView;
        this.label = label;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is refused before anything is inflated, because the layout is attached to
        // the parent and then bound from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.item_toggle, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemToggleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits at the first missing view, leaving id set to that view's ID. For
        // example, if the label is found but the switch is not, the error names the toggle's
        // resource.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new ItemToggleBinding(rootView, label, toggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
