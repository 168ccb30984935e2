/*
 * Holds the twenty child views of a withdraw payment screen whose root is a ScrollView, among them
 * the balance, the amount entry and its warning, the payment method pager with its tab indicator
 * and host, the account view, the logos, the banner, the kycHint text and the deposit button. The
 * class offers only bind, which searches the given root for each id in field order. It returns the
 * binding only when all twenty are present and otherwise throws, naming the first missing id.
 * Callers must build the view tree themselves and pass its ScrollView root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.brimetix.astropay.NestedScrollableHost;
import com.elnetia.android.brimetix.customview.PaymentAccountView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and bind is the only method that calls it, so every instance has all
 * twenty fields non-null.
 */
public final class WithdrawPaymentBinding implements ViewBinding {
  private final ScrollView rootView;

  public final PaymentAccountView accountView;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is resolved by id like the visible
   * widgets, and bind fails if it is absent even though it draws nothing.
   */
  public final Barrier accountViewBarrier;

  public final CombEditText amount;

  public final FrameLayout amountContainer;

  public final TextView amountLabel;

  public final TextView amountWarning;

  public final TextView astroSelectText;

  public final TextView balance;

  public final TextView balanceLabel;

  public final ProgressButton depositButton;

  public final LinearLayout descriptionContainer;

  public final TextView kycHint;

  public final ImageView logo;

  public final TabLayout paymentMethodPageIndicator;

  public final ViewPager2 paymentMethodViewPager;

  /**
   * Looked up independently of paymentMethodViewPager; bind does not check that one view contains
   * the other.
   */
  public final NestedScrollableHost paymentMethodViewPagerHost;

  public final ImageView preselectedPaymentMethodLogo;

  public final LinearLayout topContainer;

  public final TextView topView;

  public final AspectRatioImageView withdrawBanner;

  private WithdrawPaymentBinding(ScrollView rootView, PaymentAccountView accountView,
      Barrier accountViewBarrier, CombEditText amount, FrameLayout amountContainer,
      TextView amountLabel, TextView amountWarning, TextView astroSelectText, TextView balance,
      TextView balanceLabel, ProgressButton depositButton, LinearLayout descriptionContainer,
      TextView kycHint, ImageView logo, TabLayout paymentMethodPageIndicator,
      ViewPager2 paymentMethodViewPager, NestedScrollableHost paymentMethodViewPagerHost,
      ImageView preselectedPaymentMethodLogo, LinearLayout topContainer, TextView topView,
      AspectRatioImageView withdrawBanner) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.accountViewBarrier = accountViewBarrier;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.astroSelectText = astroSelectText;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.depositButton = depositButton;
    this.descriptionContainer = descriptionContainer;
    this.kycHint = kycHint;
    this.logo = logo;
    this.paymentMethodPageIndicator = paymentMethodPageIndicator;
    this.paymentMethodViewPager = paymentMethodViewPager;
    this.paymentMethodViewPagerHost = paymentMethodViewPagerHost;
    this.preselectedPaymentMethodLogo = preselectedPaymentMethodLogo;
    this.topContainer = topContainer;
    this.topView = topView;
    this.withdrawBanner = withdrawBanner;
  }

  /**
   * Example: if every view through logo is found but payment_method_page_indicator is absent, the
   * fourteenth check breaks out with id holding that id, the remaining six lookups are skipped,
   * and the message names it. A view present with the wrong type throws ClassCastException at its
   * assignment instead.
   */
  public static WithdrawPaymentBinding bind(View rootView) {
    // Declared outside the labeled block so that its last value is still readable after a break.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.account_view;
      PaymentAccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.account_view_barrier;
      Barrier accountViewBarrier = ViewBindings.findChildViewById(rootView, id);
      if (accountViewBarrier == null) {
        break missingId;
      }

      id = R.id.amount;
      CombEditText amount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.astro_select_text;
      TextView astroSelectText = ViewBindings.findChildViewById(rootView, id);
      if (astroSelectText == null) {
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

      id = R.id.kyc_hint;
      TextView kycHint = ViewBindings.findChildViewById(rootView, id);
      if (kycHint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.payment_method_page_indicator;
      TabLayout paymentMethodPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodPageIndicator == null) {
        break missingId;
      }

      id = R.id.payment_method_view_pager;
      ViewPager2 paymentMethodViewPager = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodViewPager == null) {
        break missingId;
      }

      id = R.id.payment_method_view_pager_host;
      NestedScrollableHost paymentMethodViewPagerHost = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodViewPagerHost == null) {
        break missingId;
      }

      id = R.id.preselected_payment_method_logo;
      ImageView preselectedPaymentMethodLogo = ViewBindings.findChildViewById(rootView, id);
      if (preselectedPaymentMethodLogo == null) {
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

      id = R.id.withdraw_banner;
      AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBanner == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the root to be a
      // ScrollView, or ClassCastException is thrown.
      return new WithdrawPaymentBinding((ScrollView) rootView, accountView, accountViewBarrier,
          amount, amountContainer, amountLabel, amountWarning, astroSelectText, balance,
          balanceLabel, depositButton, descriptionContainer, kycHint, logo, paymentMethodPageIndicator,
          paymentMethodViewPager, paymentMethodViewPagerHost, preselectedPaymentMethodLogo,
          topContainer, topView, withdrawBanner);
    }
    // Maps the integer id back to its package-qualified name for the message; the exception type
    // is NullPointerException even though no dereference failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Narrows the View return type declared by ViewBinding to ScrollView, so callers get the scroll
   * container without casting.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
