/*
 * Holds typed references to the 25 named child views of a payment-entry screen whose root is a
 * LinearLayout, mixing platform widgets with custom types such as ClearEditText,
 * CustomProgressButton and QuickInputItemListView. Instances come only from bind. It resolves each
 * id under the given root in alphabetical order of the id names, then passes all results to the
 * private constructor in the same order. The first id that resolves to nothing ends the search and
 * raises a NullPointerException naming it, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CustomProgressButton;
import com.elnetia.android.basepay.ui.QuickInputItemListView;
import com.elnetia.android.gp.R;

/**
 * All fields are final and assigned once, so a binding is a fixed set of references into one view
 * tree; binding a re-inflated tree needs a new bind call.
 */
public final class QuickInputPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, so callers can add or measure
   * children without casting.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Because the lookup result is assigned to a ClearEditText, a layout whose amount view is some
   * other class fails in bind with a ClassCastException, not with the missing-id error; the same
   * holds for each custom-typed field below.
   */
  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountDetails;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountWarning;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final ConstraintLayout bountyDetailsLayout;

  @NonNull
  public final TextView bountyThresholdDescription;

  @NonNull
  public final TextView bountyTitle;

  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView chargesAmount;

  @NonNull
  public final TextView chargesLabel;

  @NonNull
  public final TextView depositNote;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView loginNumber;

  @NonNull
  public final CustomProgressButton next;

  @NonNull
  public final TextView paymentLabel;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final QuickInputItemListView quickInputItemListView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final TextView totalReceiveLabel;

  /**
   * Performs no checks itself; it relies on bind having rejected every null before the call, and
   * its 25 view parameters must stay in the same order as bind's arguments.
   */
  private QuickInputPaymentBinding(@NonNull LinearLayout root, @NonNull ClearEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountDetails,
      @NonNull TextView amountLabel, @NonNull TextView amountWarning, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull ConstraintLayout bountyDetailsLayout,
      @NonNull TextView bountyThresholdDescription, @NonNull TextView bountyTitle,
      @NonNull TextView channel, @NonNull ImageView channelIcon, @NonNull TextView chargesAmount,
      @NonNull TextView chargesLabel, @NonNull TextView depositNote,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView loginNumber,
      @NonNull CustomProgressButton next, @NonNull TextView paymentLabel,
      @NonNull ImageView phoneIcon, @NonNull TextView phoneLabel,
      @NonNull QuickInputItemListView quickInputItemListView, @NonNull LinearLayout topContainer,
      @NonNull TextView topView, @NonNull TextView totalReceiveLabel) {
    this.root = root;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountDetails = amountDetails;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.bountyDetailsLayout = bountyDetailsLayout;
    this.bountyThresholdDescription = bountyThresholdDescription;
    this.bountyTitle = bountyTitle;
    this.channel = channel;
    this.channelIcon = channelIcon;
    this.chargesAmount = chargesAmount;
    this.chargesLabel = chargesLabel;
    this.depositNote = depositNote;
    this.descriptionContainer = descriptionContainer;
    this.loginNumber = loginNumber;
    this.next = next;
    this.paymentLabel = paymentLabel;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.quickInputItemListView = quickInputItemListView;
    this.topContainer = topContainer;
    this.topView = topView;
    this.totalReceiveLabel = totalReceiveLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each step stores the id before the lookup, which is what lets the shared error path after the
   * block report the right name. Example: if the first 17 lookups succeed and next is absent, id
   * holds R.id.next when the break runs, the message names next, and the remaining 7 lookups are
   * skipped.
   */
  @NonNull
  public static QuickInputPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed check one exit: a break skips the final return and
    // lands on the error path, so adding a view means adding one more assign, look up and check
    // step inside the block.
    missingId: {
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

      id = R.id.bounty_details_layout;
      ConstraintLayout bountyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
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
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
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

      id = R.id.deposit_note;
      TextView depositNote = ViewBindings.findChildViewById(rootView, id);
      if (depositNote == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.login_number;
      TextView loginNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginNumber == null) {
        break missingId;
      }

      // Assigned to CustomProgressButton, so the view with this id in the layout must be that
      // class or a subclass for bind to succeed.
      id = R.id.next;
      CustomProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.payment_label;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      // Assigned to QuickInputItemListView, so the view with this id in the layout must be that
      // class or a subclass for bind to succeed.
      id = R.id.quick_input_item_list_view;
      QuickInputItemListView quickInputItemListView = ViewBindings.findChildViewById(rootView, id);
      if (quickInputItemListView == null) {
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

      id = R.id.total_receive_label;
      TextView totalReceiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReceiveLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws a
      // ClassCastException here even though every child was found.
      return new QuickInputPaymentBinding((LinearLayout) rootView, amount, amountContainer,
          amountDetails, amountLabel, amountWarning, balance, balanceLabel, bountyDetailsLayout,
          bountyThresholdDescription, bountyTitle, channel, channelIcon, chargesAmount, chargesLabel,
          depositNote, descriptionContainer, loginNumber, next, paymentLabel, phoneIcon, phoneLabel,
          quickInputItemListView, topContainer, topView, totalReceiveLabel);
    }
    // Reached only through a break; id still holds the last id tried, which is the missing one,
    // and getResourceName turns it into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
