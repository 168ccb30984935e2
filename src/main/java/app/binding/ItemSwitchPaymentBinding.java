/*
 * Gives typed, non-null access to the views of a payment-switch list row whose root is a
 * ConstraintLayout. inflate creates the row from its layout resource, optionally adds it to a
 * parent, and hands the root to bind. bind looks up every required child by ID in a fixed order
 * and builds the binding only when all of them are found. Otherwise it throws an exception naming
 * the first ID that could not be found, so no partly filled binding ever exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class ItemSwitchPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final View diverLine;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView primaryInfoTextView;

  @NonNull
  public final TextView secondaryInfoTextView;

  private ItemSwitchPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ImageView deleteButton, @NonNull View diverLine, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull ImageView iconImageView,
      @NonNull TextView primaryInfoTextView, @NonNull TextView secondaryInfoTextView) {
    this.rootView = rootView;
    this.check = check;
    this.deleteButton = deleteButton;
    this.diverLine = diverLine;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.iconImageView = iconImageView;
    this.primaryInfoTextView = primaryInfoTextView;
    this.secondaryInfoTextView = secondaryInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, with parent used only for layout parameters; it joins the
    // parent below only when attachToParent is true, and in either case the new row itself is what
    // gets bound.
    View root = inflater.inflate(R.layout.item_switch_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchPaymentBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it still names the view
    // that was not found.
    int id;
    // The labeled block gives every failed lookup a single jump to the error path after it; the
    // only way out of the block without an error is the return at its end.
    missingId: {
      id = R.id.check;
      // findChildViewById searches the root's descendants and returns its result typed to the
      // assignment target, so a view of another class under this ID would fail with a
      // ClassCastException on this line.
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.diver_line;
      View diverLine = ViewBindings.findChildViewById(rootView, id);
      if (diverLine == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.primary_info_text_view;
      TextView primaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryInfoTextView == null) {
        break missingId;
      }

      id = R.id.secondary_info_text_view;
      TextView secondaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that class, such as
      // the view inflate produces.
      return new ItemSwitchPaymentBinding((ConstraintLayout) rootView, check, deleteButton, diverLine,
          guidelineBegin, guidelineEnd, iconImageView, primaryInfoTextView, secondaryInfoTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
