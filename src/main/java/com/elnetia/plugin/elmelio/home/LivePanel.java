/*
 * A home-screen panel that shows live events for one sport and one quick market at a time, loaded
 * over REST and kept current by socket pushes. loadSports fetches the sport list, filters and
 * orders it, builds the sport tabs and then calls loadEvents for the selected sport. The events go
 * into a LiveEventAdapter, and once boost info arrives updateEventView builds one row per event
 * and registers that row's socket topics in topicSubscribers. Picking a sport tab rebuilds the
 * market tabs from stored rules and reloads events, while picking a market tab rebinds the events
 * already held. The host must supply both tab layouts (and optionally the market title) through
 * the setters before loading, and pair subscribePush with unsubscribePush.
 */
package com.elnetia.plugin.elmelio.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;
import app.jalvedor.JalvedorSettings;
import app.boost.BoostInfoRepository;
import app.api2.LorveMexService;
import app.json.JsonParser2;
import app.britera.LiveEventAdapter;
import app.util.ServiceLocator;
import ui.lobby.MarketDescriptions;
import app.elmelio.rules.SportRegistry;
import app.specifier.EventStatusHelper;
import topics.MarketTopicConstants;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ViewContainer;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.ntespm.socket.Topic;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.OrderedSportItem;
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper;
import com.elnetia.plugin.elmelio.data.BelvaDorHelper;
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum;
import com.elnetia.plugin.elmelio.data.ServerProductStatus;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import kotlinx.coroutines.Job;

import viewholder.BaseViewHolder2;
import viewholder.EventViewHolder;

import retrofit2.Call;

/**
 * Registers itself as a JalvedorListener on each successful sport load and unregisters on detach;
 * the callback it serves is refreshOutcomeButtons.
 */
public class LivePanel extends Hilt_LivePanel implements JalvedorSettings.JalvedorListener {

    /**
     * Source of boost info; loadBoostInfo subscribes to it on every successful events load and
     * keeps the returned job so it can be cancelled.
     */
    BoostInfoRepository boostInfoLoader;
    private TabLayout sportTabLayout;
    private TabLayout marketTabLayout;
    private RelativeLayout marketTitle;
    /**
     * Fixed spot key used both to read stored quick-market rules in selectSport and to fetch them
     * after the sports load.
     */
    private final BelvaDorSpotEnum belvaDorSpot = BelvaDorSpotEnum.MAIN_PAGE_LIVE_EVENTS;
    private final LorveMexService liveApi =
            ApiServices.INSTANCE.getLorveMexApiService();
    /**
     * Shared with the adapter through setOutcomeButtons; refreshOutcomeButtons walks it.
     * clearEvents empties it, and a row whose event ends removes only its own buttons.
     */
    private final Set<OutcomeButton> outcomeButtons = new HashSet<>();
    /**
     * One entry per socket topic of the rows now shown: three per event (event, market status,
     * market odds), and the two market topics share one subscriber. Keys are fresh GroupTopic
     * objects, so lookups and removals depend on GroupTopic equality rather than identity.
     */
    private final Map<Topic, Subscriber> topicSubscribers = new HashMap<>();
    private LoadingView loadingView;
    private ViewContainer eventViewManager;
    /**
     * Pending sport list call; cancelRequests cancels it and onResponseComplete sets it back to
     * null.
     */
    private Call<BaseResponse<List<Sport>>> sportsCall;
    private Call<BaseResponse<List<Event>>> eventsCall;
    /**
     * Boost subscription job; it is replaced on each loadBoostInfo, and any older one is cancelled
     * first.
     */
    private Job boostRequest;
    /**
     * Guards tab rebuilding in renderSportTabs and the market-tab rebuild triggered by the sport
     * tab listener, so these two never interleave.
     */
    private final Object sportLock = new Object();
    /**
     * Kept as a single instance so that unsubscribeSportList passes the same subscriber object
     * that subscribeSportList registered.
     */
    private final Subscriber sportListSubscriber = s -> onSportListMessage(s);
    /**
     * Replaced as a whole by each successful events load; row views are tagged with their index
     * into this list.
     */
    private List<Event> events = new ArrayList<>();
    /**
     * Rebuilt on every boost update; each map carries the keys tournamentId, eventId, marketId and
     * productId.
     */
    private final List<Map<String, String>> boostMatches = new ArrayList<>();
    /**
     * Socket sport-list messages are ignored until the first sport list response has completed.
     */
    private boolean sportsLoaded = false;
    private final List<Sport> sports = new ArrayList<>();
    private LiveEventAdapter marketAdapter;
    private TextView allGamesLink;
    /**
     * Only ever true in this class; it gates the subscribe and unsubscribe calls for the sport
     * list topic.
     */
    private boolean liveSportsPushEnabled = true;
    public View contentView;
    /**
     * True when setFixedSportId got a non-empty id. The sport tabs are then hidden, and the sport
     * is found by id instead of by tab selection.
     */
    private boolean fixedSport = false;
    private String fixedSportId = "";

