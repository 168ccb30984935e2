package com.elnetia.android.cashout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

/**
 * The older cash-out page (the relay's phase 2): the user's open bets as CashOutViewModel loads
 * them, paged, each cashed out through CashOutAdapter with the tax config the relay hands on.
 */
public class CashOutFragment extends CashOutFragmentBase implements CashOutCallback {
    private CashOutViewModel viewModel;
    private CashOutAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cash_out_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
        GaltaNor config = getArguments() == null ? null : (GaltaNor) getArguments().getSerializable("key_is_real_tax_config");
        adapter = new CashOutAdapter(requireContext(), this, config == null ? GaltaNor.Companion.getDefault() : config, "CashOutFragment");
        adapter.setCallback(this);
        RecyclerView list = view.findViewById(R.id.cash_out_list);
        list.setAdapter(adapter);
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> adapter.setData(
                state.getCashOutData().getCashAbleBets(), state.getCashOutData().getAutoCashOuts(),
                state.getCashOutData().getTotalNum(), viewModel.getPageNumber(), state.getCashOutData().getMoreBets(),
                false, CashOutViewMode.CARD_MODE, viewModel.getHeaderTraceId2()));
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), adapter::onBetCashedOut);
        viewModel.setFilterType(CashOutFilter.ALL);
    }

    @Override
    public void onDestroyView() {
        adapter.unsubscribeAll();
        super.onDestroyView();
    }

    /** A bet was cashed out (isDouble: the page is loaded again rather than the row dropped). */
    public void onCashOutFinished(String betId, boolean isDouble) {
        viewModel.refresh(betId, isDouble);
    }

    public void onRefreshRequested() {
        viewModel.reload(CashOutPagePosition.CURRENT);
    }

    @Override
    public void onItemSelected(CashOutItemWrapper cashOutItem) {
        viewModel.requestCashOut(cashOutItem);
    }

    @Override
    public void onBetUpdated(Bet bet) {
        viewModel.updateBet(bet);
    }

    @Override
    public void onAutoCashOutUpdated(AutoCashOut autoCashOut) {
        viewModel.upsertAutoCashOut(autoCashOut);
    }

    @Override
    public void onPageChanged(CashOutPagePosition position) {
        viewModel.reload(position);
    }

    // The page shows no share, ticket or match view of its own: these taps have nothing to open here.
    @Override
    public void onTabSelected(ShareBookingInfo shareBookingInfo) {
    }

    @Override
    public void onBetIdChanged(String betId) {
    }

    @Override
    public void onMatchIdChanged(String matchId) {
    }
}
