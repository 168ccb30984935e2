/*
 * Exposes the views of a withdrawal form as typed public fields: account display and warning, an
 * amount entry with its label, container and warning, balance and withdrawable-balance readouts, a
 * key-type search view and popup list, a payment-account view and a progress button. Only bind is
 * offered, so the caller must supply a view already inflated from a layout whose root is a
 * ConstraintLayout. bind resolves each id in a fixed order, stops at the first one missing and
 * reports it by resource name. When all are present, it hands every view to the private
 * constructor, which stores the references unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.account.international.widget.SearchableView;
import com.elnetia.android.brimetix.customview.PaymentAccountView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are only created through bind, which has checked every field for null before
 * construction.
 */
public final class PixWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * accountIcon and withdrawableBalanceHint are looked up as AppCompatImageView, while logo is
   * only an ImageView; a layout that swaps these types breaks the cast in bind.
   */
  @NonNull
  public final AppCompatImageView accountIcon;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final ConstraintLayout accountView;

  @NonNull
  public final TextView accountWarning;

  /**
   * amount is typed as ClearEditText, so the view under that id must be that class or a subclass
   * of it, or bind throws a ClassCastException.
   */
  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountWarning;

  /**
   * balance and withdrawableBalance are separate TextViews, each with its own label field, so
   * updating one does not touch the other.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * keyTypeSearchView, pixValueView and withdrawButton are custom widget types; the lookup casts
   * to each exact declared type.
   */
  @NonNull
  public final SearchableView keyTypeSearchView;

  @NonNull
  public final TextView keyWarning;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pixKeyHint;

  @NonNull
  public final PaymentAccountView pixValueView;

  /**
   * popupPixType is a RecyclerView held directly; any adapter or layout manager must be set by the
   * caller after binding.
   */
  @NonNull
  public final RecyclerView popupPixType;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  /**
   * withdrawButton is a ProgressButton, the same widget type ResetPasswordBinding binds as next.
   */
  @NonNull
  public final ProgressButton withdrawButton;

  @NonNull
  public final TextView withdrawableBalance;

  @NonNull
  public final AppCompatImageView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  /**
   * The constructor takes the views in the same order as bind finds them and assigns them one to
   * one; it does no checks of its own.
   */
  private PixWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView accountIcon, @NonNull TextView accountText,
      @NonNull ConstraintLayout accountView, @NonNull TextView accountWarning,
      @NonNull ClearEditText amount, @NonNull FrameLayout amountContainer,
      @NonNull TextView amountLabel, @NonNull TextView amountWarning, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull LinearLayout descriptionContainer,
      @NonNull SearchableView keyTypeSearchView, @NonNull TextView keyWarning,
      @NonNull ImageView logo, @NonNull TextView pixKeyHint,
      @NonNull PaymentAccountView pixValueView, @NonNull RecyclerView popupPixType,
      @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull ProgressButton withdrawButton, @NonNull TextView withdrawableBalance,
      @NonNull AppCompatImageView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.accountText = accountText;
    this.accountView = accountView;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.descriptionContainer = descriptionContainer;
    this.keyTypeSearchView = keyTypeSearchView;
    this.keyWarning = keyWarning;
    this.logo = logo;
    this.pixKeyHint = pixKeyHint;
    this.pixValueView = pixValueView;
    this.popupPixType = popupPixType;
    this.topContainer = topContainer;
    this.topView = topView;
    this.withdrawButton = withdrawButton;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceHint = withdrawableBalanceHint;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received; the return type is narrowed from View, so
    // callers get layout methods without casting.
    return rootView;
  }

  /**
   * Searches the children of rootView for each id; rootView itself is never matched, only cast at
   * the end.
   */
  @NonNull
  public static PixWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // The ids run in alphabetical order of their resource names, so when several are missing the
    // exception names the first alphabetically: with amount and logo both absent, the four account
    // lookups pass, amount fails and logo is never tried.
    missingId: {
      id = R.id.account_icon;
      AppCompatImageView accountIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_text;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.account_view;
      ConstraintLayout accountView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.account_warning;
      TextView accountWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountWarning == null) {
        break missingId;
      }

      id = R.id.amount;
      ClearEditText amount = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_container;
      FrameLayout amountContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_warning;
      TextView amountWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountWarning == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.key_type_search_view;
      SearchableView keyTypeSearchView = (SearchableView) ViewBindings.findChildViewById(rootView, id);
      if (keyTypeSearchView == null) {
        break missingId;
      }

      id = R.id.key_warning;
      TextView keyWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyWarning == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pix_key_hint;
      TextView pixKeyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pixKeyHint == null) {
        break missingId;
      }

      id = R.id.pix_value_view;
      // pixValueView is typed as PaymentAccountView; a view of another type under pix_value_view
      // fails this cast instead of returning null.
      PaymentAccountView pixValueView = (PaymentAccountView) ViewBindings.findChildViewById(rootView, id);
      if (pixValueView == null) {
        break missingId;
      }

      id = R.id.popup_pix_type;
      RecyclerView popupPixType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (popupPixType == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      // topView is a TextView, while topContainer is a LinearLayout; both must be present for bind
      // to succeed.
      TextView topView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.withdraw_button;
      ProgressButton withdrawButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance;
      TextView withdrawableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalance == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_hint;
      AppCompatImageView withdrawableBalanceHint = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceHint == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_label;
      TextView withdrawableBalanceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceLabel == null) {
        break missingId;
      }

      // All 23 lookups succeeded here; the root is cast to ConstraintLayout, which throws a
      // ClassCastException for any other root type.
      return new PixWithdrawBinding((ConstraintLayout) rootView, accountIcon, accountText,
          accountView, accountWarning, amount, amountContainer, amountLabel, amountWarning, balance,
          balanceLabel, descriptionContainer, keyTypeSearchView, keyWarning, logo, pixKeyHint,
          pixValueView, popupPixType, topContainer, topView, withdrawButton, withdrawableBalance,
          withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // id still holds the failed lookup because each step assigns it before searching;
    // getResourceName can itself throw if that id is not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