    /**
     * Set by onShown and onHidden; read when quick-market rules arrive, so market tabs are not
     * rebuilt while the panel is hidden.
     */
    private boolean visibleToUser;
    /**
     * Set on attach and consumed by onShown, which then refreshes the outcome buttons once.
     */
    private boolean pendingRefresh;

    public LivePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancels all three pending loads, so a new load cannot be overwritten by late results from an
     * older one. loadEvents calls this too, so it also drops a pending sport list call and the
     * boost subscription.
     */
    private void cancelRequests() {
        if (sportsCall != null) {
            sportsCall.cancel();
            sportsCall = null;
        }
        if (eventsCall != null) {
            eventsCall.cancel();
            eventsCall = null;
        }
        if (boostRequest != null) {
            boostRequest.cancel(null);
            boostRequest = null;
        }
    }

    /**
     * Keeps each entry that is non-null, valid and supported by the registry, and calls fixData on
     * it, which changes the caller's Sport objects in place. An empty input gives an empty list.
     */
    private List<Sport> getValidSports(List<Sport> sports) {
        List<Sport> validSports = new ArrayList<>();
        for (Sport sport : sports) {
            if (sport != null && sport.isValid() && SportRegistry.getInstance().isSportSupported(sport.id)) {
                sport.fixData();
                validSports.add(sport);
            }
        }
        return validSports;
    }

    /**
     * Only one boost subscription is live at a time; each callback sets the boost flags on the
     * adapter and then builds the rows.
     */
    private void loadBoostInfo(LiveEventAdapter adapter) {
        if (boostRequest != null) {
            boostRequest.cancel(null);
            boostRequest = null;
        }
        boostRequest = boostInfoLoader.subscribeBoostInfo(new BoostInfoRepository.BoostInfoListener() {

            @Override
            public void onBoostInfo(BoostInfo boostInfo) {
                // With no boost info the rows are still built; the adapter's boost flag and
                // matches are left as they were.
                if (boostInfo == null) {
                    updateView();
                    return;
                }
                long now = System.currentTimeMillis();
                // Both bounds are exclusive. With usableTime 1000 and expireTime 2000, now 1500
                // gives true, and now 1000 or 2000 gives false.
                boolean isUseBoost = (now > boostInfo.usableTime && now < boostInfo.expireTime);
                adapter.showUseBoost(isUseBoost);
                boostMatches.clear();
                if (boostInfo.details != null) {
                    // Each detail must be a JSON object holding all four fields; a missing field
                    // or a non-object entry throws inside the callback.
                    for (JsonElement e : boostInfo.details) {
                        Map<String, String> map = new HashMap<>();
                        JsonObject object = e.getAsJsonObject();
                        map.put("tournamentId", object.get("tournamentId").getAsString());
                        map.put("eventId", object.get("eventId").getAsString());
                        map.put("marketId", object.get("marketId").getAsString());
                        // A productId of 0 is stored as an empty string, and any other value as
                        // its decimal text, so 3 becomes "3".
                        if (object.get("productId").getAsInt() == 0) {
                            map.put("productId", "");
                        } else {
                            map.put("productId", String.valueOf(object.get("productId").getAsInt()));
                        }
                        boostMatches.add(map);
                    }
                }
                adapter.setBoostMatch(boostMatches);
                updateView();
            }

            // Any exception while building rows hides the whole panel instead of leaving it half
            // built.
            public void updateView() {
                try {
                    updateEventView(adapter);
                } catch (Exception e) {
                    timber.log.Timber.tag("SB_LIVE_PANEL").w(e, "error to show events");
                    hidePanel();
                }
            }
        });
    }

