/*
 * Inflates p31f_custom_2up_toggle into its parent and binds the single SwitchCompat found there,
 * with the parent as root. With one view to find, bind needs no labeled block: it checks the
 * toggle and throws at once if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the view of the p31f_custom_2up_toggle layout (Custom2UpToggle), whose root is the parent
 * it is inflated into.
 */
public final class Custom2UpToggleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchCompat toggle;

    private Custom2UpToggleBinding(@NonNull View rootView, @NonNull SwitchCompat toggle) {
        this.rootView = rootView;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Custom2UpToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            // Fails fast on a null parent, since the @NonNull annotation is only a compile-time
            // hint.
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.p31f_custom_2up_toggle, parent);
        return bind(parent);
    }

    @NonNull
    public static Custom2UpToggleBinding bind(@NonNull View rootView) {
        // Any view with the toggle id under the root is taken; it must be a SwitchCompat or the
        // assignment fails with ClassCastException.
        int id = R.id.toggle;
        SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
        if (toggle == null) {
            // Builds the message from the id's full resource name so the missing view can be
            // identified.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new Custom2UpToggleBinding(rootView, toggle);
    }
}
