/*
 * Binds a layout that is inflated straight into a caller-supplied parent and has no root of its
 * own, so the parent becomes the binding's root. inflate requires a non-null parent, adds the
 * layout's views to it, then calls bind on that parent. bind resolves the fee texts, speed icon,
 * time and title by ID beneath whatever view it is given and throws, naming the first missing ID,
 * if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class WithdrawalSpeedOptionBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller passed in, not a
   * layout-defined container class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView fee;

  @NonNull
  public final AppCompatTextView secondaryFee;

  @NonNull
  public final AppCompatImageView speedIcon;

  @NonNull
  public final AppCompatTextView speedTime;

  @NonNull
  public final AppCompatTextView speedTitle;

  private WithdrawalSpeedOptionBinding(@NonNull View rootView, @NonNull AppCompatTextView fee,
      @NonNull AppCompatTextView secondaryFee, @NonNull AppCompatImageView speedIcon,
      @NonNull AppCompatTextView speedTime, @NonNull AppCompatTextView speedTitle) {
    this.rootView = rootView;
    this.fee = fee;
    this.secondaryFee = secondaryFee;
    this.speedIcon = speedIcon;
    this.speedTime = speedTime;
    this.speedTitle = speedTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Inflates the layout straight into the parent and binds against the parent
  @NonNull
  public static WithdrawalSpeedOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked because the inflated views have no root of their own and must be added to this
    // parent; a null parent would leave nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, and its returned view is ignored because
    // binding works against the parent.
    inflater.inflate(R.layout.withdrawal_speed_option_view, parent);
    // Binding the parent means children are searched among all of its descendants, so a parent
    // already holding other views with the same IDs could have those found instead.
    return bind(parent);
  }

  @NonNull
  public static WithdrawalSpeedOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fee;
      AppCompatTextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.secondary_fee;
      AppCompatTextView secondaryFee = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFee == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      AppCompatImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_time;
      AppCompatTextView speedTime = ViewBindings.findChildViewById(rootView, id);
      if (speedTime == null) {
        break missingId;
      }

      id = R.id.speed_title;
      AppCompatTextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, no cast is applied, so any view type is
      // accepted as the root as long as the five children exist.
      return new WithdrawalSpeedOptionBinding(rootView, fee, secondaryFee, speedIcon, speedTime,
          speedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