    /**
     * Compares position by position with the Sport tags of the current tabs, using Sport.equals.
     * The same sports in another order count as different, and an empty list matches a layout with
     * no tabs.
     */
    private boolean hasSameSports(List<Sport> newSports) {
        int tabCount = sportTabLayout.getTabCount();
        if (tabCount != newSports.size()) {
            return false;
        }
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = sportTabLayout.getTabAt(i);
            Sport sport = (Sport) tab.getTag();
            if (!sport.equals(newSports.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Swaps the loading view for the rows and shows the market title when the host supplied one.
     */
    private void showMarketTitle() {
        eventViewManager.show();
        loadingView.hide();
        if (marketTitle != null) {
            marketTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the host's content view as well as the panel, so that the whole section disappears.
     */
    private void hidePanel() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /**
     * The payload is a JSON array whose items are each parsed into a Sport, then filtered and
     * ordered exactly as the REST path does. An unchanged list is ignored, an empty one hides the
     * panel, and a JSON error is printed while the current tabs stay as they are.
     */
    private void onSportListMessage(String data) {
        timber.log.Timber.tag("SB_LIVE_SPORT_LIST").d("on receive sport list message: %s", data);
        if (!sportsLoaded) {
            return;
        }
        JsonParser2 parser = ServiceLocator.getWebService();
        try {
            List<Sport> socketSport = new ArrayList<>();
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                String evtData = array.getString(i);
                Sport sport = parser.fromJson(evtData, Sport.class);
                socketSport.add(sport);
            }
            List<Sport> validSports = getValidSports(socketSport);
            List<Sport> newSports = sortSportsByOrder(validSports);
            if (hasSameSports(newSports)) {
                return;
            }
            sports.clear();
            sports.addAll(newSports);
            if (sports.isEmpty()) {
                hidePanel();
            } else {
                renderSportTabs();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the live page for the selected sport, passing its id under "key_sport_id". Nothing
     * happens when no sport is selected.
     */
    private void onBottomAllClicked(View v) {
        Sport selectedSport = getSelectedSport();
        if (selectedSport != null) {
            Intent intent = new Intent(getContext(), LivePageActivity.class);
            intent.putExtra("key_sport_id", selectedSport.id);
            getContext().startActivity(intent);
        }
    }

    /**
     * The tap listener removes itself before reloading, so one tap starts only one reload;
     * loadEvents(false) always shows the spinner.
     */
    private void showNoGames() {
        marketTabLayout.setVisibility(GONE);
        loadingView.showEmptyText(R.string.common_functions__no_game);
        loadingView.setRootClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setRootClickListener(null);
                loadEvents(false);
            }
        });
    }

    // Tabs

    private void renderSportTabs() {
        // The selection is read before the tabs are removed, so the same sport can be selected
        // again by id after the rebuild.
        Sport selectedSport = getSelectedSport();
        synchronized (sportLock) {
            sportTabLayout.removeAllTabs();
            for (Sport sport : sports) {
                // TabLayout selects the first tab added to an empty layout, which fires
                // sportTabListener; a later tab matching the old selection then takes over.
                TabLayout.Tab tab = sportTabLayout.newTab()
                        .setText(sport.name)
                        .setTag(sport);
                sportTabLayout.addTab(tab);
                if (selectedSport != null && TextUtils.equals(selectedSport.id, sport.id)) {
                    tab.select();
                }
            }
            // After the rebuild the market tabs follow whichever sport ends up selected; in fixed
            // mode that sport is the one matching fixedSportId.
            Sport currentSport = getSelectedSport();
            selectSport(currentSport);
        }
    }

    /**
     * Rebuilds the market tabs from the rules stored for this sport. It does nothing when no rules
     * are stored or when they equal the current tabs in the same order.
     */
    private void selectSport(Sport sport) {
        if (sport == null) {
            return;
        }
        List<RegularMarketRule> dbRules = BelvaDorHelper.getFromStorage(belvaDorSpot, sport.id);
        if (dbRules.isEmpty() || dbRules.equals(getCurrentMarkets())) {
            return;
        }

        int tabCount = marketTabLayout.getTabCount();
        RegularMarketRule selectedRule = null;
        // The previous market is carried over only when more than one tab existed, so a single-tab
        // layout does not force its market onto the new list.
        if (tabCount > 1) {
            selectedRule = getSelectedMarket();
        }

        // The listener is detached while tabs are removed, added and selected, so those steps do
        // not each clear and rebuild the rows. The delayed runnable attaches it again.
        marketTabLayout.removeOnTabSelectedListener(marketTabListener);
        marketTabLayout.removeAllTabs();

        // The first tab is selected explicitly only when the market tabs are visible and no tab
        // matched the previous market, which sets select to false.
        boolean select = marketTabLayout.getVisibility() == VISIBLE;
        for (RegularMarketRule rule : dbRules) {
            TabLayout.Tab tab = marketTabLayout.newTab()
                    .setTag(rule)
                    .setText(MarketDescriptions.getRuleDescription(rule));
            marketTabLayout.addTab(tab);
            if (selectedRule != null && TextUtils.equals(selectedRule.getMarketId(), rule.getMarketId())) {
                tab.select();
                select = false;
            }
        }
        if (select && marketTabLayout.getChildCount() > 0) {
            TabLayout.Tab tab = marketTabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
        // After 100 ms the current tab is selected again while the listener is still detached, so
        // this does not reach marketTabListener. Only later market changes trigger a rebind.
        marketTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = marketTabLayout.getSelectedTabPosition();
                if (position > -1) {
                    TabLayout.Tab tab = marketTabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }

                marketTabLayout.addOnTabSelectedListener(marketTabListener);
            }
        }, 100);
    }

    /**
     * Topics must be unsubscribed before the map is cleared; clearing first would drop the only
     * record of the live subscriptions.
     */
    private void clearEvents() {
        eventViewManager.removeAllViews();
        outcomeButtons.clear();
        unsubscribeTopics();
        topicSubscribers.clear();
    }

    /**
     * Returns the rule tags in tab order, or an empty list when there are no tabs; selectSport
     * compares this with the stored rules.
     */
    private List<RegularMarketRule> getCurrentMarkets() {
        List<RegularMarketRule> currentMarkets = new ArrayList<>();
        for (int i = 0; i < marketTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = marketTabLayout.getTabAt(i);
            currentMarkets.add((RegularMarketRule) tab.getTag());
        }
        return currentMarkets;
    }

    /**
     * Returns null when there are no tabs or none is selected (a position of -1).
     */
    private RegularMarketRule getSelectedMarket() {
        int marketIndex = -1;
        if (marketTabLayout.getTabCount() > 0) {
            marketIndex = marketTabLayout.getSelectedTabPosition();
        }
        if (marketIndex > -1) {
            TabLayout.Tab tab = marketTabLayout.getTabAt(marketIndex);
            return (RegularMarketRule) tab.getTag();
        }
        return null;
    }

    /**
     * In fixed mode the tab whose Sport id equals fixedSportId is returned, whatever tab is
     * selected, and null if no tab has that id. Otherwise the selected tab's Sport is returned.
     */
    private Sport getSelectedSport() {
        if (fixedSport) {
            for (int i =0;i < sportTabLayout.getTabCount();i++){
                TabLayout.Tab tab = sportTabLayout.getTabAt(i);
                Sport sport = (Sport) tab.getTag();
                if (TextUtils.equals(fixedSportId,sport.id)) {
                    return sport;
                }
            }
            return null;
        } else {
            int sportIndex = -1;
            if (sportTabLayout.getTabCount() > 0) {
                sportIndex = sportTabLayout.getSelectedTabPosition();
            }
            if (sportIndex > -1) {
                TabLayout.Tab tab = sportTabLayout.getTabAt(sportIndex);
                return (Sport) tab.getTag();
            }
        }
        return null;
    }

    /**
     * In fixed mode the panel's own visibility is left to the host and the sport tabs stay hidden;
     * the market tabs and the all-games link are always shown.
     */
    private void showContent() {
        if (!fixedSport) {
            setVisibility(VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        sportTabLayout.setVisibility(fixedSport? View.GONE : View.VISIBLE);
        marketTabLayout.setVisibility(VISIBLE);
        allGamesLink.setVisibility(VISIBLE);
    }

    /**
     * The order comes from the stored OrderedSportItem list, and sports whose id is missing from
     * it are dropped. For input [a, b] and stored order [b, a, c], the result is [b, a]. With
     * duplicate ids in the input, the later one wins.
     */
    private List<Sport> sortSportsByOrder(List<Sport> sports) {
        List<Sport> orderedSports = new ArrayList<>();
        Map<String, Sport> mapSports = new HashMap<>();
        for (Sport sport : sports) {
            mapSports.put(sport.id, sport);
        }

        List<OrderedSportItem> items = OrderedSportItemHelper.getFromStorage(1);
        for (OrderedSportItem item : items) {
            Sport sport = mapSports.get(item.id);
            if (sport == null) {
                continue;
            }
            orderedSports.add(sport);
        }
        return orderedSports;
    }

    // Topic subscription

    private void subscribeTopics() {
        // Registers every entry now in the map; updateEventView calls it after building rows, and
        // subscribePush calls it to resume.
        for (Map.Entry<Topic, Subscriber> entry : topicSubscribers.entrySet()) {
            SocketPushManager.getInstance().subscribeTopic(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sport list pushes go to onSportListMessage, which ignores them until the first sport load
     * has completed.
     */
    private void subscribeSportList() {
        SocketPushManager.getInstance().subscribeTopic(new GroupTopic("live^sports"), sportListSubscriber);
    }

    private void unsubscribeTopics() {
        for (Map.Entry<Topic, Subscriber> entry : topicSubscribers.entrySet()) {
            SocketPushManager.getInstance().unsubscribeTopic(entry.getKey(), entry.getValue());
        }
    }

    private void unsubscribeSportList() {
        SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic("live^sports"), sportListSubscriber);
    }

    /**
     * Rebuilds every row from scratch: all old rows and subscriptions are cleared first, and with
     * no selected market the no-games state is shown. Each event gets a new view holder of view
     * type 1, bound at its index i. Its item view is tagged with i, so socket callbacks can rebind
     * the same position later.
     */
    private void updateEventView(final LiveEventAdapter adapter) {
        timber.log.Timber.tag("SB_LIVE_PANEL").d("updateEventView, remove all event views, mEventList.size(): %s", events.size());
        clearEvents();
        RegularMarketRule rule = getSelectedMarket();
        if (rule == null) {
            timber.log.Timber.tag("SB_LIVE_PANEL").w("no selected market to update event view");
            showNoGames();
            return;
        }
        // The layout state is reset to 0 before all rows are bound; the removal path below sets it
        // to the index of the row that moves up.
        adapter.setLayoutState(0);
        for (int i = 0; i < events.size(); i++) {
            final Event event = events.get(i);
            final EventViewHolder viewHolder = (EventViewHolder) adapter.onCreateViewHolder(this, 1);
            adapter.onBindViewHolder(viewHolder, i);
            viewHolder.itemView.setTag(R.id.live_panel, i);
            timber.log.Timber.tag("SB_LIVE_PANEL").d("add event view, event: %s", event);
            eventViewManager.addView(viewHolder.itemView);

            // Anonymous classes cannot take constructor arguments, so bind() stores the adapter
            // and holder. The row index is read from the view tag on each message, not captured.
            Subscriber marketSubscriber = new Subscriber() {

                private LiveEventAdapter adapter;
                private EventViewHolder holder;

                Subscriber bind(LiveEventAdapter adapter, EventViewHolder holder) {
                    this.adapter = adapter;
                    this.holder = holder;
                    return this;
                }

                @Override
                public void onReceive(String message) {
                    timber.log.Timber.tag("SB_LIVE_PANEL").d("on receive market message: %s", message);
                    int index = (int) holder.itemView.getTag(R.id.live_panel);
                    adapter.onMarketSocketMessage(message);
                    adapter.onBindViewHolder(holder, index);
                }
            }.bind(adapter, viewHolder);

            // Both market topics use the market selected when the rows were built and the constant
            // product id; a market change rebuilds the rows and their topics.
            String marketId = rule.getMarketId();
            topicSubscribers.put(
                    new GroupTopic(event.getMarketStatusTopic(MarketTopicConstants.PRODUCT_ID, marketId)),
                    marketSubscriber
            );
            topicSubscribers.put(
                    new GroupTopic(event.getMarketOddsTopic(MarketTopicConstants.PRODUCT_ID, marketId)),
                    marketSubscriber
            );

            // Holds the market id and market subscriber so that, once the event ends, it can
            // unsubscribe the exact pairs registered for this row.
            Subscriber eventSubscriber = new Subscriber() {

                private LiveEventAdapter adapter;
                private EventViewHolder holder;
                private Event event;
                private String marketId;
                private Subscriber marketSubscriber;

                Subscriber bind(
                        LiveEventAdapter adapter,
                        EventViewHolder holder,
                        Event event,
                        String marketId,
                        Subscriber marketSubscriber
                ) {
                    this.adapter = adapter;
                    this.holder = holder;
                    this.event = event;
                    this.marketId = marketId;
                    this.marketSubscriber = marketSubscriber;
                    return this;
                }

                @Override
                public void onReceive(final String message) {
                    timber.log.Timber.tag("SB_LIVE_PANEL").d("on receive event message: %s", message);
                    event.update(message);
                    // While the updated status is still active, the row is rebound in place from
                    // layout state 0 and kept. Any other update goes on to the removal below.
                    if (EventStatusHelper.isActive(event.status)) {
                        int index = (int) holder.itemView.getTag(R.id.live_panel);
                        adapter.setLayoutState(0);
                        adapter.onBindViewHolder(holder, index);
                        return;
                    }

                    // The event left the list: drop its view and its topics
                    View next = null;
                    // Only the first row has a follower moved into first place. For rows tagged 0,
                    // 1 and 2, ending event 0 makes the row tagged 1 first, and it is rebound with
                    // layout state 1.
                    if (eventViewManager.indexOfChild(holder.itemView) == 0
                            && eventViewManager.getChildCount() > 1) {
                        next = eventViewManager.getChildAt(1);
                    }
                    timber.log.Timber.tag("SB_LIVE_PANEL").d("remove event view, event: %s", event);
                    eventViewManager.removeView(holder.itemView);
                    if (next != null) {
                        int nextIndex = (int) next.getTag(R.id.live_panel);
                        adapter.setLayoutState(nextIndex);
                        // Relies on each row view holding its view holder under the R.id.root tag.
                        adapter.onBindViewHolder((BaseViewHolder2) next.getTag(R.id.root), nextIndex);
                    }
                    // Removing the last remaining row switches the panel to the no-games state.
                    if (eventViewManager.getChildCount() == 0) {
                        showNoGames();
                    }

                    // Cleanup runs only while the event topic is still registered, so a second
                    // inactive update for the same event does nothing more. The row's buttons
                    // leave the shared set, and its three topics are unsubscribed and removed.
                    if (topicSubscribers.containsKey(new GroupTopic(event.getTopic()))) {
                        for (OutcomeButton button : holder.outcomeButtons) {
                            outcomeButtons.remove(button);
                        }
                        SocketPushManager.getInstance().unsubscribeTopic(
                                new GroupTopic(event.getTopic()),
                                this
                        );
                        SocketPushManager.getInstance().unsubscribeTopic(
                                new GroupTopic(event.getMarketStatusTopic(MarketTopicConstants.PRODUCT_ID, marketId)),
                                marketSubscriber
                        );
                        SocketPushManager.getInstance().unsubscribeTopic(
                                new GroupTopic(event.getMarketOddsTopic(MarketTopicConstants.PRODUCT_ID, marketId)),
                                marketSubscriber
                        );
                        topicSubscribers.remove(new GroupTopic(event.getTopic()));
                        topicSubscribers.remove(new GroupTopic(event.getMarketStatusTopic(MarketTopicConstants.PRODUCT_ID, marketId)));
                        topicSubscribers.remove(new GroupTopic(event.getMarketOddsTopic(MarketTopicConstants.PRODUCT_ID, marketId)));
                    }
                }
            }.bind(adapter, viewHolder, event, marketId, marketSubscriber);

            // The event subscriber is keyed by the event's own topic, which is the key that the
            // check above looks for.
            topicSubscribers.put(new GroupTopic(event.getTopic()), eventSubscriber);
        }

        // Topics are subscribed only after all rows exist, so every message finds its row's view
        // holder.
        showMarketTitle();

        subscribeTopics();
    }

    /**
     * JalvedorListener callback; it refreshes every outcome button held by the rows now shown.
     */
    @Override
    public void refreshOutcomeButtons() {
        Iterator<OutcomeButton> it = outcomeButtons.iterator();
        while (it.hasNext()) {
            it.next().refresh();
        }
    }

    /**
     * A sport change rebuilds the market tabs under the lock, then clears the rows and reloads
     * events, showing the spinner.
     */
    private TabLayout.OnTabSelectedListener sportTabListener =
            new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            synchronized (sportLock) {
                Sport sport = (Sport) tab.getTag();
                selectSport(sport);
            }
            clearEvents();
            loadEvents(false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * A market change rebinds the events already loaded to the new market, with no network call,
     * and then logs the choice.
     */
    private TabLayout.OnTabSelectedListener marketTabListener =
            new TabLayout.OnTabSelectedListener() {

        private void logSelection() {
            Sport sport = getSelectedSport();
            RegularMarketRule rule = getSelectedMarket();
            if (sport != null && rule != null) {
                // Logs a "quick_market" event whose value is "A_" plus the sport id and market id;
                // for sport 1 and market 18 that is "A_1_18".
                ServiceLocator.getReportHelperService().logEvent("quick_market", "A_" + sport.id + "_" + rule.getMarketId());
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The rows are cleared even when no market is selected or no adapter exists yet, so
            // stale rows never remain under a new tab.
            clearEvents();

            if (getSelectedMarket() == null) {
                return;
            }
            if (marketAdapter == null) {
                return;
            }

            marketAdapter.setEventsForMarket(events, getSelectedMarket());
            updateEventView(marketAdapter);
            logSelection();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Given to the LiveEventAdapter at construction; nothing in this class emits on it.
     */
    private final io.reactivex.subjects.PublishSubject<Boolean> visibilityRelay = io.reactivex.subjects.PublishSubject.create();

    /**
     * Entry point for a full load. It shows the spinner only if the loading view is already
     * showing, cancels any pending work, and requests the sport list.
     */
    public void loadSports() {
        showLoading(true);
        cancelRequests();

        sportsCall = liveApi.getSportList(
                null,
                1,
                null,
                "1",
                null,
                false
        );
        sportsCall.enqueue(new SimpleResponseWrapper<List<Sport>>() {

            /**
             * Rebuilds the market tabs of the given sport once quick markets were fetched,
             * but only while the panel is shown.
             */
            private void onBelvaDorLoaded(Sport sport, List<RegularMarketRule> list) {
                if (!visibleToUser) {
                    return;
                }
                selectSport(sport);
            }

            // Sums eventSize over the sports the registry keeps; counts of 3 and 5 put "8" into
            // the link text.
            private void updateAllGamesCount(List<Sport> sports) {
                sports = SportRegistry.getInstance().filterSports(sports);
                int count = 0;
                for (Sport sport : sports) {
                    count += sport.eventSize;
                }
                allGamesLink.setText(getResources().getString(R.string.live__all_events, String.valueOf(count)));
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The error state and retry appear only while the loading view is still showing,
                // so an error does not replace content already displayed. A tap retries the whole
                // sport load.
                if (loadingView.isShown()) {
                    loadingView.showError();
                    loadingView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSports();
                        }
                    });
                }
            }

            @Override
            public void onResponseComplete() {
                // Marks the first load as done, which lets socket sport-list messages through from
                // then on.
                sportsCall = null;
                sportsLoaded = true;
            }

            @Override
            public void onSuccess(List<Sport> tabSports) {
                ServerProductStatus status = getServerProductStatus();
                // When the server reports live events as not in service, the tabs and link are
                // hidden, a failure text is shown and all rows are cleared. The sports list is
                // left unchanged.
                if (status != null && !status.isInServing(ServerProductStatus.Product.LIVE_EVENTS)) {
                    sportTabLayout.setVisibility(GONE);
                    marketTabLayout.setVisibility(GONE);
                    allGamesLink.setVisibility(GONE);
                    loadingView.showEmptyText(R.string.wap_home__failed_to_load_game_tip);
                    clearEvents();
                    return;
                }

                sports.clear();
                sports.addAll(sortSportsByOrder(getValidSports(tabSports)));
                if (sports.isEmpty()) {
                    hidePanel();
                } else {
                    // Tabs are rebuilt only when the sports changed, so an identical refresh keeps
                    // the user's sport and market selection.
                    if (!hasSameSports(sports)) {
                        renderSportTabs();
                    }
                    updateAllGamesCount(sports);
                    showContent();
                    JalvedorSettings.addListener(LivePanel.this);
                    // Passes true, so the spinner is only kept if it is already showing.
                    loadEvents(true);

                    // The sport is captured before the fetch, so the callback rebuilds the market
                    // tabs for the sport that was selected when the request was made.
                    Sport toFetch = getSelectedSport();
                    BelvaDorHelper.fetch(belvaDorSpot, sports, toFetch, list -> onBelvaDorLoaded(toFetch, list));
                }
            }
        });
    }

    /**
     * Needs both a selected sport and a selected market; without them the no-games state is shown
     * and no request is sent. The cancel step also drops any pending sport call and boost
     * subscription.
     */
    public void loadEvents(boolean loading) {
        Sport sport = getSelectedSport();
        RegularMarketRule rule = getSelectedMarket();
        if (sport == null || rule == null) {
            showNoGames();
            return;
        }

        showLoading(loading);
        cancelRequests();

        eventsCall = liveApi.getIndexLiveEvents(sport.id);
        eventsCall.enqueue(new SimpleResponseWrapper<List<Event>>() {
            @Override
            public void onSuccess(List<Event> data) {
                // The market is read again at response time, because the user may have switched
                // tabs while the call was running.
                events = data;

                RegularMarketRule rule = getSelectedMarket();
                timber.log.Timber.tag("SB_LIVE_PANEL").d("load event, sport: " + sport + ", market: " + rule + ", events: " + data.size());
                if (events.size() == 0 || rule == null) {
                    showNoGames();
                    return;
                }

                marketTabLayout.setVisibility(VISIBLE);
                // The adapter is created once, with the first sport's id, and later loads switch
                // it with loadSport. Its observer rebuilds all rows on any change or range change.
                if (marketAdapter == null) {
                    marketAdapter = new LiveEventAdapter(getContext(), sport.id, null, visibilityRelay, "home/live");
                    marketAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            updateEventView(marketAdapter);
                        }

                        @Override
                        public void onItemRangeChanged(int positionStart, int itemCount) {
                            updateEventView(marketAdapter);
                        }
                    });
                } else {
                    marketAdapter.loadSport(sport.id);
                }
                marketAdapter.setOutcomeButtons(outcomeButtons);
                marketAdapter.setParentView(marketTitle);
                marketAdapter.setLayoutState(0);
                marketAdapter.setEventsForMarket(events, rule);
                // The rows are not built here: they appear when the boost callback runs
                // updateView.
                loadBoostInfo(marketAdapter);
            }

            @Override
            public void onFailure(Throwable throwable) {
                RegularMarketRule rule = getSelectedMarket();
                timber.log.Timber.tag("SB_LIVE_PANEL").d("load event, sport: " + sport + ", market: " + rule + ", failed: " + throwable);
                // As with the sport load, the error and retry appear only while the loading view
                // is showing, and a tap reloads just the events.
                if (loadingView.isShown()) {
                    loadingView.showError();
                    loadingView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadEvents(false);
                        }
                    });
                }
            }

            @Override
            public void onResponseComplete() {
                // Cleared on completion, so cancelRequests skips a call that has already finished.
                eventsCall = null;
            }
        });
    }

    /**
     * Releases the adapter, removes all rows and unsubscribes every topic, including the sport
     * list topic.
     */
    public void clearPanel() {
        if (marketAdapter != null) {
            marketAdapter.release();
        }
        clearEvents();
        unsubscribePush();
    }

    /**
     * Marks the panel as no longer shown to the user.
     */
    public void onHidden() {
        visibleToUser = false;
    }

    /**
     * Marks the panel as shown and runs a refresh of the outcome buttons if one is pending.
     */
    public void onShown() {
        visibleToUser = true;
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshOutcomeButtons();
        }
    }

