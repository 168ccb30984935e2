/*
 * Shows one market type's events as a list grouped under league headers, and turns outcome taps
 * into added or removed bet selections. The arguments give the market type, the starting league
 * and the league list. onCreateView picks one of two adapters depending on whether the type has
 * spanners. loadEvents then pulls the event data from the activity-scoped MatchEventViewModel,
 * rebuilds the items and reports the round and open bet count to the host activity. The first
 * visible row is written back to the view model as scrollAnchor, which scrollToSelection uses to
 * restore the position after each rebuild or visibility change.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.MatchEventAdapter;
import com.elnetia.android.torsavik.adapter.MatchEventSpinnerAdapter;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.torsavik.api.data.MarketType;
import com.elnetia.android.torsavik.api.data.Outcome;
import com.elnetia.android.service.ImageService;
import com.elnetia.plugin.torsavik.activities.MatchEventActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import betting.BetSelection;
import betting.MarketSelection;
import betting.OutcomeSelection;

import jalvedor.JalveDorManager;

import market.MarketViewModel;

import matchevent.MatchEventViewModel;

import common.EventUtils;
import common.MatchEventHost;
import common.ScrollListener;
import common.SelectionStore;

import items.LeagueItem;
import items.MarketItem;
import items.OutcomeClickInfo;
import items.SpannerItem;

public class MatchEventFragment extends Hilt_MatchEventFragment implements MarketItem.MarketItemListener, SpannerItem.SpannerItemListener, ScrollListener {

    @Inject ImageService imageService;
    @Inject SelectionStore selectionStore;
    /**
     * Reused for every smooth scroll to a league header; only its target position changes between
     * calls.
     */
    RecyclerView.SmoothScroller smoothScroller;

    /**
     * Both come from the arguments; leagueId is later overwritten whenever the shared view model
     * publishes a newly selected league.
     */
    private MarketType marketType;
    private String leagueId;

    /**
     * Replaced on every loadEvents call; outcome clicks look up their event, market and outcome in
     * the current value.
     */
    private EventData eventData;
    /**
     * Sets the order of the league headers, since buildItems walks this list and adds one
     * LeagueItem per league, even for leagues that end up with no events.
     */
    private List<League> leagues = new ArrayList<>();

    /**
     * Only one of these is created, chosen by marketType.attributes.hasSpanner; every later branch
     * on that flag touches only the adapter that exists.
     */
    private MatchEventSpinnerAdapter   spinnerAdapter;
    private MatchEventAdapter          matchAdapter;

    private RecyclerView recyclerView;

    private MatchEventViewModel matchViewModel;
    private MarketViewModel     marketViewModel;

    /**
     * Kept as fields so updateOutcomeState can find and mutate the built items in place without
     * rebuilding them.
     */
    private final List<MultiItemEntity> spannerItems = new ArrayList<>();
    private final List<MultiItemEntity> marketItems = new ArrayList<>();

    /**
     * True while this fragment scrolls itself on the activity's request, so the resulting
     * onScrolled calls are not forwarded back to the activity.
     */
    private boolean programmaticScroll = false;

    /**
     * Reacts to a league picked elsewhere in the activity through the shared selectedLeagueId
     * LiveData.
     */
    private final Observer<String> selectionObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (s != null) {
                leagueId = s;
                MatchEventActivity activity = (MatchEventActivity) getActivity();
                // Smooth-scrolls only when this page is the visible one and the activity is not
                // already scrolling; otherwise only the anchor is stored, for a later
                // scrollToSelection.
                if (getUserVisibleHint() && activity != null && !activity.isScrolling()) {
                    scrollToCurrentLeague();
                    // Clears the value so the same pick is not replayed, for example when the view
                    // is recreated; the resulting null notification is ignored by the null check
                    // above.
                    matchViewModel.selectedLeagueId.setValue(null);
                }
                // The false flag marks the anchor's id as a league id, not an event id.
                matchViewModel.scrollAnchor = new Pair<>(leagueId, false);
            }
        }
    };

    /**
     * Stays true until the first onResume. The first load already happens in onViewCreated, and
     * setUserVisibleHint must not scroll before the view model and adapters exist.
     */
    private boolean firstResume = true;

    /**
     * leagues must actually be an ArrayList, or the cast below throws ClassCastException; League
     * must be Parcelable to go into the Bundle.
     */
    public static MatchEventFragment newInstance(String leagueId, MarketType marketType, List<League> leagues){
        Bundle bundle = new Bundle();
        bundle.putString( "league_id", leagueId );
        bundle.putParcelable( "market_type", marketType );
        bundle.putParcelableArrayList( "league_data", (ArrayList<? extends Parcelable>) leagues );
        MatchEventFragment fragment = new MatchEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the values newInstance stored; when there are no arguments, marketType stays null and
     * onCreateView returns no view.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            marketType = getArguments().getParcelable("market_type");
            leagueId = getArguments().getString("league_id");
            leagues  = getArguments().getParcelableArrayList("league_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iwqk_layout_events, container, false);

        // With no market type nothing is set up, no recycler view, adapter or observers. Returning
        // null also means the framework does not call onViewCreated.
        if (marketType == null) {
            return null;
        }

        recyclerView = view.findViewById(R.id.iv_match_event_list);

        // snaps the target item to the top of the list
        smoothScroller = new LinearSmoothScroller(requireContext()) {
            // -1 is LinearSmoothScroller.SNAP_TO_START.
            @Override protected int getVerticalSnapPreference() { return -1; }
        };

        // Spanner types show one row per event that can switch between several markets; other
        // types show a single matching market per event.
        if (marketType.attributes.hasSpanner) {
            spinnerAdapter = new MatchEventSpinnerAdapter(imageService, selectionStore);
            spinnerAdapter.bindToRecyclerView(recyclerView);
        } else {
            matchAdapter = new MatchEventAdapter(imageService);
            matchAdapter.bindToRecyclerView(recyclerView);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Resetting on idle clears the flag even if a programmatic scroll ended without
                // passing through onScrollRequested's own reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    programmaticScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first visible row decides which league counts as visible. For example, if a
                // league header is at the top, the anchor becomes that league id with flag false;
                // if an event row is at the top, it becomes that event id with flag true.
                int firstItemPos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(getUserVisibleHint()) {
                    if (marketType.attributes.hasSpanner) {
                        // Guards against a position past the current item count, which can happen
                        // while data is being replaced.
                        if (spinnerAdapter.getItemCount() > firstItemPos) {
                            MultiItemEntity item = spinnerAdapter.getItem(firstItemPos);
                            if (item instanceof LeagueItem) {
                                LeagueItem league = (LeagueItem) item;
                                matchViewModel.visibleLeagueId.setValue(league.getLeagueId());
                                matchViewModel.scrollAnchor = new Pair<>(league.getLeagueId(), false);
                            } else if (item instanceof SpannerItem) {
                                SpannerItem spannerItem = (SpannerItem) item;
                                matchViewModel.visibleLeagueId.setValue(spannerItem.leagueId);
                                matchViewModel.scrollAnchor = new Pair<>(spannerItem.eventId, true);
                            }
                        }
                    } else {
                        if (matchAdapter.getItemCount() > firstItemPos) {
                            MultiItemEntity item = matchAdapter.getItem(firstItemPos);
                            if (item instanceof LeagueItem) {
                                LeagueItem league = (LeagueItem) item;
                                matchViewModel.visibleLeagueId.setValue(league.getLeagueId());
                                matchViewModel.scrollAnchor = new Pair<>(league.getLeagueId(), false);
                            } else if (item instanceof MarketItem) {
                                MarketItem marketItem = (MarketItem) item;
                                matchViewModel.visibleLeagueId.setValue(marketItem.leagueId);
                                matchViewModel.scrollAnchor = new Pair<>(marketItem.eventId, true);
                            }
                        }
                    }
                }
                // Hands user-driven scrolls on the visible page to the activity, which can pass
                // them to other pages through onScrollRequested.
                if (!programmaticScroll && getActivity() instanceof ScrollListener) {
                    if(getUserVisibleHint()) {
                        ((ScrollListener) getActivity()).onScrollRequested(dx, dy);
                    }
                }
            }
        });

        observeViewModels();

        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Skips the first resume because onViewCreated has just loaded. Later resumes reload so
        // the data reflects changes made while the fragment was away.
        if(!firstResume) {
            loadEvents();
        }
        firstResume = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so matchViewModel and the adapter exist by the time loadEvents
        // uses them.
        loadEvents();
    }

    /**
     * The item build runs before the host updates, so the host's onSelectionsUpdated call in
     * buildItems sees the rebuilt list.
     */
    private void loadEvents() {
        eventData = matchViewModel.getEventData( marketType.type );
        buildItems();
        notifyRoundChanged( eventData.roundNumber, eventData.roundId );
        notifyOpenBetsCount( eventData.openBetsCount );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!firstResume) scrollToSelection();
    }

    @Override public void onMarketItemClicked(MarketItem marketItem) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).openEventDetail(marketItem, false );
        }
    }

    /**
     * The steps are ordered so that nothing is added when the user is logged out or the selection
     * limit is reached. Only then are the event, market and outcome looked up by the clicked ids
     * to fill the BetSelection.
     */
    @Override public void onOutcomeSelected(OutcomeClickInfo clickInfo) {
        if (accountHelper.getAccount() == null) {
            notifyLoginRequired();
            return;
        }

        if( EventUtils.isSelectionLimitReached(getContext(), selectionStore) ) {
            return;
        }

        Event event = EventUtils.findEvent(eventData.events, clickInfo.eventId);
        Market market = EventUtils.findMarketById(event, clickInfo.marketId);
        Outcome outcome = EventUtils.findOutcome(market, clickInfo.outcomeId);

        BetSelection selection = new BetSelection(
                clickInfo.eventId,
                clickInfo.marketId,
                clickInfo.outcomeId,
                market.title,
                outcome.desc,
                outcome.odds,
                event.homeTeamName,
                event.awayTeamName,
                outcome.probability
        );

        // The same key is stored in the manager and used to find the outcome to flag in the list
        // items, so both stay in step.
        String selectionKey = EventUtils.getSelectionKey(selection);
        JalveDorManager.getInstance().addSelection(selectionKey, selection);
        updateOutcomeState( clickInfo.eventId, selectionKey, true, clickInfo.selectedIndex );
    }

    @Override public void onSpannerItemClicked(SpannerItem item) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).openEventDetail(item, false);
        }
    }

    @Override public void onOutcomeRemoved(OutcomeClickInfo clickInfo) {
        // This key has to equal the one getSelectionKey produced when the outcome was added, or
        // the manager removal and the outcome lookup in updateOutcomeState both miss.
        String selectionKey = EventUtils.getOutcomeKey(clickInfo);
        JalveDorManager.getInstance().removeSelection(selectionKey);
        updateOutcomeState( clickInfo.eventId, selectionKey, false, clickInfo.selectedIndex );
    }

    @Override
    public void onScrollRequested(int dx, int dy) {
        // Called by the activity to mirror another page's scroll. The flag is raised around
        // scrollBy so the onScrolled calls it triggers are not sent back to the activity as a new
        // request.
        if (recyclerView != null) {
            programmaticScroll = true;
            recyclerView.scrollBy(dx, dy);
            programmaticScroll = false;
        }
    }

    /**
     * Returns 0 when there is no view or layout manager yet; otherwise it returns the layout
     * manager's answer, which is RecyclerView.NO_POSITION for an empty list.
     */
    public int getFirstVisiblePosition() {
        if (recyclerView == null) return 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
    }

    /**
     * The spanner value passed in is not used here; buildItems rereads the current spanner from
     * marketViewModel.
     */
    private void reloadEvents(String league) {
        loadEvents();
    }

    /**
     * Rebuilds the whole item list from leagues and eventData, pushes it into the active adapter,
     * then restores the scroll anchor and tells the host that selections may have changed.
     */
    private void buildItems() {
        if(marketType.attributes.hasSpanner) {
            spannerItems.clear();
            LinkedHashSet<String> spannersSet = new LinkedHashSet<>();

            // Takes the spanner stored in the market view model first and falls back to a default
            // only when that is empty; if both are empty, the first matching event picks it below.
            String targetSpanner = marketViewModel.getSpanner(marketType);
            if(TextUtils.isEmpty(targetSpanner)) {
                targetSpanner = EventUtils.getDefaultSpanner(marketType, selectionStore);
            }

            // Each league scans all events and keeps only those whose leagueId matches, ignoring
            // case, so an event whose league is not in leagues never appears.
            for(League league : leagues) {
                LeagueItem leagueItem = new LeagueItem(league.iconUrl, league.name, EventUtils.formatBannerTitles(marketType.bannerTitles), league.leagueId);
                for (Event event : eventData.events) {
                    int nearIndex = -1, farIndex = -1, selectedIndex = -1;
                    // The starting extremes make the first market set both indexes. For example,
                    // with odds differences 0.2, 0.5 and 0.1, nearIndex ends at 2 and farIndex at
                    // 1; with no markets both stay -1.
                    float nearAdr = Float.MAX_VALUE, farAdr = -Float.MAX_VALUE;
                    List<MarketSelection> markets = new ArrayList<>();
                    List<String> spanners = new ArrayList<>();
                    for (int i = 0; i < event.markets.size(); i++) {
                        Market market = event.markets.get(i);
                        markets.add( EventUtils.toMarketSelection(event.eventId, market, selectionStore) );
                        String spanner = EventUtils.parseSpanner(market.subTitle);
                        spanners.add(spanner);

                        // remember the markets with the smallest and largest odds difference
                        float adr = market.getMaxOddsDiff();
                        if (adr < nearAdr) {
                            nearAdr = adr;
                            nearIndex = i;
                        }
                        if (adr > farAdr) {
                            farAdr = adr;
                            farIndex = i;
                        }


                        // Picks the market whose parsed spanner equals the target exactly; if
                        // several match, the last one wins.
                        if(!TextUtils.isEmpty(targetSpanner) && targetSpanner.equals(spanner)) {
                            selectedIndex = i;
                        }
                    }

                    // Only events of this league with at least one market get a row; the
                    // LinkedHashSet collects each spanner once, in first-seen order, for the
                    // spinner adapter.
                    if(league.leagueId.equalsIgnoreCase(event.leagueId) && !markets.isEmpty()) {
                        spannersSet.addAll(spanners);

                        // Only the first qualifying event runs into this branch, because it
                        // assigns targetSpanner. Every later event in this build then matches
                        // against that value in the loop above.
                        if(TextUtils.isEmpty(targetSpanner)) {
                            selectedIndex = EventUtils.getDefaultSpannerIndex(marketType.attributes.spannerIndex, markets);
                            targetSpanner = spanners.get(selectedIndex);
                        } else if(targetSpanner.equals("near")) {
                            selectedIndex = nearIndex;
                        } else if(targetSpanner.equals("far")) {
                            selectedIndex = farIndex;
                        }

                        leagueItem.addSubItem(new SpannerItem(
                                event.eventId,
                                String.valueOf(eventData.roundNumber),
                                event.homeTeamName,
                                event.homeTeamLogo,
                                event.homeTeamBaseColor,
                                event.homeTeamSleeveColor,
                                event.awayTeamName,
                                event.awayTeamLogo,
                                event.awayTeamBaseColor,
                                event.awayTeamSleeveColor,
                                event.teamStrengthPercentage,
                                event.marketCount,
                                markets,
                                this,
                                selectedIndex,
                                nearIndex,
                                farIndex,
                                event.leagueId,
                                spanners
                        ));
                    }
                }
                spannerItems.add(leagueItem);
            }
            // Passes the final targetSpanner, which may have been chosen during this loop,
            // together with the collected spanners and the view model to the adapter.
            spinnerAdapter.setMarketSpecifierData(marketType, targetSpanner, spannersSet, spannerItems, marketViewModel);
            // Expanding all headers makes the event rows real adapter positions, which the scroll
            // and anchor searches depend on.
            spinnerAdapter.expandAll();
        } else {
            marketItems.clear();
            for(League league : leagues) {
                LeagueItem leagueItem = new LeagueItem(league.iconUrl, league.name, EventUtils.formatBannerTitles(marketType.bannerTitles), league.leagueId);
                for (Event event : eventData.events) {
                    // Events with no market for this market type are left out of the list.
                    Market market = EventUtils.findMarket(event, marketType);
                    if(league.leagueId.equalsIgnoreCase(event.leagueId) && market != null) {
                        leagueItem.addSubItem(new MarketItem(
                                String.valueOf(eventData.roundNumber),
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
                                EventUtils.toMarketSelection(event.eventId, market, selectionStore),
                                event.marketCount,
                                this,
                                event.leagueId
                        ));
                    }
                }
                marketItems.add(leagueItem);
            }
            // The same list instance is cleared and refilled on each build, and the adapter
            // receives it again here.
            matchAdapter.setNewData(marketItems);
            matchAdapter.expandAll();
        }

        // Runs after the adapter has the new data, so the anchor's id is looked up among the fresh
        // positions.
        scrollToSelection();
        notifyEventsLoaded();
    }

    /**
     * Finds the header of the current leagueId by a linear search over adapter positions and
     * smooth-scrolls it to the top. When no header matches, nothing happens.
     */
    public void scrollToCurrentLeague() {
        if (marketType.attributes.hasSpanner) {
            for (int i = 0; i < spinnerAdapter.getItemCount(); i++) {
                MultiItemEntity item = spinnerAdapter.getItem(i);
                if (item instanceof LeagueItem) {
                    LeagueItem league = (LeagueItem) item;
                    if (league.getLeagueId().equals(leagueId)) {
                        smoothScroller.setTargetPosition(i);
                        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < matchAdapter.getItemCount(); i++) {
                MultiItemEntity item = matchAdapter.getItem(i);
                if (item instanceof LeagueItem) {
                    LeagueItem league = (LeagueItem) item;
                    if (league.getLeagueId().equals(leagueId)) {
                        smoothScroller.setTargetPosition(i);
                        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Jumps without animation to the first row that matches scrollAnchor. A true flag matches an
     * event row by eventId, and false matches a league header by league id. When nothing matches,
     * the position is left as it is.
     */
    private void scrollToSelection() {
        if (marketType.attributes.hasSpanner) {
            for (int i = 0; i < spinnerAdapter.getItemCount(); i++) {
                MultiItemEntity item = spinnerAdapter.getItem(i);
                if(matchViewModel.scrollAnchor.second) {
                    if(item instanceof SpannerItem) {
                        SpannerItem spannerItem = (SpannerItem) item;
                        if (spannerItem.eventId.equals(matchViewModel.scrollAnchor.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                } else {
                    if(item instanceof LeagueItem) {
                        LeagueItem leagueItem = (LeagueItem) item;
                        if (leagueItem.getLeagueId().equals(matchViewModel.scrollAnchor.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < matchAdapter.getItemCount(); i++) {
                MultiItemEntity item = matchAdapter.getItem(i);
                if(matchViewModel.scrollAnchor.second) {
                    if(item instanceof MarketItem) {
                        MarketItem marketItem = (MarketItem) item;
                        if (marketItem.eventId.equals(matchViewModel.scrollAnchor.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                } else {
                    if(item instanceof LeagueItem) {
                        LeagueItem leagueItem = (LeagueItem) item;
                        if (leagueItem.getLeagueId().equals(matchViewModel.scrollAnchor.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void observeViewModels() {
        // Both view models are scoped to the activity, so they are shared with the activity and
        // with sibling pages. The observers are bound to the view lifecycle, so they are dropped
        // when the view is destroyed.
        matchViewModel = new ViewModelProvider(requireActivity()).get(MatchEventViewModel.class);
        matchViewModel.selectedLeagueId.observe(getViewLifecycleOwner(), selectionObserver);

        marketViewModel = new ViewModelProvider(requireActivity()).get(MarketViewModel.class);
        // Any spanner change reloads the whole list, because buildItems reads the new spanner from
        // marketViewModel.
        marketViewModel.spannerChange.observe(getViewLifecycleOwner(), s -> reloadEvents(s));
    }

    /**
     * Updates the built items in place instead of rebuilding them, then redraws the whole list
     * with notifyDataSetChanged.
     */
    private void updateOutcomeState(String eventId, String outcomeKey, boolean selected, int index) {
        if (marketType.attributes.hasSpanner) {
            SpannerItem item = EventUtils.findSpannerItem(spannerItems, eventId);
            if (item != null) {
                // Keeps the row on the market where the click happened, and the outcome key is
                // flagged in every market of that event that contains it.
                item.selectedIndex = index;
                for (MarketSelection marketSelection : item.markets) {
                    OutcomeSelection outcome = marketSelection.outcomes.get(outcomeKey);
                    if (outcome != null) {
                        outcome.selected = selected;
                    }
                }
            }
            spinnerAdapter.notifyDataSetChanged();
        } else {
            MarketItem marketItem = EventUtils.findMarketItem(marketItems, eventId);
            if (marketItem != null)
                marketItem.market.outcomes.get(outcomeKey).selected = selected;
            matchAdapter.notifyDataSetChanged();
        }
        // Runs in both branches after the item update, so the store and the host's
        // onSelectionsUpdated see the new state.
        selectionStore.updateSelection( null );
        notifyEventsLoaded();
    }

    /**
     * This and the following helpers do nothing when the activity does not implement
     * MatchEventHost, which is also the case when the fragment is detached.
     */
    private void notifyRoundChanged(long roundNumber, String roundId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).updateRound(roundNumber, roundId);
        }
    }

    private void notifyOpenBetsCount(int count) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).updateOpenBetsCount(count);
        }
    }

    private void notifyLoginRequired() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).onLoginRequired();
        }
    }

    private void notifyEventsLoaded() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MatchEventHost) {
            ((MatchEventHost) activity).onSelectionsUpdated();
        }
    }

    /**
     * Posting waits until the recycler view's pending layout has run, for example right after new
     * data was set, so the position exists when the scroll happens.
     */
    public void scrollToPositionDeferred(int targetPosition) {
        if (recyclerView == null) return;

        recyclerView.post(() -> {
            scrollToPosition(targetPosition);
        });
    }

    /**
     * Unlike scrollToPositionWithOffset, this moves only as far as needed to bring the row into
     * view, so it does not necessarily place it at the top.
     */
    private void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
