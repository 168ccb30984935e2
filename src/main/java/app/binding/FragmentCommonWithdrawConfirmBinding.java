/*
 * Binds a withdrawal confirmation layout: a ConstraintLayout root with text views for amount,
 * draw, remaining value and mobile number (each with a label), a cancel text and a confirm
 * ProgressButton. The two inflate overloads create the view tree and hand it to bind, which
 * resolves each child by ID and builds the binding through the private constructor. Callers that
 * already have an inflated tree call bind directly. If any child is absent, no binding is returned
 * and bind throws, naming the first missing ID in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class FragmentCommonWithdrawConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  /**
   * cancel is typed as a TextView, not a button, so click handling is attached to a plain text
   * view.
   */
  @NonNull
  public final TextView cancel;

  /**
   * confirm is the only child resolved as a ProgressButton, so any progress state during
   * confirmation is driven through this field.
   */
  @NonNull
  public final ProgressButton confirm;

  @NonNull
  public final TextView draw;

  @NonNull
  public final TextView drawLabel;

  @NonNull
  public final TextView mobileNumberLabel;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView remainLabel;

  private FragmentCommonWithdrawConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView amountLabel, @NonNull TextView cancel,
      @NonNull ProgressButton confirm, @NonNull TextView draw, @NonNull TextView drawLabel,
      @NonNull TextView mobileNumberLabel, @NonNull TextView number, @NonNull TextView remain,
      @NonNull TextView remainLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.cancel = cancel;
    this.confirm = confirm;
    this.draw = draw;
    this.drawLabel = drawLabel;
    this.mobileNumberLabel = mobileNumberLabel;
    this.number = number;
    this.remain = remain;
    this.remainLabel = remainLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the root element of the layout XML are not
   * applied by a container.
   */
  @NonNull
  public static FragmentCommonWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is always inflated detached, so
    // inflate returns the layout root itself rather than the parent, and bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.fragment_common_withdraw_confirm, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWithdrawConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labeled block with id still set to that lookup's ID, so the
    // message after the block names exactly the first absent view. For example, if amount and
    // amount_label exist but cancel does not, the exception names the cancel ID and the later
    // views are never searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      // The lookup casts to the declared local type. If a view with this ID exists but is not a
      // ProgressButton, a ClassCastException is thrown here instead of the missing-view exception.
      ProgressButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.draw;
      TextView draw = ViewBindings.findChildViewById(rootView, id);
      if (draw == null) {
        break missingId;
      }

      id = R.id.draw_label;
      TextView drawLabel = ViewBindings.findChildViewById(rootView, id);
      if (drawLabel == null) {
        break missingId;
      }

      id = R.id.mobile_number_label;
      TextView mobileNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberLabel == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = R.id.remain_label;
      TextView remainLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Reaching this line means all
      // ten child lookups returned non-null.
      return new FragmentCommonWithdrawConfirmBinding((ConstraintLayout) rootView, amount,
          amountLabel, cancel, confirm, draw, drawLabel, mobileNumberLabel, number, remain,
          remainLabel);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form so the message is
    // readable, for example "<package>:id/remain_label" when only remain_label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
