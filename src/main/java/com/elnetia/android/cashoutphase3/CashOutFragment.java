package com.elnetia.android.cashoutphase3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.model.ShareBookingInfo;
import app.favorites.ToastUtils2;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.galtaNor.data.GaltaNor;
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel;
import com.elnetia.plugin.share.activities.ShareActivity;

/**
 * The phase-3 cash-out page: the user's open bets (all, cash-out available or live tabs; those of
 * the host's selected event when it has one) as CashOutViewModel loads them, each with its full,
 * partial and auto cash-out through CashOutAdapter, with the default tax config.
 */
public class CashOutFragment extends BaseCashOutFragment implements AutoCashoutListener {
    private CashOutViewModel viewModel;
    private CashOutAdapter adapter;

    public CashOutFragment() {
        super(R.layout.cash_out_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
        adapter = new CashOutAdapter(requireContext(), this, GaltaNor.Companion.getDefault(),
                "CashOutFragment", viewModel.getLiteInfoSubject());
        adapter.setListener(this);
        RecyclerView list = view.findViewById(R.id.cash_out_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        MivoRioSharedViewModel sharedViewModel = new ViewModelProvider(requireActivity()).get(MivoRioSharedViewModel.class);
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> {
            adapter.updateData(
                state.getCashOutData().getCashAbleBets(), state.getCashOutData().getAutoCashOuts(),
                state.getCashOutData().getTotalNum(), viewModel.getPageIndex(), state.getCashOutData().getMoreBets(),
                false, CashOutViewMode.CARD_MODE, viewModel.getTraceId());
            adapter.notifyDataSetChanged();
            sharedViewModel.setTotalNum(state.getCashOutData().getTotalNum());
        });
        // The host's selected event (a live match's page) narrows the list to its bets.
        viewModel.setKeyword(sharedViewModel.getSelectedId());
        viewModel.setBetType(CashOutTab.ALL);
    }

    @Override
    public void onDestroyView() {
        adapter.unsubscribeAll();
        super.onDestroyView();
    }

    /** A bet was cashed out (isDouble: the page must be loaded again rather than the row dropped). */
    public void onCashOutResult(String betId, boolean isDouble) {
        viewModel.refreshAfterCashOut(betId, isDouble);
    }

    /** The bet's cash-out panel closed: its offer is no longer polled. */
    @Override
    public void onAutoCashOutReset() {
        viewModel.cancelPopupFetch();
    }

    /** The panel opened on a huge combo: its offer is polled while it is shown. */
    @Override
    public void onAutoCashOutSelected(String betId) {
        viewModel.fetchPopupDetail(betId);
    }

    /** A bet's share button (its header row): the share screen with the bet's booking code and link. */
    @Override
    public void onAutoCashOutOptionChanged(ShareBookingInfo item) {
        startActivity(new Intent(requireContext(), ShareActivity.class)
                .putExtra("shareCode", item.getShareCode())
                .putExtra("linkUrl", item.getShareUrl()));
    }

    @Override
    public void onAutoCashOutUpdated(AutoCashOut autoCashOut) {
        viewModel.upsertAutoCashOut(autoCashOut);
    }

    @Override
    public void showAutoCashOutError(String error) {
        ToastUtils2.showLong(error);
    }

    @Override
    public void onAutoCashOutPageChanged(CashOutPageTarget target) {
        viewModel.setPageAction(target);
    }

    /** The bet's auto cash-out rule was removed. */
    @Override
    public void onAutoCashOutSaved(String betId) {
        viewModel.removeAutoCashOut(betId);
    }

    /** A pushed change of a bet's odds: its offer is worked out again. */
    public void updateBetOdds(Bet bet, String betId) {
        viewModel.onFloatingBetChanged(bet, betId);
    }
}
