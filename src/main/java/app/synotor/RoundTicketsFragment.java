/*
 * Lists the tickets of a round. The round LiveData of an activity-scoped view model drives
 * showRound, which expands each ticket into adapter items through RoundTicketItemBuilder and
 * replaces the adapter's data. The injected roundSelection helper is shared by the adapter and the
 * item builder, and the adapter can ask the list to scroll a position to the top.
 */
package app.synotor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;
import app.ui.recycler.LastItemSpacingDecoration;
import app.ui.util.DensityUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketItemBuilder;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketsDetailAdapter;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.util.ArrayList;
import java.util.List;

import torsavik.PellaDexHelper;
import synotor.RoundViewModel2;

public class RoundTicketsFragment extends TalroToFragment {

    /**
     * Package-private so RoundTicketsInjector can set it; it is null until injection runs in
     * onAttach.
     */
    PellaDexHelper roundSelection;

    private RoundTicketsDetailAdapter ticketsAdapter;

    public static RoundTicketsFragment newInstance() {
        return new RoundTicketsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ItemTypes.fragmentRoundTickets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvRoundDetail = view.findViewById(ViewIds.recyclerView);
        // 20 dp of spacing, converted to pixels for the current screen density.
        rvRoundDetail.addItemDecoration(new LastItemSpacingDecoration(DensityUtils.dpToPx(20.0F)));

        ticketsAdapter = new RoundTicketsDetailAdapter(roundSelection);
        ticketsAdapter.bindToRecyclerView(rvRoundDetail);
        ticketsAdapter.setOnScrollListener(position -> scrollToPosition(rvRoundDetail, position));

        observeRound();
    }

    private static void scrollToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // An offset of 0 puts the item's top edge at the top of the list; the cast requires a
        // linear layout manager.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void observeRound() {
        // The view model is scoped to the activity, so every fragment in it sees the same round;
        // observing with the view lifecycle owner stops updates once the view is destroyed.
        new ViewModelProvider(requireActivity())
                .get(RoundViewModel2.class)
                .roundLiveData
                .observe(getViewLifecycleOwner(), this::showRound);
    }

    private void showRound(Round round) {
        if (round == null) {
            return;
        }

        // One ticket can yield several items; all of them are appended in ticket order into one
        // flat list.
        List<MultiItemEntity> items = new ArrayList<>();
        for (Ticket ticket : round.tickets) {
            items.addAll(
                new RoundTicketItemBuilder()
                            .build(getContext(), ticket, round, roundSelection));
        }

        ticketsAdapter.setNewData(items);
        ticketsAdapter.setRound(round);
        ticketsAdapter.notifyDataSetChanged();
    }
}
