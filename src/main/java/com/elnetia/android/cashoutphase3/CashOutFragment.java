package com.elnetia.android.cashoutphase3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

/**
 * The phase-3 cash-out page: the user's open bets (all, cash-out available or live tabs) as
 * CashOutViewModel loads them, each with its full, partial and auto cash-out through
 * CashOutAdapter, with the default tax config.
 */
public class CashOutFragment extends BaseCashOutFragment {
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
        RecyclerView list = view.findViewById(R.id.cash_out_list);
        list.setAdapter(adapter);
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> adapter.updateData(
                state.getCashOutData().getCashAbleBets(), state.getCashOutData().getAutoCashOuts(),
                state.getCashOutData().getTotalNum(), viewModel.getPageIndex(), state.getCashOutData().getMoreBets(),
                false, CashOutViewMode.CARD_MODE, viewModel.getTraceId()));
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

    /** A pushed change of a bet's odds: its offer is worked out again. */
    public void updateBetOdds(Bet bet, String betId) {
        viewModel.onFloatingBetChanged(bet, betId);
    }
}
