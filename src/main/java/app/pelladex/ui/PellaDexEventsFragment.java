/*
 * Shows events grouped under league headers in an expandable list and keeps the list in step with
 * a LeagueSwitchViewModel shared across the activity. Leagues come from the fragment arguments and
 * events from the view model's EventData. buildItems nests each league's events under its header,
 * and refreshEvents rebuilds the list, then reports round and bet counts to a TicketEventListener
 * host. The view model's leagueSelection pair holds an id and whether it names an event (true) or
 * a league (false). Scrolling and headerTitle changes write it, and scrollToSelectedItem reads it
 * after rebuilds and visibility changes.
 */
package app.pelladex.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.pelladex.PellaDexUtils;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.TicketEventListener;

import torsavik.ticket.EventOutcome;
import torsavik.ticket.LeagueItem;
import torsavik.ticket.MatchEventItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.PellaDexEventAdapter;
import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.service.ImageService;
import com.elnetia.plugin.torsavik.viewmodel.LeagueSwitchViewModel;

import java.util.ArrayList;
import java.util.List;

public class PellaDexEventsFragment extends TalroToFragment
        implements MatchEventItem.MatchEventListener {

    /**
     * The cast requires the caller's list to be an ArrayList, since putParcelableArrayList takes
     * only that type.
     */
    public static PellaDexEventsFragment newInstance(String leagueId, List<League> list) {
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUE_ID, leagueId);
        PellaDexEventsFragment fragment = new PellaDexEventsFragment();
        args.putParcelableArrayList(ARG_LEAGUE_DATA, (ArrayList) list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These three are never assigned in this class. onCreate reads oddsFormatter and onCreateView
     * hands imageService and oddsFormatter to the adapter, so all must be set before those
     * callbacks run.
     */
    GiftNavigator navigator;
    TorsaVikState oddsFormatter;
    ImageService imageService;

    private static final String ARG_LEAGUE_ID = "league_id";
    private static final String ARG_LEAGUE_DATA = "league_data";

    private boolean firstResume = true;
    /**
     * Suppresses the gift page on the first true visibility hint only.
     */
    private boolean firstVisibleHint = true;

    private RecyclerView eventList;
    RecyclerView.SmoothScroller smoothScroller;
    private PellaDexEventAdapter adapter;
    private LeagueSwitchViewModel viewModel;
    private EventData eventData;
    private List<MatchEventItem> items = new ArrayList<>();
    private List<League> leagues = new ArrayList<>();
    private String leagueId;
    private String userCode;
    private String deviceId;
    /**
     * A non-null headerTitle value becomes the selected league id. While visible, the list scrolls
     * to that league and headerTitle is reset to null, which notifies this observer again and is
     * dropped by the null check. The selection is stored as a league (false) either way, so
     * scrollToSelectedItem can restore it later.
     */
    private final Observer<String> leagueSelectionObserver =
            new Observer<String>() {
                @Override
                public void onChanged(String selectedLeagueId) {
                    if (selectedLeagueId != null) {
                        PellaDexEventsFragment pellaDexEventsFragment =
                                PellaDexEventsFragment.this;
                        pellaDexEventsFragment.leagueId = selectedLeagueId;
                        boolean visible = pellaDexEventsFragment.getUserVisibleHint();
                        if (visible) {
                            PellaDexEventsFragment.this.scrollToLeague();
                            PellaDexEventsFragment.this.viewModel.headerTitle.setValue(null);
                        }
                        PellaDexEventsFragment.this.viewModel.leagueSelection =
                                new Pair<>(PellaDexEventsFragment.this.leagueId, false);
                    }
                }
            };

    @Override
    public void onOutcomeSelected(EventOutcome eventOutcome) {
    }

    /**
     * Forwards the event id only to a host that implements TicketEventListener; any other host
     * gets nothing.
     */
    @Override
    public void onShowDetails(String eventId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TicketEventListener) {
            ((TicketEventListener) activity).onSelectionChanged(eventId, true);
        }
    }

    @Override
    public void onOutcomeDeselected(EventOutcome eventOutcome) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, leagueId, userCode and deviceId stay null and leagues keeps its empty
        // list, so buildItems produces no headers.
        if (getArguments() != null) {
            userCode = oddsFormatter.getEventId();
            leagueId = getArguments().getString(ARG_LEAGUE_ID);
            deviceId = PellaDexUtils.getMarketType();
            leagues = getArguments().getParcelableArrayList(ARG_LEAGUE_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(
                R.layout.iwqk_layout_bet_builder_events, viewGroup, false);
        eventList = view.findViewById(R.id.event_list);
        // One scroller is reused for every scrollToLeague call, which sets its target position
        // just before each start.
        smoothScroller =
                new LinearSmoothScroller(requireContext()) {
                    // snap the target item to the start of the list
                    @Override
                    protected int getVerticalSnapPreference() {
                        return -1;
                    }
                };
        // Orientation 1 is vertical, matching the list, and the divider is drawn as a flat color.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(
                        getContext(), 1);
        dividerItemDecoration.setDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getContext(), R.color.brand_secondary_disable)));
        eventList.addItemDecoration(dividerItemDecoration);
        adapter = new PellaDexEventAdapter(imageService, oddsFormatter);
        adapter.bindToRecyclerView(eventList);
        // Must run before onViewCreated calls refreshEvents, because refreshEvents reads
        // viewModel.
        bindViewModel();
        eventList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Acts only while visible and in state 1 or 2 (dragging or settling), so
                        // user flings and scrollToLeague's smooth scroll update the selection,
                        // while idle-state calls are ignored. A league header at the top records
                        // its id and a league selection. An event row records its round label and
                        // an event selection.
                        int firstVisibleItemPosition =
                                ((LinearLayoutManager) recyclerView.getLayoutManager())
                                        .findFirstVisibleItemPosition();
                        boolean visible = PellaDexEventsFragment.this.getUserVisibleHint();
                        if (visible
                                && (recyclerView.getScrollState() == 1
                                || recyclerView.getScrollState() == 2)
                                && PellaDexEventsFragment.this.adapter.getItemCount()
                                > firstVisibleItemPosition) {
                            MultiItemEntity item =
                                    PellaDexEventsFragment.this.adapter.getItem(
                                            firstVisibleItemPosition);
                            if (item instanceof LeagueItem) {
                                LeagueItem leagueItem = (LeagueItem) item;
                                PellaDexEventsFragment.this.viewModel.headerSubtitle.setValue(
                                        leagueItem.getLeagueId());
                                PellaDexEventsFragment.this.viewModel.leagueSelection =
                                        new Pair<>(leagueItem.getLeagueId(), false);
                            } else if (item instanceof MatchEventItem) {
                                MatchEventItem matchEventItem = (MatchEventItem) item;
                                PellaDexEventsFragment.this.viewModel.headerSubtitle.setValue(
                                        matchEventItem.roundLabel);
                                PellaDexEventsFragment.this.viewModel.leagueSelection =
                                        new Pair<>(matchEventItem.eventId, true);
                            }
                        }
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the refresh in onViewCreated, so only later resumes rebuild
        // from the view model.
        if (!firstResume) {
            refreshEvents();
        }
        firstResume = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        refreshEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While the tutorial is not shown, every true hint after the first opens the gift page.
        // firstVisibleHint is cleared on each true hint.
        if (isVisibleToUser) {
            if (!PellaDexUtils.isTutorialShown()) {
                if (!firstVisibleHint) {
                    navigator.openGiftPage(getActivity(), 1);
                }
            }
            firstVisibleHint = false;
        }
        // Runs on both true and false hints, but only after the first resume. A hint can arrive
        // before the view exists, and this guard keeps scrolling from running before the adapter
        // and viewModel are set up.
        if (!firstResume) {
            scrollToSelectedItem();
        }
    }

    private void bindViewModel() {
        // Scoped to the activity, so every fragment there that uses LeagueSwitchViewModel shares
        // the same header values and leagueSelection.
        FragmentActivity activity = requireActivity();
        ViewModelProvider fragmentViewModelProvider = new ViewModelProvider(activity);
        viewModel = fragmentViewModelProvider.get(LeagueSwitchViewModel.class);
        viewModel.headerTitle.observe(getViewLifecycleOwner(), leagueSelectionObserver);
    }

    /**
     * Rebuilds from the view model's current EventData, then reports to the host. It runs from
     * onViewCreated, later resumes and external callers.
     */
    public void refreshEvents() {
        eventData = viewModel.getEventData();
        buildItems();
        onDataRefreshed();
    }

    /** Tells the host the round (number, id) and its open bets count, as the market pages do. */
    private void onDataRefreshed() {
        // A host that is not a TicketEventListener gets no update.
        FragmentActivity host = getActivity();
        if (host instanceof TicketEventListener) {
            ((TicketEventListener) host).onTimeChanged(eventData.roundNumber, eventData.roundId);
            ((TicketEventListener) host).onCountChanged(eventData.openBetsCount);
        }
    }

    private void buildItems() {
        // Each league becomes a header holding its events as children. An event joins a league
        // when the ids match ignoring case and it has at least one market, and only that first
        // market becomes the row's detail. Every event is checked against every league, and
        // leagues without matches still appear as empty headers. For example, three leagues with
        // events in one give three headers, one of them with children.
        String[] empty = new String[0];
        items.clear();
        List<MultiItemEntity> leagueEvents = new ArrayList<>();
        for (League league : leagues) {
            LeagueItem leagueItem =
                    new LeagueItem(league.iconUrl, league.name, empty, league.leagueId);
            for (Event event : eventData.events) {
                Market market = event.markets.isEmpty() ? null : event.markets.get(0);
                if (league.leagueId.equalsIgnoreCase(event.leagueId) && market != null) {
                    leagueItem.addSubItem(
                            new MatchEventItem(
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
                                    JalveDorNavigator.buildEventDetail(
                                            event.eventId, market, oddsFormatter),
                                    event.marketCount,
                                    PellaDexEventsFragment.this,
                                    event.leagueId));
                }
            }

            leagueEvents.add(leagueItem);
        }
        // expandAll puts every event row into the adapter positions next to its header, which the
        // scroll searches rely on. The saved selection is then restored.
        adapter.setNewData(leagueEvents);
        adapter.expandAll();
        scrollToSelectedItem();
    }

    /**
     * Walks adapter positions for the first header whose id equals leagueId and smooth-scrolls
     * there. If none matches, the list does not move.
     */
    public void scrollToLeague() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MultiItemEntity item = adapter.getItem(i);
            if (item instanceof LeagueItem) {
                LeagueItem leagueItem = (LeagueItem) item;
                if (leagueItem.getLeagueId().equals(leagueId)) {
                    smoothScroller.setTargetPosition(i);
                    eventList.getLayoutManager().startSmoothScroll(smoothScroller);
                    return;
                }
            }
        }
    }

    private void scrollToItemAt(int position) {
        ((LinearLayoutManager) eventList.getLayoutManager())
                .scrollToPositionWithOffset(position, 0);
    }

    private void scrollToItemAtDelayed(int position) {
        ((LinearLayoutManager) eventList.getLayoutManager())
                .scrollToPositionWithOffset(position, 0);
    }

    /**
     * When leagueSelection.second is true, it looks for the event row with that id; otherwise it
     * looks for the league header. On the first match it sets the header subtitle and posts a
     * zero-offset jump 200 ms later. With no match nothing changes, and on a non-empty list
     * leagueSelection must already be set.
     */
    private void scrollToSelectedItem() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MultiItemEntity item = adapter.getItem(i);
            if (viewModel.leagueSelection.second) {
                if (item instanceof MatchEventItem) {
                    MatchEventItem matchEventItem = (MatchEventItem) item;
                    if (matchEventItem.eventId.equals(viewModel.leagueSelection.first)) {
                        viewModel.headerSubtitle.setValue(matchEventItem.roundLabel);
                        int position = i;
                        // new Handler() binds to the calling thread's Looper, so this must run on
                        // a thread that has one, such as the main thread.
                        new Handler().postDelayed(() -> scrollToItemAt(position), 200);
                        break;
                    }
                }
            } else if (item instanceof LeagueItem) {
                LeagueItem leagueItem = (LeagueItem) item;
                if (leagueItem.getLeagueId().equals(viewModel.leagueSelection.first)) {
                    viewModel.headerSubtitle.setValue(leagueItem.getLeagueId());
                    int position = i;
                    new Handler().postDelayed(() -> scrollToItemAtDelayed(position), 200);
                    break;
                }
            }
        }
    }
}
