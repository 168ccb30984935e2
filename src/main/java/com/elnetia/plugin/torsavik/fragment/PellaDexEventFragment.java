/*
 * Shows the events of one round grouped under league headers in an expandable list, and keeps its
 * scroll position in step with an activity-scoped MatchEventViewModel. refreshData pulls the event
 * data from the view model and rebuilds the items, then scrolls to viewModel.scrollTarget. When
 * the user scrolls, the first visible row writes currentLeagueId and scrollTarget back to the view
 * model. A league chosen elsewhere arrives through leagueSelection, and event clicks go to a
 * MatchEventHost activity.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.PellaDexEventAdapter;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.service.ImageService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import viewmodel.MatchEventViewModel;

import common.EventUtils;
import common.MatchEventHost;
import common.SelectionStore;

import items.LeagueItem;
import items.MarketItem;
import items.OutcomeClickInfo;

import prompt.PromptState;

import router.InstantWinRouter;

public class PellaDexEventFragment extends Hilt_PellaDexEventFragment implements
        MarketItem.MarketItemListener {

    /**
     * Its snap preference is start, so scrollToCurrentLeague brings the league header to the top
     * of the list.
     */
    RecyclerView.SmoothScroller smoothScroller;

    @Inject
    InstantWinRouter promptHelper;

    @Inject
    SelectionStore oddsCalculator;

    @Inject
    ImageService imageService;

    private RecyclerView recyclerView;
    private List<League> leagues = new ArrayList<>();
    private String leagueId;
    private MatchEventViewModel viewModel;
    private EventData eventData;
    private PellaDexEventAdapter adapter;
    /**
     * Ignores null, which selectLeague itself posts after it handles a selection, so one selection
     * is not handled twice.
     */
    private final Observer<String> viewModelObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (null != s) {
                selectLeague(s);
            }
        }
    };
    // prevent double refresh when starting activity
    private boolean firstResume = true;

    /**
     * The first time the fragment becomes visible, the prompt is skipped; later visible hints may
     * show it.
     */
    private boolean firstVisibleHint = true;


    public static PellaDexEventFragment newInstance(String leagueId, List<League> leagues) {
        Bundle args = new Bundle();
        args.putString("league_id", leagueId);
        PellaDexEventFragment fragment = new PellaDexEventFragment();
        // Requires leagues to be an ArrayList of Parcelable League objects; any other List type
        // fails this cast.
        args.putParcelableArrayList("league_data", (ArrayList<? extends Parcelable>) leagues);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            leagueId = getArguments().getString("league_id");
            leagues = getArguments().getParcelableArrayList("league_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iwqk_layout_bet_builder_events, container, false);
        recyclerView = view.findViewById(R.id.event_list);

        smoothScroller =new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target row with the
                // top edge.
                return -1;
            }
        };
        DividerItemDecoration divider = new
                DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.brand_secondary_disable)));
        recyclerView.addItemDecoration(divider);
        // Must be built before refreshData runs in onViewCreated, because buildItems writes into
        // it.
        adapter = new PellaDexEventAdapter(imageService, oddsCalculator);
        adapter.bindToRecyclerView(recyclerView);

        // Must come before the first refreshData, because refreshData reads the view model
        // assigned here.
        observeViewModel();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Only user-driven or settling scrolls on the visible page update the view model.
                // For example, if the top row is a MarketItem for event e7, scrollTarget becomes
                // (e7, true), and a rebuild later returns to that event.
                if (getUserVisibleHint() && (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) && adapter.getItemCount() > firstItemPosition) {
                    MultiItemEntity item = adapter.getItem(firstItemPosition);
                    if (item instanceof LeagueItem) {
                        LeagueItem leagueItem = (LeagueItem) item;
                        viewModel.currentLeagueId.setValue(leagueItem.getLeagueId());
                        viewModel.scrollTarget = new Pair<>(leagueItem.getLeagueId(), false);

                    } else if (item instanceof MarketItem) {
                        MarketItem matchItem = (MarketItem) item;
                        viewModel.currentLeagueId.setValue(matchItem.leagueId);
                        viewModel.scrollTarget = new Pair<>(matchItem.eventId, true);

                    }
                }
            }
        });

        return view;
    }


    private void observeViewModel() {
        // Scoped to the activity, so sibling fragments share the selection and scroll state; the
        // observer is bound to the view lifecycle and stops when the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(MatchEventViewModel.class);
        viewModel.leagueSelection.observe(getViewLifecycleOwner(), viewModelObserver);
    }

    private void selectLeague(String leagueId) {
        this.leagueId = leagueId;
        // A hidden page only records the target, and setUserVisibleHint applies it through
        // scrollToSelectedItem once the page becomes visible.
        if (getUserVisibleHint()) {
            scrollToCurrentLeague();
            viewModel.leagueSelection.setValue(null);
        }
        // false marks first as a league id, while true marks an event id.
        viewModel.scrollTarget = new Pair<>(leagueId, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows onViewCreated, which has already refreshed, so only later
        // resumes reload.
        if (!firstResume) {
            refreshData();
        }

        firstResume = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }

    @Override
    public void onLeagueExpanded(OutcomeClickInfo outcomeInfo) {

    }

    @Override
    public void onLeagueCollapsed(OutcomeClickInfo outcomeInfo) {

    }

    public void refreshData() {
        // Needs the view model, which exists only after onCreateView.
        eventData = viewModel.getEventData();
        buildItems();
        onResume2();
    }

    private void buildItems() {
        // Every league header starts with an empty id array, and its events are added only as
        // sub-items.
        String[] eventIds = new String[]{};
        List<MultiItemEntity> leagueItems = new ArrayList<>();
        LeagueItem couponItem;
        // Builds the headers in the order of the leagues list and matches events
        // case-insensitively; each event shows only its first market. For example, leagues A, B
        // and events e1(A), e2(B), e3(A) expand to A, e1, e3, B, e2, and a league with no events
        // still gets an empty header.
        for (League league : leagues) {
            couponItem = new LeagueItem(league.iconUrl, league.name, eventIds, league.leagueId);
            for (Event event : eventData.events) {
                Market market = event.markets.get(0);
                if (league.leagueId.equalsIgnoreCase(event.leagueId) && null != market) {
                    MarketItem item = new MarketItem(String.valueOf(eventData.roundNumber),
                            event.eventId,
                            event.homeTeamName,
                            event.homeTeamLogo,
                            event.homeTeamBaseColor,
                            event.homeTeamSleeveColor,
                            event.awayTeamName,
                            event.awayTeamLogo,
                            event.awayTeamBaseColor,
                            event.awayTeamSleeveColor,
                            event.teamStrengthPercentage,
                            EventUtils.createOutcomes(event.eventId, market, oddsCalculator),
                            event.marketCount,
                            this,
                            event.leagueId);
                    couponItem.addSubItem(item);
                }
            }

            leagueItems.add(couponItem);
        }

        adapter.setNewData(leagueItems);
        // Expanding flattens the sub-items into adapter rows, so the indexes scrollToSelectedItem
        // checks cover both headers and events.
        adapter.expandAll();
        scrollToSelectedItem();
    }

    private void scrollToSelectedItem() {
        for (int index = 0; index < adapter.getItemCount(); index++) {
            MultiItemEntity item = adapter.getItem(index);

            // scrollTarget must be set before this runs; its boolean picks whether an event row or
            // a league header is searched for.
            if (viewModel.scrollTarget.second) {
                if (item instanceof MarketItem) {
                    MarketItem matchItem = (MarketItem) item;
                    if (matchItem.eventId.equals(viewModel.scrollTarget.first)) {
                        viewModel.currentLeagueId.setValue(matchItem.leagueId);
                        int finalIndex = index;
                        // The jump is posted 200 ms later on the current thread's looper, after
                        // the new data has been handed to the adapter; the loop stops at the first
                        // match.
                        new Handler().postDelayed(() -> scrollToEventPosition(finalIndex), 200);
                        break;
                    }
                }
            } else {
                if (item instanceof LeagueItem) {
                    LeagueItem couponItem = (LeagueItem) item;
                    if (couponItem.getLeagueId().equals(viewModel.scrollTarget.first)) {
                        viewModel.currentLeagueId.setValue(couponItem.getLeagueId());
                        int finalIndex = index;
                        new Handler().postDelayed(() -> scrollToLeaguePosition(finalIndex), 200);
                        break;
                    }
                }
            }
        }
    }

    private void scrollToEventPosition(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Offset 0 places the row at the top and jumps there without animation.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void scrollToLeaguePosition(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void scrollToLeagueDelayed(String leagueId) {
        // Does nothing before the view exists or for an empty id; posting runs the selection after
        // any pending layout pass.
        if (null != recyclerView && !TextUtils.isEmpty(leagueId)) {
            recyclerView.post(() -> selectLeagueDelayed(leagueId));
        }
    }

    private void selectLeagueDelayed(String leagueId) {
        selectLeague(leagueId);
    }

    public void scrollToCurrentLeague() {
        // Uses the leagueId field and only matches league headers; if no header matches, the list
        // does not move.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MultiItemEntity item = adapter.getItem(i);
            if (item instanceof LeagueItem) {
                LeagueItem couponItem = (LeagueItem) item;
                if (couponItem.getLeagueId().equals(leagueId)) {
                    smoothScroller.setTargetPosition(i);
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                    return;
                }
            }
        }
    }


    @Override
    public void onEventClick(MarketItem marketItem) {
        FragmentActivity activity = getActivity();
        // Other activities ignore event clicks.
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).onEventSelected(marketItem, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Shows the prompt on each later time the page becomes visible, unless PromptState
            // disables it.
            if (!PromptState.isDisabled() && !firstVisibleHint) {
                promptHelper.show(getActivity(), 1);
            }

            firstVisibleHint = false;
        }

        // firstResume is false only after onResume, when the adapter and view model exist, so an
        // early hint before the view is built skips the scroll.
        if (!firstResume) {
            scrollToSelectedItem();
        }
    }

}
