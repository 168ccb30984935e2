/*
 * A fragment that lists direct bank-transfer payment options, with an optional alert banner and
 * description lines above the list. newInstance stores a PayHintData under the "topHint" argument.
 * onCreateView inflates the layout and caches its views, then populateContent reads that hint to
 * fill the banner and description lines and loads a RecyclerView with six provider entries. After
 * that it fetches a PaymentNetworkViewModel scoped to the host activity, and every onResume sets
 * status 310 on it.
 */
package com.elnetia.android.paystack;

import android.accounts.Account;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.DirectBankAdapter;

import app.payment.GtBankProvider;
import app.payment.KudaBankProvider;
import app.payment.OpayMenuBuilder;
import app.payment.PalmPayProvider;
import app.payment.UbaBankProvider;
import app.payment.ZenithPaymentInstructions;

import app.talroto.PaymentNetworkViewModel;

import java.util.ArrayList;
import java.util.List;

public class DirectBankCollectionFragment extends AssetsAwareFragment {

    private LinearLayout topContainer;
    private TextView topAlertText;
    private LinearLayout descriptionContainer;
    private RecyclerView bankRecyclerView;
    private PaymentNetworkViewModel viewModel;

    /**
     * Items handed to the adapter; the list is cleared before refilling, so a recreated view does
     * not repeat entries.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    private void populateContent() {
        // The username is null when no account is signed in; the first three providers receive it
        // as is.
        Account user = AccountHelper.getInstance().getAccount();
        String username = null;
        if (user != null) {
            username = user.name;
        }
        if (getArguments() != null) {
            PayHintData topHint = getArguments().getParcelable("topHint");
            if (topHint != null) {
                // A null or empty alert hides the banner completely instead of showing an empty
                // box.
                if (!TextUtils.isEmpty(topHint.alert)) {
                    topContainer.setVisibility(View.VISIBLE);
                    topAlertText.setText(topHint.alert);
                } else {
                    topContainer.setVisibility(View.GONE);
                }
                List<String> lines = topHint.descriptionLines;
                if (lines != null && lines.size() > 0) {
                    for (String line : topHint.descriptionLines){
                        // Blank lines are skipped, so a hint with three lines of which one is
                        // empty adds two TextViews.
                        if (!TextUtils.isEmpty(line)) {
                            // Programmatically create a TextView for each string
                            TextView textView = new TextView(getActivity());
                            textView.setText(line);

                            // Set text size and color
                            textView.setTextSize(12);
                            textView.setTextColor(Color.parseColor("#9ca0ab"));

                            // Add TextView to the container
                            descriptionContainer.addView(textView);
                        }
                    }
                }
            }
        }

        // Six entries are added in a fixed order; only the UBA, GTBank and Zenith builders receive
        // the username.
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        items.clear();
        items.add(new UbaBankProvider(requireContext(), username).buildItem());
        items.add(new GtBankProvider(requireContext(), username).buildItem());
        items.add(new ZenithPaymentInstructions(requireContext(), username).buildZenithItems());
        items.add(new KudaBankProvider(requireContext()).buildItem());
        items.add(new OpayMenuBuilder(requireContext()).createOpayItem());
        items.add(new PalmPayProvider(requireContext()).buildItem());
        new DirectBankAdapter(items).bindToRecyclerView(bankRecyclerView);
    }

    private void initViewModel() {
        // Scoped to the activity, so the same instance is shared with other fragments of that
        // activity.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentNetworkViewModel.class);
    }

    public static DirectBankCollectionFragment newInstance(PayHintData topHint) {
        DirectBankCollectionFragment fragment = new DirectBankCollectionFragment();
        Bundle args = new Bundle();
        // This key must match the one populateContent reads.
        args.putParcelable("topHint", topHint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct_bank_collection, container, false);
        topContainer = view.findViewById(R.id.fdbc_top_container);
        topAlertText = view.findViewById(R.id.fdbc_tv_top_view);
        descriptionContainer = view.findViewById(R.id.fdbc_description_container);
        bankRecyclerView = view.findViewById(R.id.fdbc_rcv_bankdata);
        // The views must be assigned before populateContent writes to them. The view model is also
        // created here, before onResume uses it.
        populateContent();
        initViewModel();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is non-null here because onCreateView runs before onResume.
        viewModel.setStatus(310);
    }
}
