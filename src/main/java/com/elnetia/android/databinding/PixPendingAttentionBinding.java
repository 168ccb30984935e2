/*
 * Binds the pending-order notice: a Lottie animation, a title, a hint, a deposit amount and a
 * view-orders button, all children of a ConstraintLayout root. inflate creates the layout detached
 * and optionally attaches it, then bind finds the five children in a fixed order and passes them
 * to the private constructor. A missing child stops binding with NullPointerException rather than
 * producing a binding with null fields.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.elnetia.android.gp.R;


/** The pending-order notice of the PIX deposit form (include_pending_attention). */
public final class PixPendingAttentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationPendingAttention;

  @NonNull
  public final TextView tvPendingTitle;

  @NonNull
  public final TextView tvPendingHint;

  @NonNull
  public final TextView tvDepositAmount;

  @NonNull
  public final TextView btnViewOrders;

  private PixPendingAttentionBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationPendingAttention, @NonNull TextView tvPendingTitle, @NonNull TextView tvPendingHint, @NonNull TextView tvDepositAmount, @NonNull TextView btnViewOrders) {
    this.rootView = rootView;
    this.animationPendingAttention = animationPendingAttention;
    this.tvPendingTitle = tvPendingTitle;
    this.tvPendingHint = tvPendingHint;
    this.tvDepositAmount = tvDepositAmount;
    this.btnViewOrders = btnViewOrders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixPendingAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given with attach set to false so the inflated root gets layout params from
    // parent, while the addView below does the attaching. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pix_pending_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixPendingAttentionBinding bind(@NonNull View rootView) {
    // id names the first missing view when the lookup fails.
    int id;
    // The labeled block lets any failed lookup break straight to the shared throw below. For
    // example, if tv_pending_hint is absent, id equals R.id.tv_pending_hint at the break, the
    // animation and title already found are discarded, and the message names tv_pending_hint.
    missingId: {
      id = R.id.animation_pending_attention;
      LottieAnimationView animationPendingAttention = ViewBindings.findChildViewById(rootView, id);
      if (animationPendingAttention == null) {
        break missingId;
      }
      id = R.id.tv_pending_title;
      TextView tvPendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTitle == null) {
        break missingId;
      }
      id = R.id.tv_pending_hint;
      TextView tvPendingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingHint == null) {
        break missingId;
      }
      id = R.id.tv_deposit_amount;
      TextView tvDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositAmount == null) {
        break missingId;
      }
      id = R.id.btn_view_orders;
      TextView btnViewOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOrders == null) {
        break missingId;
      }
      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException follows
      // even when all five children exist.
      return new PixPendingAttentionBinding((ConstraintLayout) rootView, animationPendingAttention, tvPendingTitle, tvPendingHint, tvDepositAmount, btnViewOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
