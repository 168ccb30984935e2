/*
 * Shows one market type's events for a list of leagues as an expandable RecyclerView list grouped
 * under league header rows, and turns outcome taps into ticket entries.
 * marketType.attributes.hasSpanner picks the mode for the fragment's whole life: spinner rows
 * carrying every market of a match, or match rows carrying the one matching market. Only that
 * mode's adapter is created, and every list method branches the same way. Events and the shared
 * scroll position (leagueSelection) live in the activity-scoped LeagueSwitchViewModel. The host
 * activity hears about changes only through TicketEventListener callbacks.
 */
package app.pelladex.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import torsavik.ticket.EventOutcome;
import torsavik.ticket.LeagueItem;
import torsavik.ticket.MatchEventItem;
import app.torsavik.items.MatchSpannerItem;
import app.eldevia.AppContainer;
import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.TicketEventListener;
import synotor.StringViewModel;
import jalvedor.EventDetail;
import jalvedor.GiftEntry;
import jalvedor.OutcomeData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.auth.AccountHelper;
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
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;

import java.util.ArrayList;
import java.util.List;

public class MatchEventsFragment extends SportFilterManager implements MatchEventItem.MatchEventListener,
        MatchSpannerItem.SpannerListener {

    private RecyclerView recyclerView;
    /**
     * Only one of eventAdapter and spinnerAdapter is created in onCreateView; the other stays
     * null, so any use must sit in the same hasSpanner branch.
     */
    private MatchEventAdapter eventAdapter;
    private MatchEventSpinnerAdapter spinnerAdapter;
    private MarketType marketType;
    private String leagueId;
    private List<League> leagues = new ArrayList<>();
    private EventData eventData;
    private String accountId;
    /**
     * buildItems clears and refills these lists and gives them to the adapter, and updateSelection
     * searches them by event id, so they must stay the lists the adapter shows.
     */
    private final List<MultiItemEntity> spinnerItems = new ArrayList<>();
    private final List<MultiItemEntity> eventItems = new ArrayList<>();
    private LeagueSwitchViewModel leagueSwitchViewModel;
    RecyclerView.SmoothScroller smoothScroller;
    /**
     * Package-private so MatchEventsMembersInjector can set imageService and jalveDorManager;
     * onCreateView passes them to the adapters, so injection must happen first.
     */
    ImageService imageService;
    TorsaVikState jalveDorManager;
    /**
     * Reacts to a league picked elsewhere through headerTitle. Setting headerTitle back to null
     * re-enters this observer with null, which the check ignores. When the page isn't visible it
     * only records the selection, and setUserVisibleHint later jumps there.
     */
    private final Observer<String> leagueObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (s != null) {
                leagueId = s;
                if (getUserVisibleHint()) {
                    scrollToLeague();
                    leagueSwitchViewModel.headerTitle.setValue(null);
                }
                // false marks the pair's first value as a league id rather than an event id;
                // scrollToSelection and the scroll listener use the same convention.
                leagueSwitchViewModel.leagueSelection = new Pair<>(leagueId, false);
            }
        }
    };

    /**
     * This and the other host notifiers do nothing when the fragment is detached (getActivity()
     * null) or the host doesn't implement TicketEventListener.
     */
    private void refreshHost() {
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onRefresh();
        }
    }

    private void notifyOpenBetsCount(int count) {
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onCountChanged(count);
        }
    }

    private void notifyRoundInfo(long number, String id) {
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onTimeChanged(number, id);
        }
    }

    /**
     * Jumps without animation to the row saved in leagueSelection: with second true, first is an
     * event id matched against match rows; otherwise a league id matched against header rows.
     * Positions count expanded sub-items as rows, which holds because buildItems expands every
     * header before calling this. Example: selection (L2, false) with header L1 holding two
     * matches, then L2, gives index 3. Stops at the first match; with no match the list stays put.
     */
    private void scrollToSelection() {
        if (marketType.attributes.hasSpanner) {
            for (int index = 0; index < spinnerAdapter.getItemCount(); index++) {
                MultiItemEntity item = spinnerAdapter.getItem(index);
                if (leagueSwitchViewModel.leagueSelection.second) {
                    if (item instanceof MatchSpannerItem) {
                        if (((MatchSpannerItem) item).eventId.equals(leagueSwitchViewModel.leagueSelection.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            break;
                        }
                    }
                } else {
                    if (item instanceof LeagueItem) {
                        if (((LeagueItem) item).getLeagueId().equals(leagueSwitchViewModel.leagueSelection.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            break;
                        }
                    }
                }
            }
        } else {
            for (int index = 0; index < eventAdapter.getItemCount(); index++) {
                MultiItemEntity item = eventAdapter.getItem(index);
                if (leagueSwitchViewModel.leagueSelection.second) {
                    if (item instanceof MatchEventItem) {
                        if (((MatchEventItem) item).eventId.equals(leagueSwitchViewModel.leagueSelection.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            break;
                        }
                    }
                } else {
                    if (item instanceof LeagueItem) {
                        if (((LeagueItem) item).getLeagueId().equals(leagueSwitchViewModel.leagueSelection.first)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows from eventData and leagues, restores the saved position and tells the
     * host. Every league gets a header, even with no events; events whose leagueId matches no
     * league (compared ignoring case) are dropped. Example: leagues A and B with events in A, a
     * and B gives A two children and B one.
     */
    private void buildItems() {
        if (marketType.attributes.hasSpanner) {
            spinnerItems.clear();
            for (League league : leagues) {
                LeagueItem leagueItem = new LeagueItem(league.iconUrl, league.name,
                        JalveDorNavigator.formatBannerTitle(marketType.bannerTitles), league.leagueId);
                for (Event event : eventData.events) {
                    // Details are built for every market of each event before the league check, so
                    // this also runs for events of other leagues; an event with no markets yields
                    // an empty list and no row.
                    List<EventDetail> detailList = new ArrayList<>();
                    for (Market market : event.markets) {
                        EventDetail detail = JalveDorNavigator.buildEventDetail(event.eventId, market, jalveDorManager);
                        detailList.add(detail);
                    }
                    if (league.leagueId.equalsIgnoreCase(event.leagueId) && !detailList.isEmpty()) {
                        MatchSpannerItem spannerItem = new MatchSpannerItem(event.eventId, String.valueOf(eventData.roundNumber),
                                event.homeTeamName, event.homeTeamLogo, event.homeTeamBaseColor, event.homeTeamSleeveColor,
                                event.awayTeamName, event.awayTeamLogo, event.awayTeamBaseColor, event.awayTeamSleeveColor,
                                event.marketCount, detailList, this, JalveDorNavigator.buildSpannerLabel(marketType.attributes.spannerIndex, detailList), event.leagueId);
                        leagueItem.addSubItem(spannerItem);
                    }
                }
                spinnerItems.add(leagueItem);
            }
            spinnerAdapter.setNewData(spinnerItems);
            // expandAll turns the sub-items into adapter rows, which scrollToSelection and the
            // scroll listener index into.
            spinnerAdapter.expandAll();
        } else {
            eventItems.clear();
            for (League league : leagues) {
                LeagueItem leagueItem = new LeagueItem(league.iconUrl, league.name,
                        JalveDorNavigator.formatBannerTitle(marketType.bannerTitles), league.leagueId);
                for (Event event : eventData.events) {
                    // Only events carrying this market type get a row; a null market drops the
                    // event.
                    Market market = JalveDorNavigator.findMarket(event, marketType);
                    if (league.leagueId.equalsIgnoreCase(event.leagueId) && market != null) {
                        String eventId = event.eventId;
                        EventDetail eventDetail = JalveDorNavigator.buildEventDetail(eventId, market, jalveDorManager);
                        MatchEventItem allDetailItem = new MatchEventItem(String.valueOf(eventData.roundNumber),
                                eventId, event.homeTeamName, event.homeTeamLogo, event.homeTeamBaseColor, event.homeTeamSleeveColor,
                                event.awayTeamName, event.awayTeamLogo, event.awayTeamBaseColor, event.awayTeamSleeveColor,
                                eventDetail, event.marketCount, this, event.leagueId);
                        leagueItem.addSubItem(allDetailItem);
                    }
                }
                eventItems.add(leagueItem);
            }
            eventAdapter.setNewData(eventItems);
            eventAdapter.expandAll();
        }
        scrollToSelection();
        notifyDataUpdated();
    }

    /**
     * Both view models are activity-scoped, so sibling fragments share their values; observing
     * with the view lifecycle owner detaches the observers when the view is destroyed, and
     * LiveData delivers an already set value once the view starts.
     */
    private void observeViewModels() {
        leagueSwitchViewModel = new ViewModelProvider(requireActivity()).get(LeagueSwitchViewModel.class);
        leagueSwitchViewModel.headerTitle.observe(getViewLifecycleOwner(), leagueObserver);
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        StringViewModel bottomViewModel = viewModelProvider.get(StringViewModel.class);
        // Any new text value reloads the list; onLeagueSwitched doesn't use the text itself.
        bottomViewModel.text.observe(getViewLifecycleOwner(), s -> {
            onLeagueSwitched(s);
        });
    }

    /**
     * Sets the outcome stored under key as selected or not in the row for eventId, redraws the
     * whole list, clears jalveDorManager's current ticket and notifies the host. In spinner mode
     * every market detail of the row holding key is updated, along with selectedIndex. With no row
     * for eventId the data is unchanged but the list is still redrawn.
     */
    private void updateSelection(String eventId, String key, boolean selected, int selectedIndex) {
        if (marketType.attributes.hasSpanner) {
            MatchSpannerItem itemToUpdate = JalveDorNavigator.findSpannerItem(spinnerItems, eventId);
            if (itemToUpdate != null) {
                itemToUpdate.selectedIndex = selectedIndex;
                for (EventDetail detail : itemToUpdate.eventDetails) {
                    OutcomeData outcomeData = detail.outcomes.get(key);
                    if (outcomeData != null) {
                        outcomeData.selected = selected;
                    }
                }
            }
            spinnerAdapter.notifyDataSetChanged();
        } else {
            MatchEventItem itemToUpdate = JalveDorNavigator.findEventItem(eventItems, eventId);
            if (itemToUpdate != null) {
                // get(key) has no null check here, so the row's single detail must contain key.
                itemToUpdate.detail.outcomes.get(key).selected = selected;
            }
            eventAdapter.notifyDataSetChanged();
        }

        jalveDorManager.setCurrentTicket(null);
        notifyDataUpdated();
    }

    /**
     * Pulls this market type's events from the shared view model, rebuilds rows (which fires
     * onLoaded), then sends round number and id and the open-bets count to the host, in that
     * order. Runs from onViewCreated, from every resume after the first, and on each bottom text
     * change.
     */
    private void loadEvents() {
        eventData = leagueSwitchViewModel.filterEventsByMarket(marketType.type);
        buildItems();
        notifyRoundInfo(eventData.roundNumber, eventData.roundId);
        notifyOpenBetsCount(eventData.openBetsCount);
    }

    private void onLeagueSwitched(String leagueId) {
        loadEvents();
    }

    /**
     * Stores the three values under the keys onCreate reads back. leagues must be an ArrayList at
     * run time, or the cast throws ClassCastException.
     */
    public static MatchEventsFragment newInstance(String leagueId,
                                                  MarketType marketType,
                                                  List<League> leagues) {
        Bundle args = new Bundle();
        args.putString("league_id", leagueId);
        args.putParcelable("market_type", marketType);
        args.putParcelableArrayList("league_data", (ArrayList<? extends Parcelable>) leagues);

        MatchEventsFragment fragment = new MatchEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyDataUpdated() {
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onLoaded();
        }
    }

    /**
     * Smoothly scrolls to the header whose id equals leagueId exactly (case-sensitive), snapping
     * it to the top; does nothing when no header matches.
     */
    public void scrollToLeague() {
        if (marketType.attributes.hasSpanner) {
            for (int index = 0; index < spinnerAdapter.getItemCount(); index++) {
                MultiItemEntity item = spinnerAdapter.getItem(index);
                if (item instanceof LeagueItem) {
                    if (((LeagueItem) item).getLeagueId().equals(leagueId)) {
                        smoothScroller.setTargetPosition(index);
                        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        break;
                    }
                }
            }
        } else {
            for (int index = 0; index < eventAdapter.getItemCount(); index++) {
                MultiItemEntity item = eventAdapter.getItem(index);
                if (item instanceof LeagueItem) {
                    if (((LeagueItem) item).getLeagueId().equals(leagueId)) {
                        smoothScroller.setTargetPosition(index);
                        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                        break;
                    }
                }
            }
        }
    }

    /**
     * With no signed-in account it only asks the host to refresh; when isBetBlocked holds it
     * stops. Otherwise it looks up the event, market and outcome in the loaded eventData, stores a
     * GiftEntry in AppContainer under a key built from it and marks the row selected.
     */
    @Override
    public void onOutcomeSelected(EventOutcome outcome) {
        if (AccountHelper.getInstance().getAccount() == null) {
            refreshHost();
        } else {
            if (JalveDorNavigator.isBetBlocked(getActivity(), jalveDorManager)) {
                return;
            }
            Event event = JalveDorNavigator.findEvent(eventData.events, outcome.eventId);
            Market market = JalveDorNavigator.findMarket(event, outcome.marketId);
            Outcome selectedOutcome = JalveDorNavigator.findOutcome(market, outcome.outcomeId);
            GiftEntry entry = new GiftEntry(outcome.eventId, outcome.marketId, outcome.outcomeId,
                    market.title, selectedOutcome.desc, selectedOutcome.odds,
                    event.homeTeamName, event.awayTeamName, selectedOutcome.probability);
            // This key must equal the one onOutcomeDeselected builds from the same three ids, or
            // the entry can't be removed later.
            String key = JalveDorNavigator.buildOutcomeKey(entry);
            AppContainer.getInstance().putGiftEntry(key, entry);
            updateSelection(outcome.eventId, key, true, outcome.index);
        }
    }

    @Override
    public void onOutcomeDeselected(EventOutcome outcome) {
        // No account or block check here, so a deselect always removes the entry and clears the
        // mark.
        String key = JalveDorNavigator.buildOutcomeKey(outcome.eventId, outcome.marketId, outcome.outcomeId);
        AppContainer.getInstance().removeGiftEntry(key);
        updateSelection(outcome.eventId, key, false, outcome.index);
    }

    @Override
    public void onShowDetails(String eventId) {
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onSelectionChanged(eventId, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments marketType stays null, and onCreateView then returns no view.
        if (getArguments() != null) {
            marketType = getArguments().getParcelable("market_type");
            leagueId = getArguments().getString("league_id");
            leagues = getArguments().getParcelableArrayList("league_data");
            accountId = AppContainer.getInstance().getAccountId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iwqk_layout_events, container, false);
        if (marketType == null) {
            // A null view means onViewCreated isn't called, so loadEvents never runs without a
            // market type.
            return null;
        }
        recyclerView = view.findViewById(R.id.iv_match_event_list);
        smoothScroller = new LinearSmoothScroller(requireContext()) {
            // Align the target item with the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }
        };
        if (marketType.attributes.hasSpanner) {
            spinnerAdapter = new MatchEventSpinnerAdapter(imageService, jalveDorManager);
            spinnerAdapter.bindToRecyclerView(recyclerView);
        } else {
            eventAdapter = new MatchEventAdapter(imageService);
            eventAdapter.bindToRecyclerView(recyclerView);
        }
        // While the page is visible, tracks the top row: a header saves (leagueId, false) and
        // shows the league id as subtitle; a match row saves (eventId, true) and shows its round
        // label. scrollToSelection later restores exactly this row; other row kinds, or a position
        // at or past the row count, change nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (getUserVisibleHint()) {
                    if (marketType.attributes.hasSpanner) {
                        if (spinnerAdapter.getItemCount() > firstVisibleItemPosition) {
                            MultiItemEntity multiItemEntity = spinnerAdapter.getItem(firstVisibleItemPosition);
                            if (multiItemEntity instanceof LeagueItem) {
                                leagueSwitchViewModel.headerSubtitle.setValue(((LeagueItem) multiItemEntity).getLeagueId());
                                leagueSwitchViewModel.leagueSelection = new Pair<>(((LeagueItem) multiItemEntity).getLeagueId(), false);
                            } else if (multiItemEntity instanceof MatchSpannerItem) {
                                leagueSwitchViewModel.headerSubtitle.setValue(((MatchSpannerItem) multiItemEntity).roundLabel);
                                leagueSwitchViewModel.leagueSelection = new Pair<>(((MatchSpannerItem) multiItemEntity).eventId, true);
                            }
                        }
                    } else {
                        if (eventAdapter.getItemCount() > firstVisibleItemPosition) {
                            MultiItemEntity multiItemEntity = eventAdapter.getItem(firstVisibleItemPosition);
                            if (multiItemEntity instanceof LeagueItem) {
                                leagueSwitchViewModel.headerSubtitle.setValue(((LeagueItem) multiItemEntity).getLeagueId());
                                leagueSwitchViewModel.leagueSelection = new Pair<>(((LeagueItem) multiItemEntity).getLeagueId(), false);
                            } else if (multiItemEntity instanceof MatchEventItem) {
                                leagueSwitchViewModel.headerSubtitle.setValue(((MatchEventItem) multiItemEntity).roundLabel);
                                leagueSwitchViewModel.leagueSelection = new Pair<>(((MatchEventItem) multiItemEntity).eventId, true);
                            }
                        }
                    }
                }
            }
        });
        // Runs after the adapter exists, since a value delivered to the observers scrolls and
        // rebuilds through it.
        observeViewModels();
        return view;
    }

    /**
     * Stays true until the first onResume; setUserVisibleHint and onResume use it to skip work
     * that the first load in onViewCreated covers or that would need the adapters.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onViewCreated, which already loaded, so only later resumes
        // reload.
        if (!firstResume) {
            loadEvents();
        }
        firstResume = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; the firstResume check keeps
        // scrollToSelection away from null adapters, and later visibility changes restore the
        // saved row.
        if (!firstResume) {
            scrollToSelection();
        }
    }

}
