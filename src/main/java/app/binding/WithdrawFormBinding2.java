/*
 * Binds the twenty-three required views of a withdrawal form under a ConstraintLayout root. There
 * is no inflate method, so the caller inflates the layout and passes its root to bind. bind looks
 * up each child in a fixed order, stops at the first missing one and throws an exception naming
 * it, and otherwise hands all of them to the private constructor. The fields are final and
 * non-null. Several are typed as custom widget classes, so the views in the layout must be
 * instances of those classes for the lookups to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class WithdrawFormBinding2 implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLabel;

  /**
   * Typed as ClearEditText; if the view under R.id.amount is of another class, bind fails with
   * ClassCastException at its lookup rather than with the missing-id message.
   */
  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountWarning;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final RelativeLayout channelLayout;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Only a reference to the widget; nothing in this class shows, hides or starts it.
   */
  @NonNull
  public final LoadingViewNew loading;

  @NonNull
  public final ProgressButton next;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final AspectRatioImageView withdrawBanner;

  @NonNull
  public final TextView withdrawPhone;

  @NonNull
  public final TextView withdrawPhoneLabel;

  @NonNull
  public final RelativeLayout withdrawPhoneLayout;

  @NonNull
  public final TextView withdrawableBalance;

  @NonNull
  public final AppCompatImageView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  /**
   * Argument order must match the call in bind. Adjacent parameters of the same type, such as
   * balance and balanceLabel, would still compile if swapped but would bind the wrong views.
   */
  private WithdrawFormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView accountLabel,
      @NonNull ClearEditText amount, @NonNull FrameLayout amountContainer,
      @NonNull TextView amountLabel, @NonNull TextView amountWarning, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull TextView channel, @NonNull ImageView channelIcon,
      @NonNull RelativeLayout channelLayout, @NonNull LinearLayout descriptionContainer,
      @NonNull LoadingViewNew loading, @NonNull ProgressButton next,
      @NonNull ImageView phoneIcon, @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull AspectRatioImageView withdrawBanner, @NonNull TextView withdrawPhone,
      @NonNull TextView withdrawPhoneLabel, @NonNull RelativeLayout withdrawPhoneLayout,
      @NonNull TextView withdrawableBalance, @NonNull AppCompatImageView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.rootView = rootView;
    this.accountLabel = accountLabel;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.channel = channel;
    this.channelIcon = channelIcon;
    this.channelLayout = channelLayout;
    this.descriptionContainer = descriptionContainer;
    this.loading = loading;
    this.next = next;
    this.phoneIcon = phoneIcon;
    this.topContainer = topContainer;
    this.topView = topView;
    this.withdrawBanner = withdrawBanner;
    this.withdrawPhone = withdrawPhone;
    this.withdrawPhoneLabel = withdrawPhoneLabel;
    this.withdrawPhoneLayout = withdrawPhoneLayout;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceHint = withdrawableBalanceHint;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every one of the twenty-three ids is required, so a layout variant lacking any one of them
   * cannot be bound by this class.
   */
  @NonNull
  public static WithdrawFormBinding2 bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // findChildViewById searches only below rootView. If rootView is not a ViewGroup it has no
    // children, so the first lookup already returns null and the message names account_label.
    missingId: {
      id = R.id.account_label;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.amount;
      // The result is cast to the local's type, so a view of the wrong class under this id throws
      // ClassCastException here, before the null check runs.
      ClearEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_container;
      FrameLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_warning;
      TextView amountWarning = ViewBindings.findChildViewById(rootView, id);
      if (amountWarning == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_layout;
      RelativeLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Worked case: if withdraw_banner is absent, the sixteen lookups before it succeed, id
      // equals R.id.withdraw_banner at the break, the message names that resource, and the six ids
      // after it are never checked.
      id = R.id.withdraw_banner;
      AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBanner == null) {
        break missingId;
      }

      id = R.id.withdraw_phone;
      TextView withdrawPhone = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPhone == null) {
        break missingId;
      }

      id = R.id.withdraw_phone_label;
      TextView withdrawPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPhoneLabel == null) {
        break missingId;
      }

      id = R.id.withdraw_phone_layout;
      RelativeLayout withdrawPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPhoneLayout == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance;
      TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalance == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_hint;
      AppCompatImageView withdrawableBalanceHint = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceHint == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_label;
      TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-three locals are non-null; the root is cast last, and a root
      // of another type throws ClassCastException.
      return new WithdrawFormBinding2((ConstraintLayout) rootView, accountLabel, amount,
          amountContainer, amountLabel, amountWarning, balance, balanceLabel, channel, channelIcon,
          channelLayout, descriptionContainer, loading, next, phoneIcon, topContainer, topView,
          withdrawBanner, withdrawPhone, withdrawPhoneLabel, withdrawPhoneLayout, withdrawableBalance,
          withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // Runs only after a break; getResourceName turns id into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so that is the type a caller must catch to
    // handle a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
