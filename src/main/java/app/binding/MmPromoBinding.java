/*
 * Binds three children of an inflated ConstraintLayout root: a button-like AppCompatTextView and
 * two TextViews. bind looks them up by ID in the order txt_mm_btn, txt_mm_description,
 * txt_mm_title and constructs the binding only when all three are found. If any is missing it
 * throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MmPromoBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppCompatTextView mmButton;
    public final TextView mmDescription;
    public final TextView mmTitle;

    private MmPromoBinding(
            ConstraintLayout rootView,
            AppCompatTextView mmButton,
            TextView mmDescription,
            TextView mmTitle) {
        this.rootView = rootView;
        this.mmButton = mmButton;
        this.mmDescription = mmDescription;
        this.mmTitle = mmTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MmPromoBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.txt_mm_btn;
            // Cast to AppCompatTextView, which is narrower than the TextView type of the other two
            // fields; a plain TextView with this ID would throw ClassCastException here.
            AppCompatTextView mmButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (mmButton != null) {
                id = R.id.txt_mm_description;
                TextView mmDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (mmDescription != null) {
                    id = R.id.txt_mm_title;
                    TextView mmTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (mmTitle != null) {
                        return new MmPromoBinding(((ConstraintLayout) rootView), mmButton, mmDescription, mmTitle
                        );
                    }
                }
            }
            break missingId;
        }
        // Converts the failing ID into its resource name for the message. The lookup order decides
        // which ID is named when several are absent; if all three are missing, txt_mm_btn is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
