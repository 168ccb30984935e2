/*
 * Lists the tickets of the round held by the activity-scoped RoundViewModel. onViewCreated sets up
 * the RecyclerView with 20 dp spacing and a RoundTicketsDetailAdapter, then observes roundData
 * with the view's lifecycle, so updates stop when the view is destroyed. Each round that arrives
 * is expanded ticket by ticket into adapter items, and these replace the adapter's data.
 */
package com.elnetia.android.torsavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketItemFactory;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketsDetailAdapter;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.TicketInRound;

import java.util.ArrayList;
import java.util.List;

import actions.TicketActions;

import decoration.SpaceItemDecoration;

import torsavik.R;

import util.DisplayUtils;

import viewmodel.RoundViewModel;

public class TicketDetailFragment extends Hilt_TicketDetailFragment {

    TicketActions ticketActions;

    private RoundTicketsDetailAdapter ticketsAdapter;

    /**
     * Uses requireActivity(), so the ViewModel is shared with the host activity and its other
     * fragments; it throws if the fragment is not attached.
     */
    private void observeRound() {
        TicketDetailFragment fragment = this;
        new ViewModelProvider(requireActivity())
                .get(RoundViewModel.class)
                .roundData
                .observe(getViewLifecycleOwner(), round -> fragment.showRound(round));
    }

    private void showRound(Round round) {
        // A null round leaves the current list unchanged.
        if (round == null) return;

        List<MultiItemEntity> list = new ArrayList<>();
        for (TicketInRound ticket : round.tickets) {
            // One ticket can contribute several items; the items keep the order of round.tickets.
            list.addAll(new RoundTicketItemFactory().create(getContext(), ticket, round, ticketActions));
        }
        ticketsAdapter.setNewData(list);
        ticketsAdapter.setRound(round);
        ticketsAdapter.notifyDataSetChanged();
    }

    private static void scrollToPosition(RecyclerView recyclerView, int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public static TicketDetailFragment newInstance() {
        return new TicketDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ticket_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView ticketsView = view.findViewById(R.id.ticket_list);
        // dpToPx converts the 20 dp gap into pixels for the current screen density before the
        // decoration uses it.
        ticketsView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(20.0F)));
        ticketsAdapter = new RoundTicketsDetailAdapter(ticketActions);
        ticketsAdapter.bindToRecyclerView(ticketsView);

        // The adapter reports a position, and the list scrolls so that row sits at the top.
        ticketsAdapter.setOnScrollListener((position) -> scrollToPosition(ticketsView, position));

        // Observation starts last, so the first round delivered finds ticketsAdapter already
        // created and bound.
        observeRound();
    }
}
