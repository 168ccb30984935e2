/*
 * Binds the celebration layout's views to typed fields, so callers can reach them without repeated
 * lookups. Each inflate overload inflates the layout and hands its root to bind. bind looks up
 * every child by id in a fixed order, wraps the included button in the full-button binding, and
 * throws, naming the first id it cannot find. The root must be a CelebrationLayout, because bind
 * casts it to that class.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.CelebrationLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutCelebrationBinding implements ViewBinding {
  @NonNull
  public final CelebrationLayout rootView;

  @NonNull
  public final RelativeLayout bigCelebration;

  @NonNull
  public final TextView cashoutAmount;

  @NonNull
  public final ImageView cashoutAmountTitle;

  /**
   * This is the binding of an included button layout rather than a plain view, so the button's
   * text view is reached through this object's fields.
   */
  @NonNull
  public final SgSsLayoutFullButtonBinding customBtnNext;

  @NonNull
  public final RelativeLayout smallCelebration;

  @NonNull
  public final ImageView ssCelebrationImage;

  public SgSsLayoutCelebrationBinding(@NonNull CelebrationLayout rootView,
      @NonNull RelativeLayout bigCelebration, @NonNull TextView cashoutAmount,
      @NonNull ImageView cashoutAmountTitle,
      @NonNull SgSsLayoutFullButtonBinding customBtnNext,
      @NonNull RelativeLayout smallCelebration, @NonNull ImageView ssCelebrationImage) {
    this.rootView = rootView;
    this.bigCelebration = bigCelebration;
    this.cashoutAmount = cashoutAmount;
    this.cashoutAmountTitle = cashoutAmountTitle;
    this.customBtnNext = customBtnNext;
    this.smallCelebration = smallCelebration;
    this.ssCelebrationImage = ssCelebrationImage;
  }

  @Override
  @NonNull
  public CelebrationLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from any container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters while this
    // method decides on attaching. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.sg_ss_layout_celebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutCelebrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each step stores the id before its lookup, so after a break id still names the view that was
    // not found. For example, if big_celebration exists but cashout_amount does not, the message
    // names cashout_amount and no later id is checked.
    missingId: {
      id = R.id.big_celebration;
      RelativeLayout bigCelebration = ViewBindings.findChildViewById(rootView, id);
      if (bigCelebration == null) {
        break missingId;
      }

      id = R.id.cashout_amount;
      TextView cashoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmount == null) {
        break missingId;
      }

      id = R.id.cashout_amount_title;
      ImageView cashoutAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmountTitle == null) {
        break missingId;
      }

      id = R.id.custom_btn_next;
      View customBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (customBtnNext == null) {
        break missingId;
      }
      // Binding the included button here means that a missing text view inside it throws from that
      // binding before small_celebration is checked.
      SgSsLayoutFullButtonBinding binding_customBtnNext = SgSsLayoutFullButtonBinding.bind(customBtnNext);

      id = R.id.small_celebration;
      RelativeLayout smallCelebration = ViewBindings.findChildViewById(rootView, id);
      if (smallCelebration == null) {
        break missingId;
      }

      id = R.id.ss_celebration_image;
      ImageView ssCelebrationImage = ViewBindings.findChildViewById(rootView, id);
      if (ssCelebrationImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CelebrationLayout.
      return new SgSsLayoutCelebrationBinding((CelebrationLayout) rootView, bigCelebration,
          cashoutAmount, cashoutAmountTitle, binding_customBtnNext, smallCelebration,
          ssCelebrationImage);
    }
    // getResourceName turns the numeric id into its package-qualified name, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
