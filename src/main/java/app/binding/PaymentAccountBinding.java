/*
 * Wraps the four child views of a payment account input that is inflated straight into a
 * caller-owned parent rather than into a root of its own. inflate adds the layout's views to that
 * parent and then binds against the parent itself. As a result, getRoot returns the parent, and
 * the lookups search everything inside it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;

public final class PaymentAccountBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView accountIcon;

  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final ClearEditText mobileNumber;

  @NonNull
  public final TextView prefixNumber;

  private PaymentAccountBinding(@NonNull View rootView,
      @NonNull AppCompatImageView accountIcon, @NonNull Barrier leftBarrier,
      @NonNull ClearEditText mobileNumber, @NonNull TextView prefixNumber) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.leftBarrier = leftBarrier;
    this.mobileNumber = mobileNumber;
    this.prefixNumber = prefixNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check runs despite the annotation, so a null parent fails here with the
    // message parent instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and its return value is
    // ignored, which is why the next step binds parent rather than a separate root.
    inflater.inflate(R.layout.payment_account_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_icon;
      AppCompatImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      ClearEditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.prefix_number;
      TextView prefixNumber = ViewBindings.findChildViewById(rootView, id);
      if (prefixNumber == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new PaymentAccountBinding(rootView, accountIcon, leftBarrier, mobileNumber,
          prefixNumber);
    }
    // Converts the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
