/*
 * Binds a form layout whose root is a FrameLayout and exposes its twenty-five inner views as
 * public final fields. These cover amount entry, balance, charge and bounty details, phone fields,
 * a refresh container, a loading mask and a next button. inflate builds the view tree without
 * attaching it, can add it to the parent afterwards, and then hands the root to bind. bind looks
 * up each view in a fixed order. It either returns a binding that holds all of them or throws an
 * error naming the first id it could not find, so no field of a returned binding is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.basepay.ui.QuickInputItemListView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.widget.SimpleDescriptionListView;

public final class FragmentDepositMomoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as a FrameLayout; bind casts
   * the root it is given to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountDetails;

  @NonNull
  public final TextView amountLabel;

  /**
   * A ConstraintLayout Barrier only positions other views and draws nothing, yet bind still
   * requires it to be present like any visible view.
   */
  @NonNull
  public final Barrier amountTopBarrier;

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

  /**
   * Declared as CombText2; if the layout uses a different class at this id, the lookup in bind
   * fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CombText2 channel;

  @NonNull
  public final TextView chargesAmount;

  @NonNull
  public final TextView chargesLabel;

  @NonNull
  public final SimpleDescriptionListView descriptionListView;

  @NonNull
  public final HintView hintView;

  @NonNull
  public final LoadingViewNew loadingMask;

  @NonNull
  public final TextView loginNumber;

  @NonNull
  public final ProgressButton next;

  /**
   * Also a Barrier, and required in the same way as amountTopBarrier.
   */
  @NonNull
  public final Barrier nextTopBarrier;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneWarning;

  @NonNull
  public final QuickInputItemListView quickInputItemListView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView totalReceiveLabel;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the parameters follow the same order as the lookups in bind.
   */
  private FragmentDepositMomoBinding(@NonNull FrameLayout rootView, @NonNull ClearEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountDetails,
      @NonNull TextView amountLabel, @NonNull Barrier amountTopBarrier,
      @NonNull TextView amountWarning, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull ConstraintLayout bountyDetailsLayout, @NonNull TextView bountyThresholdDescription,
      @NonNull TextView bountyTitle, @NonNull CombText2 channel, @NonNull TextView chargesAmount,
      @NonNull TextView chargesLabel, @NonNull SimpleDescriptionListView descriptionListView,
      @NonNull HintView hintView, @NonNull LoadingViewNew loadingMask,
      @NonNull TextView loginNumber, @NonNull ProgressButton next,
      @NonNull Barrier nextTopBarrier, @NonNull TextView phoneLabel,
      @NonNull TextView phoneWarning, @NonNull QuickInputItemListView quickInputItemListView,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView totalReceiveLabel) {
    this.rootView = rootView;
    this.amount = amount;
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
    this.loadingMask = loadingMask;
    this.loginNumber = loginNumber;
    this.next = next;
    this.nextTopBarrier = nextTopBarrier;
    this.phoneLabel = phoneLabel;
    this.phoneWarning = phoneWarning;
    this.quickInputItemListView = quickInputItemListView;
    this.swipe = swipe;
    this.totalReceiveLabel = totalReceiveLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositMomoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given. The parent is then used only
    // to resolve the root's layout parameters, so inflate always returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_deposit_momo, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable annotation,
    // otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both paths return the same kind of
    // binding.
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root, and every id looked up below must be found
   * inside it.
   */
  @NonNull
  public static FragmentDepositMomoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing the error
      // names the one that sorts first; for example, amount is reported before balance.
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

      // The generic findChildViewById is cast to CombText2 on assignment, so a view of the wrong
      // type fails here rather than reaching the null check.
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

      id = R.id.loading_mask;
      LoadingViewNew loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.login_number;
      TextView loginNumber = ViewBindings.findChildViewById(rootView, id);
      if (loginNumber == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next_top_barrier;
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

      id = R.id.quick_input_item_list_view;
      QuickInputItemListView quickInputItemListView = ViewBindings.findChildViewById(rootView, id);
      if (quickInputItemListView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.total_receive_label;
      TextView totalReceiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReceiveLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups have succeeded; the cast to FrameLayout throws
      // if rootView is of another type.
      return new FragmentDepositMomoBinding((FrameLayout) rootView, amount, amountContainer,
          amountDetails, amountLabel, amountTopBarrier, amountWarning, balance, balanceLabel,
          bountyDetailsLayout, bountyThresholdDescription, bountyTitle, channel, chargesAmount,
          chargesLabel, descriptionListView, hintView, loadingMask, loginNumber, next,
          nextTopBarrier, phoneLabel, phoneWarning, quickInputItemListView, swipe,
          totalReceiveLabel);
    }
    // id still holds the value from the failed lookup, because each step assigns it before
    // searching. For example, if hint_view is absent, the message ends with the full resource name
    // of that id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a partly bound object and
    // need no null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
