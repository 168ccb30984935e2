/*
 * Binds the two_up_insure layout, whose LinearLayout root must contain one required TextView.
 * inflate inflates the layout unattached, adds it to the parent on request and hands the root to
 * bind, which checks for the view and builds the binding.
 */
package sh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/** Holds the views of the two_up_insure layout, the 2UP information page (TwoUpInsurePageFragment). */
public final class TwoUpInsureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The option's name, shown when the page's host shows none. */
    @NonNull
    public final TextView twoUp;

    private TwoUpInsureBinding(@NonNull LinearLayout rootView, @NonNull TextView twoUp) {
        this.rootView = rootView;
        this.twoUp = twoUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoUpInsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's root, which is what bind
        // expects; true would return the parent instead.
        View root = inflater.inflate(R.layout.two_up_insure, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoUpInsureBinding bind(@NonNull View rootView) {
        int id = R.id.two_up;
        TextView twoUp = ViewBindings.findChildViewById(rootView, id);
        // A layout without the id fails here, with the resource's name in the message.
        if (twoUp == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TwoUpInsureBinding((LinearLayout) rootView, twoUp);
    }
}
