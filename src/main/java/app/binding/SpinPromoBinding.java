/*
 * Binds three children of an inflated ConstraintLayout root: an ImageView and two TextViews,
 * looked up by the IDs img, later_btn and to_spin_btn. bind runs the lookups in that order and
 * creates the instance through the private constructor only when every one succeeds. getRoot then
 * hands back the same root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpinPromoBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView img;
    public final TextView laterBtn;
    public final TextView toSpinBtn;

    private SpinPromoBinding(
            ConstraintLayout rootView,
            ImageView img,
            TextView laterBtn,
            TextView toSpinBtn) {
        this.rootView = rootView;
        this.img = img;
        this.laterBtn = laterBtn;
        this.toSpinBtn = toSpinBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first of the three IDs for which ViewBindings.findChildViewById returns null.
     * A root that is not a ConstraintLayout throws ClassCastException instead.
     */
    public static SpinPromoBinding bind(View rootView) {
        // Reassigned before each lookup, so when the break is taken it holds the ID that returned
        // null; it is declared outside the labelled block so that value survives.
        int id;
        missingId:
        {
            id = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (img != null) {
                id = R.id.later_btn;
                TextView laterBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (laterBtn != null) {
                    id = R.id.to_spin_btn;
                    TextView toSpinBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (toSpinBtn != null) {
                        // Reached only when img, later_btn and to_spin_btn are all non-null; the
                        // fields are final, so they keep these views for the life of the binding.
                        return new SpinPromoBinding(((ConstraintLayout) rootView), img, laterBtn, toSpinBtn
                        );
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
