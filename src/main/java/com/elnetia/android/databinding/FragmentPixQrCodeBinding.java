/*
 * Binds the fragment_pix_qr_code layout: a QR image, currency and amount texts, the code text,
 * copy and download containers and a ProgressButton. inflate builds the tree and calls bind. bind
 * resolves the seven children in order and either returns a full binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;


/** Views of the PIX QR code page: the code image and text, the amount, copy and save actions and the next button. */
public final class FragmentPixQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrcodeView;

  @NonNull
  public final TextView pixDepositCurrency;

  @NonNull
  public final TextView pixDepositAmount;

  @NonNull
  public final TextView pixCodeView;

  @NonNull
  public final LinearLayout copyContainer;

  @NonNull
  public final LinearLayout downloadContainer;

  @NonNull
  public final ProgressButton depositButton;

  private FragmentPixQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrcodeView, @NonNull TextView pixDepositCurrency, @NonNull TextView pixDepositAmount, @NonNull TextView pixCodeView, @NonNull LinearLayout copyContainer, @NonNull LinearLayout downloadContainer, @NonNull ProgressButton depositButton) {
    this.rootView = rootView;
    this.qrcodeView = qrcodeView;
    this.pixDepositCurrency = pixDepositCurrency;
    this.pixDepositAmount = pixDepositAmount;
    this.pixCodeView = pixCodeView;
    this.copyContainer = copyContainer;
    this.downloadContainer = downloadContainer;
    this.depositButton = depositButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPixQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies the root's LayoutParams. The root is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pix_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPixQrCodeBinding bind(@NonNull View rootView) {
    // id names the first missing view when the lookup fails.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id pointing at the
    // missing view. For example, a layout lacking pix_code_view stops at the fourth lookup, and
    // the message names pix_code_view.
    missingId: {
      id = R.id.qrcode_view;
      // findChildViewById is generic, so the result is cast to the declared type; a view of
      // another class throws ClassCastException instead of breaking out.
      ImageView qrcodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeView == null) {
        break missingId;
      }
      id = R.id.pix_deposit_currency;
      TextView pixDepositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (pixDepositCurrency == null) {
        break missingId;
      }
      id = R.id.pix_deposit_amount;
      TextView pixDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (pixDepositAmount == null) {
        break missingId;
      }
      id = R.id.pix_code_view;
      TextView pixCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pixCodeView == null) {
        break missingId;
      }
      id = R.id.copy_container;
      LinearLayout copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }
      id = R.id.download_container;
      LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }
      id = R.id.deposit_button;
      ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }
      // Reached only after all seven lookups succeed. The cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new FragmentPixQrCodeBinding((ConstraintLayout) rootView, qrcodeView, pixDepositCurrency, pixDepositAmount, pixCodeView, copyContainer, downloadContainer, depositButton);
    }
    // getResourceName yields the full package:type/entry form of the id, and a
    // NullPointerException carrying that name is thrown in place of a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
