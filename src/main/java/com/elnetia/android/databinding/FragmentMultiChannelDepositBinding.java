/*
 * Holds the fragment_multi_channel_deposit views. These are the amount input with its labels and
 * warning, the balance, charges and total-received labels, a bounty details block, the channel
 * field, a login number text, quick-input items, a hint, a description list and the next button.
 * bind wraps an inflated tree without any cast, and the constructor resolves each of the eighteen
 * children by id.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.CustomProgressButton;
import com.elnetia.android.basepay.ui.QuickInputItemListView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.SimpleDescriptionListView;

/** Binding of fragment_multi_channel_deposit: a mobile-money deposit with a switchable channel. */
public final class FragmentMultiChannelDepositBinding implements ViewBinding {
  /**
   * Kept as a plain View, so any root layout type can be bound.
   */
  private final View rootView;
  public final ClearEditText amount;
  public final TextView amountDetails;
  public final TextView amountLabel;
  public final TextView amountWarning;
  public final TextView balance;
  public final TextView balanceLabel;
  public final ConstraintLayout bountyDetailsLayout;
  public final TextView bountyThresholdDescription;
  public final TextView bountyTitle;
  public final CombText2 channel;
  public final TextView chargesAmount;
  public final TextView chargesLabel;
  public final SimpleDescriptionListView descriptionListView;
  public final HintView hintView;
  public final TextView loginNumber;
  public final CustomProgressButton next;
  public final QuickInputItemListView quickInputItemListView;
  public final TextView totalReceiveLabel;

  /**
   * findViewById searches the whole subtree, so each view can sit at any depth. The fields are
   * assigned in alphabetical order of their ids.
   */
  private FragmentMultiChannelDepositBinding(View root) {
    rootView = root;
    amount = root.findViewById(R.id.amount);
    amountDetails = root.findViewById(R.id.amount_details);
    amountLabel = root.findViewById(R.id.amount_label);
    amountWarning = root.findViewById(R.id.amount_warning);
    balance = root.findViewById(R.id.balance);
    balanceLabel = root.findViewById(R.id.balance_label);
    bountyDetailsLayout = root.findViewById(R.id.bounty_details_layout);
    bountyThresholdDescription = root.findViewById(R.id.bounty_threshold_description);
    bountyTitle = root.findViewById(R.id.bounty_title);
    channel = root.findViewById(R.id.channel);
    chargesAmount = root.findViewById(R.id.charges_amount);
    chargesLabel = root.findViewById(R.id.charges_label);
    descriptionListView = root.findViewById(R.id.description_list_view);
    hintView = root.findViewById(R.id.hint_view);
    loginNumber = root.findViewById(R.id.login_number);
    next = root.findViewById(R.id.next);
    quickInputItemListView = root.findViewById(R.id.quick_input_item_list_view);
    totalReceiveLabel = root.findViewById(R.id.total_receive_label);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call builds a new binding over the same views; nothing is cached.
   */
  @NonNull
  public static FragmentMultiChannelDepositBinding bind(@NonNull View rootView) {
    return new FragmentMultiChannelDepositBinding(rootView);
  }
}
