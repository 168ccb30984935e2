/*
 * Binds the twenty-three required children of a ConstraintLayout-rooted view tree, covering amount
 * entry, balance, charges, bounty details, phone fields, hints and a next button. Only bind is
 * provided, so the caller inflates the tree. bind looks up each ID in a fixed order, throws at the
 * first one that is absent, and otherwise hands every view to the private constructor. Several
 * fields use custom widget classes, so the layout must declare those exact classes or subclasses
 * for the typed assignments to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.CustomProgressButton;
import com.elnetia.android.basepay.ui.QuickInputItemListView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.SimpleDescriptionListView;

public final class PaymentInputBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Bound from R.id.amount; another binding in this package reads the same ID as a TextView, so
   * the expected class depends on which layout is being bound.
   */
  public final ClearEditText amountInput;
  public final FrameLayout amountContainer;
  public final TextView amountDetails;
  public final TextView amountLabel;
  /**
   * amountTopBarrier and nextTopBarrier are ConstraintLayout Barrier helpers, yet they are
   * required just like the visible views.
   */
  public final Barrier amountTopBarrier;
  public final TextView amountWarning;
  public final TextView balance;
  public final TextView balanceLabel;
  public final androidx.constraintlayout.widget.ConstraintLayout bountyDetailsLayout;
  public final TextView bountyThresholdDescription;
  public final TextView bountyTitle;
  public final CombText2 channel;
  public final TextView chargesAmount;
  public final TextView chargesLabel;
  public final SimpleDescriptionListView descriptionListView;
  public final HintView hintView;
  public final TextView loginNumber;
  /**
   * Typed as CustomProgressButton, a different class from the ProgressButton another binding
   * expects under the same R.id.next.
   */
  public final CustomProgressButton nextButton;
  public final Barrier nextTopBarrier;
  public final TextView phoneLabel;
  public final TextView phoneWarning;
  public final QuickInputItemListView quickInputItemListView;
  public final TextView totalReceiveLabel;

  /**
   * Private; its only caller is bind, which passes non-null views in the same order as the fields.
   */
  private PaymentInputBinding(
      androidx.constraintlayout.widget.ConstraintLayout rootLayout, ClearEditText amountInput,
      FrameLayout amountContainer, TextView amountDetails, TextView amountLabel,
      Barrier amountTopBarrier, TextView amountWarning, TextView balance, TextView balanceLabel,
      androidx.constraintlayout.widget.ConstraintLayout bountyDetailsLayout,
      TextView bountyThresholdDescription, TextView bountyTitle, CombText2 channel,
      TextView chargesAmount, TextView chargesLabel, SimpleDescriptionListView descriptionListView,
      HintView hintView, TextView loginNumber, CustomProgressButton nextButton,
      Barrier nextTopBarrier, TextView phoneLabel, TextView phoneWarning,
      QuickInputItemListView quickInputItemListView, TextView totalReceiveLabel) {
    this.rootLayout = rootLayout;
    this.amountInput = amountInput;
    this.amountContainer = amountContainer;
    this.amountDetails = amountDetails;
    this.amountLabel = amountLabel;
    this.amountTopBarrier = amountTopBarrier;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.bountyDetailsLayout = bountyDetailsLayout;
    this.bountyThresholdDescription = bountyThresholdDescription;
    this.bountyTitle = bountyTitle;
    this.channel = channel;
    this.chargesAmount = chargesAmount;
    this.chargesLabel = chargesLabel;
    this.descriptionListView = descriptionListView;
    this.hintView = hintView;
    this.loginNumber = loginNumber;
    this.nextButton = nextButton;
    this.nextTopBarrier = nextTopBarrier;
    this.phoneLabel = phoneLabel;
    this.phoneWarning = phoneWarning;
    this.quickInputItemListView = quickInputItemListView;
    this.totalReceiveLabel = totalReceiveLabel;
  }

  /**
   * Returns the same object passed to bind, narrowed to ConstraintLayout by the cast at
   * construction.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be the layout root itself, because it is cast to ConstraintLayout once all
   * twenty-three lookups pass.
   */
  public static PaymentInputBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.amount;
      // A view with ID amount whose class is not ClearEditText fails with ClassCastException at
      // this assignment, before the null check is reached.
      ClearEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_container;
      FrameLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.amount_details;
      TextView amountDetails = ViewBindings.findChildViewById(rootView, id);
      if (amountDetails == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_top_barrier;
      Barrier amountTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (amountTopBarrier == null) {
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

      // The nested bounty container is itself a required child, and its own children
      // bounty_threshold_description and bounty_title are found by the same descendant search.
      id = R.id.bounty_details_layout;
      androidx.constraintlayout.widget.ConstraintLayout bountyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bountyDetailsLayout == null) {
        break missingId;
      }

      id = R.id.bounty_threshold_description;
      TextView bountyThresholdDescription = ViewBindings.findChildViewById(rootView, id);
      if (bountyThresholdDescription == null) {
        break missingId;
      }

      id = R.id.bounty_title;
      TextView bountyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bountyTitle == null) {
        break missingId;
      }

      id = R.id.channel;
      CombText2 channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.charges_amount;
      TextView chargesAmount = ViewBindings.findChildViewById(rootView, id);
      if (chargesAmount == null) {
        break missingId;
      }

      id = R.id.charges_label;
      TextView chargesLabel = ViewBindings.findChildViewById(rootView, id);
      if (chargesLabel == null) {
        break missingId;
      }

      id = R.id.description_list_view;
      SimpleDescriptionListView descriptionListView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionListView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      HintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.login_number;
      TextView loginNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginNumber == null) {
        break missingId;
      }

      id = R.id.next;
      CustomProgressButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_top_barrier;
      // next_top_barrier is checked right after next, so it is reached only when the
      // CustomProgressButton lookup has passed.
      Barrier nextTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (nextTopBarrier == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phone_warning;
      TextView phoneWarning = ViewBindings.findChildViewById(rootView, id);
      if (phoneWarning == null) {
        break missingId;
      }

      // Lookups follow alphabetical ID order, so if quick_input_item_list_view and
      // total_receive_label are both absent, only the first is reported.
      id = R.id.quick_input_item_list_view;
      QuickInputItemListView quickInputItemListView = ViewBindings.findChildViewById(rootView, id);
      if (quickInputItemListView == null) {
        break missingId;
      }

      id = R.id.total_receive_label;
      TextView totalReceiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReceiveLabel == null) {
        break missingId;
      }

      // The constructor takes the views by position, so adding or reordering a field means
      // matching this argument list to the constructor's parameter list exactly. Many neighbours
      // share the TextView type, so a swapped pair would still compile.
      return new PaymentInputBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, amountInput,
          amountContainer, amountDetails, amountLabel, amountTopBarrier, amountWarning, balance,
          balanceLabel, bountyDetailsLayout, bountyThresholdDescription, bountyTitle, channel,
          chargesAmount, chargesLabel, descriptionListView, hintView, loginNumber, nextButton,
          nextTopBarrier, phoneLabel, phoneWarning, quickInputItemListView, totalReceiveLabel);
    }
    // The message names the first missing ID in resolved form, ending in id/ followed by the
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
