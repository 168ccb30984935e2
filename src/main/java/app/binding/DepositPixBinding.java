/*
 * Holds typed references to the views of a deposit screen whose layout root is a ScrollView, so
 * callers reach each child through a final field instead of repeated lookups. Within this class
 * only bind calls the private constructor. bind resolves each required child ID under the given
 * root in a fixed order and stops at the first one that is absent, throwing with that ID's
 * resource name. Only when all seventeen children are found does it build the instance, whose
 * getRoot hands back the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DepositPixBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout copyContainer;

  @NonNull
  public final AppCompatImageView copyIcon;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final ProgressButton depositButton;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final AppCompatImageView downloadIcon;

  @NonNull
  public final TextView downloadText;

  /**
   * Looked up with R.id.header, so the field name and the layout ID differ; search for "header"
   * when renaming the view in the layout.
   */
  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final ConstraintLayout pixCodeContainer;

  @NonNull
  public final TextView pixCodeView;

  @NonNull
  public final TextView pixDepositAmount;

  @NonNull
  public final TextView pixDepositAmountTitle;

  @NonNull
  public final TextView pixDepositCurrency;

  @NonNull
  public final TextView qrHint;

  @NonNull
  public final AppCompatImageView qrcodeView;

  @NonNull
  public final Space space;

  /**
   * Every argument must be non-null, which bind guarantees by checking each lookup before it
   * reaches this call.
   */
  private DepositPixBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout copyContainer, @NonNull AppCompatImageView copyIcon,
      @NonNull TextView copyText, @NonNull ProgressButton depositButton,
      @NonNull LinearLayout descriptionContainer, @NonNull ConstraintLayout downloadContainer,
      @NonNull AppCompatImageView downloadIcon, @NonNull TextView downloadText,
      @NonNull AppCompatImageView headerIcon, @NonNull ConstraintLayout pixCodeContainer,
      @NonNull TextView pixCodeView, @NonNull TextView pixDepositAmount,
      @NonNull TextView pixDepositAmountTitle, @NonNull TextView pixDepositCurrency,
      @NonNull TextView qrHint, @NonNull AppCompatImageView qrcodeView, @NonNull Space space) {
    this.rootView = rootView;
    this.copyContainer = copyContainer;
    this.copyIcon = copyIcon;
    this.copyText = copyText;
    this.depositButton = depositButton;
    this.descriptionContainer = descriptionContainer;
    this.downloadContainer = downloadContainer;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.headerIcon = headerIcon;
    this.pixCodeContainer = pixCodeContainer;
    this.pixCodeView = pixCodeView;
    this.pixDepositAmount = pixDepositAmount;
    this.pixDepositAmountTitle = pixDepositAmountTitle;
    this.pixDepositCurrency = pixDepositCurrency;
    this.qrHint = qrHint;
    this.qrcodeView = qrcodeView;
    this.space = space;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static DepositPixBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup; when one fails, the break leaves it set to that
    // missing ID, which the code after the block turns into a readable name.
    int id;
    // Every break jumps past the return to the throw below; the block ends with a return, so the
    // throw runs only after a failed lookup.
    missingId: {
      id = R.id.copy_container;
      // findChildViewById yields null when no view with this ID is found under rootView; the
      // result is cast to the variable's type, so a view of an unrelated class carrying the ID
      // fails with ClassCastException rather than null.
      ConstraintLayout copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      AppCompatImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.deposit_button;
      ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.download_container;
      ConstraintLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_icon;
      AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.header;
      // Uses R.id.header, not a header_icon ID.
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.pix_code_container;
      ConstraintLayout pixCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pixCodeContainer == null) {
        break missingId;
      }

      id = R.id.pix_code_view;
      TextView pixCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pixCodeView == null) {
        break missingId;
      }

      id = R.id.pix_deposit_amount;
      TextView pixDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (pixDepositAmount == null) {
        break missingId;
      }

      id = R.id.pix_deposit_amount_title;
      TextView pixDepositAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (pixDepositAmountTitle == null) {
        break missingId;
      }

      id = R.id.pix_deposit_currency;
      TextView pixDepositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (pixDepositCurrency == null) {
        break missingId;
      }

      id = R.id.qr_hint;
      TextView qrHint = ViewBindings.findChildViewById(rootView, id);
      if (qrHint == null) {
        break missingId;
      }

      id = R.id.qrcode_view;
      AppCompatImageView qrcodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seventeen children are found; a root of
      // another class throws ClassCastException here, not the missing-view error.
      return new DepositPixBinding((ScrollView) rootView, copyContainer, copyIcon, copyText,
          depositButton, descriptionContainer, downloadContainer, downloadIcon, downloadText,
          headerIcon, pixCodeContainer, pixCodeView, pixDepositAmount, pixDepositAmountTitle,
          pixDepositCurrency, qrHint, qrcodeView, space);
    }
    // Example: if qr_hint is absent, the fourteen earlier lookups succeed, id is R.id.qr_hint, and
    // getResourceName gives its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required ID surfaces as this NullPointerException, so adding or
    // renaming views in the layout must be matched here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
