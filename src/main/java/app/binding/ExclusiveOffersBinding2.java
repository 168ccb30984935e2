/*
 * Binds three children of an inflated ConstraintLayout root: a divider, an ExclusiveOffersLayout
 * and a TextView. bind searches for them by ID in the order divider, exclusive_offers_layout,
 * steps, and stops at the first one that is missing with a NullPointerException naming it. Only
 * when all three are present does it build the instance, whose getRoot returns the bound root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.basepay.ui.ExclusiveOffersLayout;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExclusiveOffersBinding2 implements ViewBinding {

    private final ConstraintLayout rootView;

    public final View divider;
    public final ExclusiveOffersLayout exclusiveOffersLayout;
    public final TextView steps;

    private ExclusiveOffersBinding2(
            ConstraintLayout rootView,
            View divider,
            ExclusiveOffersLayout exclusiveOffersLayout,
            TextView steps) {
        this.rootView = rootView;
        this.divider = divider;
        this.exclusiveOffersLayout = exclusiveOffersLayout;
        this.steps = steps;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExclusiveOffersBinding2 bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            // divider is kept as a plain View with no cast, so any view class carrying this ID is
            // accepted; the lookup can fail only if the ID is absent.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.exclusive_offers_layout;
                ExclusiveOffersLayout exclusiveOffersLayout = (ExclusiveOffersLayout) ViewBindings.findChildViewById(rootView, id);
                if (exclusiveOffersLayout != null) {
                    id = R.id.steps;
                    TextView steps = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (steps != null) {
                        return new ExclusiveOffersBinding2(((ConstraintLayout) rootView), divider, exclusiveOffersLayout, steps
                        );
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, with id still holding the failed lookup. For example, if
        // exclusive_offers_layout is absent, the message ends with its resource name and steps is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