    /**
     * With loading true the spinner appears only if the loading view is already showing; with
     * false it always appears. Both cases hide the rows and make the market title invisible,
     * keeping its space.
     */
    public void showLoading(boolean loading) {
        if (loading && !loadingView.isShown()) return;
        loadingView.showLoading();
        eventViewManager.hide();
        if (marketTitle != null) {
            marketTitle.setVisibility(INVISIBLE);
        }
    }

    /**
     * Registers the current rows' topics again plus the sport list; this is meant to be paired
     * with unsubscribePush.
     */
    public void subscribePush() {
        subscribeTopics();
        if (liveSportsPushEnabled) {
            subscribeSportList();
        }
    }

    /**
     * Leaves topicSubscribers intact, so a later subscribePush can restore the same row
     * subscriptions.
     */
    public void unsubscribePush() {
        unsubscribeTopics();
        if (liveSportsPushEnabled) {
            unsubscribeSportList();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Outcome buttons are refreshed the next time the panel is shown.
        pendingRefresh = true;
    }

    /**
     * Stops settings callbacks, cancels loads and drops every row subscription. The sport list
     * subscription is left for unsubscribePush.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JalvedorSettings.removeListener(this);
        cancelRequests();
        unsubscribeTopics();
        topicSubscribers.clear();
    }

    /**
     * Finds the loading view and the event container and styles them; 0xFFFFFFFF is opaque white.
     * The container is wrapped in a ViewContainer that the row code adds to and removes from.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.emptyView.setTextColor(0xFFFFFFFF);
        loadingView.getErrorView().getTitle().setTextColor(0xFFFFFFFF);
        Button retry = loadingView.getErrorView().getButton();
        retry.setBackgroundResource(R.drawable.spr_green_btn_bg);
        retry.setTextColor(ContextCompat.getColor(getContext(), R.color.absolute_type1));
        retry.setText(R.string.common_functions__retry);

        allGamesLink = findViewById(R.id.bottom_all);
        allGamesLink.setTextColor(getResources().getColor(R.color.brand_secondary_variable_type3));
        allGamesLink.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.spr_ic_chevron_right_black_24dp),
                null
        );
        allGamesLink.setOnClickListener(v -> onBottomAllClicked(v));

        eventViewManager = new ViewContainer((ViewGroup) findViewById(R.id.event_view_container));
    }

    /**
     * A null or empty id turns fixed mode off; any other id turns it on.
     */
    public void setFixedSportId(String id) {
        fixedSportId = id;
        fixedSport = !TextUtils.isEmpty(id);
    }

    /**
     * Must be called before any load, since the market tab layout is used without null checks. Its
     * listener is attached by selectSport, not here.
     */
    public void setMarketTabLayout(TabLayout marketTabLayout) {
        this.marketTabLayout = marketTabLayout;
        this.marketTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void setMarketTitle(RelativeLayout marketTitle) {
        this.marketTitle = marketTitle;
    }

    /**
     * Must be called before any load. It attaches sportTabListener, so each call adds the listener
     * to the layout it is given.
     */
    public void setSportTabLayout(TabLayout sportTabLayout) {
        this.sportTabLayout = sportTabLayout;
        this.sportTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.sportTabLayout.addOnTabSelectedListener(sportTabListener);
    }
}
