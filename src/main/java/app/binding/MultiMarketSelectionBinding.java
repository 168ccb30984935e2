/*
 * Binds the six required children of a ConstraintLayout-rooted view tree: two AppCompat radio
 * buttons, a RadioGroup, two AppCompat text views and a plain TextView. Only bind is offered, so
 * the caller inflates the tree elsewhere and passes it in. bind checks each ID in order and builds
 * the binding only when all six are found; otherwise it throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class MultiMarketSelectionBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final androidx.appcompat.widget.AppCompatRadioButton allSelectionsAddButton;
  /**
   * btnCancel and btnOk are typed as AppCompatTextView rather than as buttons, so the layout views
   * with these IDs must be that class or a subclass.
   */
  public final androidx.appcompat.widget.AppCompatTextView btnCancel;
  public final androidx.appcompat.widget.AppCompatTextView btnOk;
  public final androidx.appcompat.widget.AppCompatRadioButton lockedSelectionsAddButton;
  public final RadioGroup radioGroup;
  public final TextView toJalvedorTitle;

  private MultiMarketSelectionBinding(
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      androidx.appcompat.widget.AppCompatRadioButton allSelectionsAddButton,
      androidx.appcompat.widget.AppCompatTextView btnCancel,
      androidx.appcompat.widget.AppCompatTextView btnOk,
      androidx.appcompat.widget.AppCompatRadioButton lockedSelectionsAddButton,
      RadioGroup radioGroup, TextView toJalvedorTitle) {
    this.rootLayout = rootLayout;
    this.allSelectionsAddButton = allSelectionsAddButton;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lockedSelectionsAddButton = lockedSelectionsAddButton;
    this.radioGroup = radioGroup;
    this.toJalvedorTitle = toJalvedorTitle;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView becomes getRoot after a cast to ConstraintLayout, and the six lookups search beneath
   * it.
   */
  public static MultiMarketSelectionBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported when several are missing; for
      // example, if mm_btn_ok and mm_radio_group are both absent, mm_btn_ok is named.
      id = R.id.mm_all_selections_add;
      androidx.appcompat.widget.AppCompatRadioButton allSelectionsAddButton = ViewBindings.findChildViewById(rootView, id);
      if (allSelectionsAddButton == null) {
        break missingId;
      }

      id = R.id.mm_btn_cancel;
      androidx.appcompat.widget.AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.mm_btn_ok;
      androidx.appcompat.widget.AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.mm_locked_selections_add;
      androidx.appcompat.widget.AppCompatRadioButton lockedSelectionsAddButton = ViewBindings.findChildViewById(rootView, id);
      if (lockedSelectionsAddButton == null) {
        break missingId;
      }

      id = R.id.mm_radio_group;
      // The RadioGroup is looked up on its own, and the binding does not check how the two radio
      // buttons relate to it.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.mm_to_jalvedor_title;
      TextView toJalvedorTitle = ViewBindings.findChildViewById(rootView, id);
      if (toJalvedorTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check, so a root of another class fails with
      // ClassCastException rather than with the missing-view error.
      return new MultiMarketSelectionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          allSelectionsAddButton, btnCancel, btnOk, lockedSelectionsAddButton, radioGroup,
          toJalvedorTitle);
    }
    // getResourceName maps the failing ID back to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
