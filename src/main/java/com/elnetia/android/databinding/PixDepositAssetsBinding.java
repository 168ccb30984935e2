/*
 * Binds a panel with a credit amount text and a limit-details text, either by inflating
 * pix_deposit_assets or by wrapping a view that is already inflated. inflate creates the view
 * detached, optionally adds it to the parent, then delegates to bind. bind finds both child views,
 * fails with NullPointerException naming the first one that is missing, and casts the root to
 * ConstraintLayout.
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
import com.elnetia.android.gp.R;


/** The balance and credit-limit panel of the PIX deposit form (include_assets). */
public final class PixDepositAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView creditAmount;

  @NonNull
  public final TextView btnLimitDetails;

  private PixDepositAssetsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView creditAmount, @NonNull TextView btnLimitDetails) {
    this.rootView = rootView;
    this.creditAmount = creditAmount;
    this.btnLimitDetails = btnLimitDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixDepositAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the addView below decides attachment. With attachToParent true and a null parent,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pix_deposit_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixDepositAssetsBinding bind(@NonNull View rootView) {
    // id names the first missing view when the lookup fails.
    int id;
    missingId: {
      id = R.id.credit_amount;
      TextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }
      id = R.id.btn_limit_details;
      TextView btnLimitDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnLimitDetails == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new PixDepositAssetsBinding((ConstraintLayout) rootView, creditAmount, btnLimitDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
