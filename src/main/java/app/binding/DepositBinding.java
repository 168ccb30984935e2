/*
 * Binds three TextViews of a deposit layout under a ConstraintLayout root, found by bind from a
 * root the caller has already inflated; getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class DepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView giftAd;

  @NonNull
  public final TextView hint;

  private DepositBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deposit,
      @NonNull TextView giftAd, @NonNull TextView hint) {
    this.rootView = rootView;
    this.deposit = deposit;
    this.giftAd = giftAd;
    this.hint = hint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order deposit, gift_ad, hint, and the first null stops the chain with id
    // still holding that view's id for the message. Example: with deposit present and gift_ad
    // absent, hint is never looked up.
    missingId: {
      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.gift_ad;
      TextView giftAd = ViewBindings.findChildViewById(rootView, id);
      if (giftAd == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only when
      // all three children exist.
      return new DepositBinding((ConstraintLayout) rootView, deposit, giftAd, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
