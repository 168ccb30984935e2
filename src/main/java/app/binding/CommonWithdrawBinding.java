/*
 * Turns the activity_common_withdraw layout into an object whose public final fields hold its
 * child views, so callers use typed references instead of repeated id lookups. Control enters
 * through one of the inflate methods or directly through bind, and inflate builds the view tree
 * before handing its root to bind. bind resolves every child id against that root in a fixed
 * order. Only when all are found does it call the private constructor, which just stores them. A
 * missing child aborts with a NullPointerException naming the resource, so no partially filled
 * binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Instances are immutable holders: every field is set once in the constructor, and each view it
 * refers to lives inside the tree returned by getRoot.
 */
public final class CommonWithdrawBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; its ConstraintLayout type is
   * enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountWarning;

  /**
   * Bound to the id back, not back_button, so searching the layout for this field's name will not
   * find the view.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitle;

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

  @NonNull
  public final RelativeLayout drawGreyContainer;

  @NonNull
  public final TextView drawGreyDetails;

  @NonNull
  public final TextView drawGreyTitle;

  @NonNull
  public final TextView drawVerifyBtn;

  @NonNull
  public final AppCompatImageView drawWarn;

  @NonNull
  public final ImageButton helpBtn;

  /**
   * Bound to the id home rather than an id named after the field; see the lookup in bind for which
   * R class supplies it.
   */
  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final LoadingViewNew loading;

  /**
   * Bound to the id next; the field name adds a Button suffix that the id lacks.
   */
  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Bound to the id swipe, so renaming the id in the layout means changing the lookup in bind, not
   * this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout titleBar;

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
   * Private so that bind is the only way to build an instance, which means every argument came
   * from a successful lookup. Arguments are positional and many share a type, such as TextView. If
   * two are swapped in the call in bind, the code still compiles and the views silently land in
   * the wrong fields.
   */
  private CommonWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountLabel, @NonNull ClearEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
      @NonNull TextView amountWarning, @NonNull ImageButton backButton,
      @NonNull TextView backTitle, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull TextView channel, @NonNull ImageView channelIcon,
      @NonNull RelativeLayout channelLayout, @NonNull LinearLayout descriptionContainer,
      @NonNull RelativeLayout drawGreyContainer, @NonNull TextView drawGreyDetails,
      @NonNull TextView drawGreyTitle, @NonNull TextView drawVerifyBtn,
      @NonNull AppCompatImageView drawWarn, @NonNull ImageButton helpBtn,
      @NonNull ImageButton homeButton, @NonNull LoadingViewNew loading,
      @NonNull ProgressButton nextButton, @NonNull ImageView phoneIcon,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout topContainer, @NonNull TextView topView,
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
    this.backButton = backButton;
    this.backTitle = backTitle;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.channel = channel;
    this.channelIcon = channelIcon;
    this.channelLayout = channelLayout;
    this.descriptionContainer = descriptionContainer;
    this.drawGreyContainer = drawGreyContainer;
    this.drawGreyDetails = drawGreyDetails;
    this.drawGreyTitle = drawGreyTitle;
    this.drawVerifyBtn = drawVerifyBtn;
    this.drawWarn = drawWarn;
    this.helpBtn = helpBtn;
    this.homeButton = homeButton;
    this.loading = loading;
    this.nextButton = nextButton;
    this.phoneIcon = phoneIcon;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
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

  /**
   * Returns the same ConstraintLayout that bind received, so adding it to a screen shows every
   * view this object holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout is inflated without a container, so the root's
   * layout attributes are not turned into layout params until it is added somewhere.
   */
  @NonNull
  public static CommonWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, the root is also appended to
   * parent as its last child, so parent may be null only when attachToParent is false.
   */
  @NonNull
  public static CommonWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the root's
    // XML attributes for that parent type while leaving the root detached; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_common_withdraw, parent, false);
    // Attaching here rather than through the inflater keeps root pointing at the layout's own
    // root, since the inflater with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure in bind leaves the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids, including one inflated elsewhere; the
   * root itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static CommonWithdrawBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // Every failed check jumps out of this labeled block past the return to the error code below,
    // while id keeps the last id tried. For example, if amount_label is absent, the checks for
    // account_label, amount and amount_container pass. id is then left as R.id.amount_label, and
    // the message names that resource.
    missingId: {
      // Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants.
      // The result is cast to the declared type through generic inference, so a view with a
      // matching id but a different class fails with a ClassCastException instead of the
      // missing-view error.
      id = R.id.account_label;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.amount;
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

      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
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

      id = R.id.draw_grey_container;
      RelativeLayout drawGreyContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyContainer == null) {
        break missingId;
      }

      id = R.id.draw_grey_details;
      TextView drawGreyDetails = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyDetails == null) {
        break missingId;
      }

      id = R.id.draw_grey_title;
      TextView drawGreyTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyTitle == null) {
        break missingId;
      }

      id = R.id.draw_verify_btn;
      TextView drawVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawVerifyBtn == null) {
        break missingId;
      }

      id = R.id.draw_warn;
      AppCompatImageView drawWarn = ViewBindings.findChildViewById(rootView, id);
      if (drawWarn == null) {
        break missingId;
      }

      id = R.id.help_btn;
      ImageButton helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      // Unlike every other lookup here, this id comes from com.appsflyer.R, so the view must carry
      // the id value that class defines for home.
      id = com.appsflyer.R.id.home;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // Reached only when every lookup above returned non-null. The cast requires the root to be a
      // ConstraintLayout and otherwise throws ClassCastException, even though all children were
      // found.
      return new CommonWithdrawBinding((ConstraintLayout) rootView, accountLabel, amount,
          amountContainer, amountLabel, amountWarning, backButton, backTitle, balance, balanceLabel,
          channel, channelIcon, channelLayout, descriptionContainer, drawGreyContainer,
          drawGreyDetails, drawGreyTitle, drawVerifyBtn, drawWarn, helpBtn, homeButton, loading,
          nextButton, phoneIcon, swipeRefresh, titleBar, topContainer, topView, withdrawBanner,
          withdrawPhone, withdrawPhoneLabel, withdrawPhoneLayout, withdrawableBalance,
          withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // getResourceName turns the failing int id into its full name of the form package:type/entry
    // for the message; it throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type; no binding object exists in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
