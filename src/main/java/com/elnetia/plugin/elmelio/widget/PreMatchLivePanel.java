/*
 * Shows live events for one sport and one market inside a plain view container instead of a
 * RecyclerView. A sport tab row and a per-sport market tab row drive a load: selecting a sport
 * rebuilds the market tabs and calls loadTournaments. That call fetches tournaments for the sport,
 * builds a new LiveEventAdapter, loads boost info and then draws every adapter row into the
 * container. Later adapter range changes and socket pushes for event status, market status and
 * odds keep the drawn rows current. The fields loading, subscriptions and outcomeButtons are
 * shared between the network callbacks, the socket subscribers and the tab listeners, and every
 * view field is set in onFinishInflate, so nothing else can run before inflation finishes.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.britera.LiveEventAdapter;

import app.service.ApiServices;

import app.jalvedor.JalvedorSettings;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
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
import com.elnetia.ntespm.socket.TopicInfo;
import com.elnetia.ntespm.socket.TopicInfoKt;
import com.elnetia.ntespm.socket.TopicType;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.OrderedSportItem;
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper;
import com.elnetia.plugin.elmelio.data.BelvaDorHelper;
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import common.VoidResult;

import app.api2.LorveMexService;

import holders.EventViewHolder;
import holders.SectionHeaderViewHolder;
import holders.StreamHeaderViewHolder;

import io.MarketTopicConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.json.JsonParser2;

import logging.Logger;

import ui.lobby.MarketDescriptions;

import org.json.JSONArray;
import org.json.JSONException;

import reactive.ValueSubject;

import resources.DrawableLoader;

import retrofit2.Call;

import app.util.ServiceLocator;

import app.specifier.ColonSegmentUtils;

import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;

import app.viewmodel3.ElmeLioBaseViewModel;

/**
 * Panel that also acts as a jalvedor listener: refreshOutcomeButtons is the callback, and
 * onDetachedFromWindow removes this panel from JalvedorSettings.
 */
public class PreMatchLivePanel extends LinearLayout implements JalvedorSettings.JalvedorListener {
    /**
     * Fixed spot key; updateMarketTabs reads the stored market rules for this spot together with
     * the selected sport id.
     */
    private final BelvaDorSpotEnum spot = BelvaDorSpotEnum.MAIN_PAGE_LIVE_EVENTS;
    private final LorveMexService lorveMexService =
            ApiServices.INSTANCE.getLorveMexApiService();
    /**
     * Buttons handed to each new adapter through setOutcomeButtons, refreshed together by
     * refreshOutcomeButtons and emptied with the event views in clearEventViews; the set keeps
     * each button once.
     */
    private final Set<OutcomeButton> outcomeButtons = new HashSet<>();
    /**
     * Guards tab rebuilding, so rebuilding the sport tabs and updating the market tabs on a sport
     * selection do not interleave.
     */
    private final Object tabLock = new Object();
    /**
     * Serializes the full rebuild in updateView with the per-row edits in updateItem, since both
     * clear or index into eventViewContainer by position.
     */
    private final Object viewLock = new Object();
    private LoadingView loadingView;
    private TabLayout sportTabLayout;
    private TabLayout marketTabLayout;
    private TextView bottomAllView;
    private ViewContainer eventViewContainer;
    private LiveEventAdapter adapter;
    /**
     * Rebuilt on each successful boost response; each map holds the string values tournamentId,
     * marketId and productId.
     */
    private List<Map<String, String>> boostMatches = new ArrayList<>();
    /**
     * Set true in onAttachedToWindow.
     */
    private boolean attached;
    /**
     * Public so an owner can attach an extra view that hideView hides together with this panel.
     */
    public View placeholderView;
    private ElmeLioBaseViewModel vm;
    /**
     * Gate for sportListSubscriber: sport list messages are ignored while this is false.
     */
    private boolean loaded = false;
    /**
     * Every sport known to SportRegistry, filled once by the constructor; read only by
     * getSelectedSport when a fixed sport is set.
     */
    private List<Sport> allSports = new ArrayList<>();
    /**
     * Filtered and ordered sports currently backing the sport tabs; replaced wholesale when a
     * differing sport list arrives.
     */
    private List<Sport> sports = new ArrayList<>();
    private boolean autoSelect = true;
    /**
     * True only when setFixedSport received a non-empty id; then getSelectedSport ignores the
     * sport tabs and incoming sport lists no longer rebuild them.
     */
    private boolean hasFixedSport = false;
    private String fixedSportId = "";
    /**
     * In-flight calls are kept so cancelRequests, and a new request of the same kind, can cancel
     * them.
     */
    private Call<BaseResponse<List<Sport>>> sportsCall;
    private Call<BaseResponse<List<Tournament>>> tournamentsCall;
    private Call<BaseResponse<BoostInfo>> boostCall;
    /**
     * Topic and subscriber pairs for the current sport and market. subscribeTopics fills the set
     * and subscribes from it. Detaching unsubscribes without clearing, so attaching again can
     * replay the same pairs.
     */
    private final Set<Pair<? extends Topic, Subscriber>> subscriptions =
            Collections.synchronizedSet(new HashSet<>());
    /**
     * Receives both the market status topic and the market odds topic (see subscribeTopics) and
     * forwards them to the adapter.
     */
    private final Subscriber marketStatusSubscriber =
            new Subscriber() {
                @Override
                public void onReceive(String message) {
                    Logger.tag("PreMatchLivePanel")
                            .log("on receive market status message: %s", message);
                    // Before the first successful load there is no adapter to apply the update to.
                    if (adapter == null) {
                        return;
                    }

                    // During a load the adapter is about to be replaced with fresh data, so pushes
                    // arriving now are dropped rather than applied to stale rows.
                    if (loading) {
                        return;
                    }

                    adapter.onMarketSocketMessage(message);
                }
            };
    /**
     * Forwards event status pushes for the selected sport to the adapter, with the same adapter
     * and loading gates as the market subscriber.
     */
    private final Subscriber eventStatusSubscriber =
            new Subscriber() {
                @Override
                public void onReceive(String message) {
                    Logger.tag("PreMatchLivePanel")
                            .log("on receive event status message: %s", message);
                    if (adapter == null) {
                        return;
                    }

                    if (loading) {
                        return;
                    }

                    adapter.onEventSocketMessage(message);
                }
            };
    /**
     * Sport change: rebuild the market tabs first, because loadTournaments reads the selected
     * market. Then drop the old rows and clear the old sport's topics so an attach cannot replay
     * them, and load non-silently.
     */
    private final TabLayout.OnTabSelectedListener sportTabListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    synchronized (tabLock) {
                        updateMarketTabs((Sport) tab.getTag());
                    }
                    clearEventViews();
                    unsubscribeTopics(true);
                    loadTournaments(false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            };
    /**
     * Market change keeps the loaded tournaments: the adapter re-renders its existing data for the
     * new market, and the topics are rebuilt for it.
     */
    private TabLayout.OnTabSelectedListener marketTabListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    RegularMarketRule market = getSelectedMarket();
                    if (market == null) {
                        return;
                    }

                    if (adapter == null) {
                        return;
                    }

                    // The registered observer only handles range callbacks, so
                    // notifyDataSetChanged does not touch the drawn views; the delayed updateView
                    // below redraws them all.
                    adapter.reloadPage(market);
                    adapter.notifyDataSetChanged();
                    subscribeTopics(true);
                    trackMarketTab();

                    // rebuild the event views once the adapter has applied the new market
                    new Handler().postDelayed(() -> updateView(adapter), 300);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}

                // Logs the chosen quick market; for example, sport id s1 with market id m2 gives
                // the label A_s1_m2.
                private void trackMarketTab() {
                    Sport sport = getSelectedSport();
                    RegularMarketRule market = getSelectedMarket();
                    if (sport != null && market != null) {
                        ServiceLocator.getReportHelperService()
                                .logEvent(
                                        "quick_market",
                                        "A_" + sport.id + "_" + market.getMarketId());
                    }
                }
            };
    /**
     * True from the start of loadTournaments until its call completes; the socket subscribers drop
     * messages while it is set.
     */
    private boolean loading;
    /**
     * Parses a pushed sport list, publishes the total event count and rebuilds the sport tabs when
     * the list differs.
     */
    private final Subscriber sportListSubscriber =
            new Subscriber() {
                @Override
                public void onReceive(String message) {
                    Logger.tag("SB_LIVE_SPORT_LIST").log("on receive sport list message: %s", message);
                    if (!loaded) {
                        return;
                    }

                    JsonParser2 parser = ServiceLocator.getWebService();
                    try {
                        List<Sport> sports = new ArrayList<>();
                        JSONArray array = new JSONArray(message);
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is read as a string and parsed to a Sport on its
                            // own.
                            Sport sport = parser.fromJson(array.getString(i), Sport.class);
                            sports.add(sport);
                        }
                        // filter and sort the sports with built-in ordering
                        List<Sport> orderedSports = orderSports(filterSports(sports));
                        // calc total events number
                        int eventCount = 0;
                        for (Sport sport : orderedSports) {
                            eventCount += sport.eventSize;
                        }
                        if (vm != null) {
                            vm.tabIndex.publish(eventCount);
                        }
                        // Tabs are rebuilt only when not pinned to a fixed sport and when the
                        // ordered list differs from the current tabs, so an unchanged list does
                        // not reset the selection.
                        if (!hasFixedSport && !sameSportTabs(orderedSports)) {
                            PreMatchLivePanel.this.sports.clear();
                            PreMatchLivePanel.this.sports.addAll(orderedSports);
                            // No supported sport left means nothing to show, so the panel and its
                            // placeholder are hidden.
                            if (PreMatchLivePanel.this.sports.isEmpty()) {
                                hideView();
                            } else {
                                rebuildSportTabs();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
    private ValueSubject<Boolean> visibilitySubject = ValueSubject.create();

    /**
     * allSports is filled here, before inflation, so a fixed sport can be resolved as soon as
     * setFixedSport is called.
     */
    public PreMatchLivePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSports();
    }

    /**
     * Cancels and forgets every pending request; used before each tournaments load and on detach,
     * so a late response does not draw into a replaced state.
     */
    private void cancelRequests() {
        if (sportsCall != null) {
            sportsCall.cancel();
            this.sportsCall = null;
        }

        if (tournamentsCall != null) {
            tournamentsCall.cancel();
            tournamentsCall = null;
        }

        if (boostCall != null) {
            boostCall.cancel();
            boostCall = null;
        }
    }

    /**
     * Uses the adapter only as a view factory. View type 0 is used for a Tournament header, 1 for
     * an Event row and 2 for anything else (the stream header). The holder is bound at the same
     * index, and the index is stored as the item view's tag under R.id.live_panel.
     */
    private View generateItem(Object item, int index, LiveEventAdapter adapter) {
        View view;
        if (item instanceof Tournament) {
            Logger.tag("PreMatchLivePanel").log("generateItem - Tournament");
            SectionHeaderViewHolder section_holder =
                    (SectionHeaderViewHolder) adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(section_holder, index);
            section_holder.itemView.setTag(R.id.live_panel, index);
            view = section_holder.itemView;
        } else if (item instanceof Event) {
            Logger.tag("PreMatchLivePanel").log("generateItem - Event");
            EventViewHolder event_holder = (EventViewHolder) adapter.onCreateViewHolder(this, 1);
            adapter.onBindViewHolder(event_holder, index);
            event_holder.itemView.setTag(R.id.live_panel, index);
            view = event_holder.itemView;
        } else {
            Logger.tag("PreMatchLivePanel").log("generateItem - StreamBtn");
            StreamHeaderViewHolder stream_holder =
                    (StreamHeaderViewHolder) adapter.onCreateViewHolder(this, 2);
            adapter.onBindViewHolder(stream_holder, index);
            stream_holder.itemView.setTag(R.id.live_panel, index);
            view = stream_holder.itemView;
        }
        return view;
    }

    /**
     * Keeps input order and drops null sports, sports failing isValid and ids SportRegistry does
     * not support; fixData is applied in place to each kept sport.
     */
    private List<Sport> filterSports(List<Sport> sports) {
        List<Sport> filteredSports = new ArrayList<>();
        for (Sport sport : sports) {
            if (sport == null
                    || !sport.isValid()
                    || !SportRegistry.getInstance().isSportSupported(sport.id)) {
                continue;
            }
            sport.fixData();
            filteredSports.add(sport);
        }
        return filteredSports;
    }

    /**
     * Replaces any pending boost request. On success, the use-boost option is shown only while now
     * lies strictly between usableTime and expireTime: with 1000 and 2000, now 1500 shows it and
     * now 2000 hides it. onResponseComplete then draws the event views, and the panel hides if
     * that drawing throws.
     */
    private void loadBoostInfo(LiveEventAdapter adapter) {
        if (boostCall != null) {
            boostCall.cancel();
            boostCall = null;
        }

        boostCall = ApiServices.INSTANCE.getMarketingApiService().getBoostInfo();
        boostCall.enqueue(
                new SimpleResponseWrapper<BoostInfo>() {
                    @Override
                    public void onSuccess(BoostInfo response) {
                        long now = System.currentTimeMillis();
                        if (now > response.usableTime && now < response.expireTime) {
                            adapter.showUseBoost(true);
                        } else {
                            adapter.showUseBoost(false);
                        }
                        // The previous matches are discarded so each response fully defines the
                        // boost list.
                        PreMatchLivePanel.this.boostMatches.clear();
                        JsonArray arrays = response.details;
                        if (arrays != null) {
                            for (JsonElement element : arrays) {
                                Map<String, String> boostMatch = new HashMap<>();
                                JsonObject obj = element.getAsJsonObject();
                                boostMatch.put(
                                        "tournamentId", obj.get("tournamentId").getAsString());
                                boostMatch.put("marketId", obj.get("marketId").getAsString());
                                // A productId of 0 is stored as an empty string; any other value
                                // is stored as its decimal text, for example 5 becomes "5".
                                if (obj.get("productId").getAsInt() == 0) {
                                    boostMatch.put("productId", "");
                                } else {
                                    boostMatch.put(
                                            "productId",
                                            String.valueOf(obj.get("productId").getAsInt()));
                                }
                                PreMatchLivePanel.this.boostMatches.add(boostMatch);
                            }
                        }
                        // The adapter receives this panel's own list instance, which the next
                        // response clears and refills.
                        adapter.setBoostMatch(PreMatchLivePanel.this.boostMatches);
                    }

                    @Override
                    public void onResponseComplete() {
                        try {
                            updateView(adapter);
                        } catch (Exception e) {
                            hideView();
                        }
                    }
                });
    }

    /**
     * Compares the current tabs with a list position by position, using Sport.equals on each tab's
     * tag. The same sports in a different order give false, and so does a different count.
     */
    private boolean sameSportTabs(List<Sport> sports) {
        final int size = sportTabLayout.getTabCount();

        if (size != sports.size()) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            if (!((Sport) sportTabLayout.getTabAt(i).getTag()).equals(sports.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Ends the loading state by showing the event container and hiding the loading view.
     */
    private void finishLoading() {
        eventViewContainer.show();
        loadingView.hide();
    }

    /**
     * Hides the linked placeholder, if any, along with this panel.
     */
    private void hideView() {
        if (PreMatchLivePanel.this.placeholderView != null) {
            PreMatchLivePanel.this.placeholderView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /**
     * Builds a bare Sport carrying only id and name for each registered sport config.
     */
    private void initSports() {
        List<SportConfig> sportConfigs = SportRegistry.getInstance().getSports();
        for (SportConfig sportConfig : sportConfigs) {
            Sport sport = new Sport();
            sport.id = sportConfig.getId();
            sport.name = sportConfig.getName();
            allSports.add(sport);
        }
    }

    /**
     * Jalvedor callback: redraws every outcome button currently tracked by the panel.
     */
    @Override
    public void refreshOutcomeButtons() {
        for (OutcomeButton outcomeButton : outcomeButtons) {
            outcomeButton.refresh();
        }
    }

    /**
     * Replays the stored subscriptions without rebuilding them; before the first load the set is
     * empty and nothing is subscribed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        subscribeTopics(false);
    }

    /**
     * Detaching stops jalvedor callbacks and cancels pending calls. Socket topics are unsubscribed
     * but kept, so attaching again subscribes them again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JalvedorSettings.removeListener(this);
        cancelRequests();
        unsubscribeTopics(false);
    }

    /**
     * Looks up and styles the child views. Every other method reads these fields, so they must be
     * set here before tabs, loads or views are touched.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loadingView = findViewById(R.id.loading);
        loadingView.emptyView.setTextColor(Color.WHITE);
        loadingView.getErrorView().getTitle().setTextColor(Color.WHITE);
        Button retry = loadingView.getErrorView().getButton();
        retry.setBackgroundResource(R.drawable.spr_green_btn_bg);
        retry.setTextColor(Color.WHITE);
        retry.setText(R.string.common_functions__retry);

        sportTabLayout = findViewById(R.id.sport_tab);
        sportTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        marketTabLayout = findViewById(R.id.market_tab);
        marketTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        bottomAllView = findViewById(R.id.bottom_all);
        bottomAllView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                DrawableLoader.load(getContext(), R.drawable.spr_ic_chevron_right_black_24dp),
                null);
        // Opens the full live page for the selected sport, passing its id under key_sport_id;
        // without a selected sport the click does nothing.
        bottomAllView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Sport sport = getSelectedSport();
                        if (sport != null) {
                            Intent intent = new Intent(getContext(), LivePageActivity.class);
                            intent.putExtra("key_sport_id", sport.id);
                            getContext().startActivity(intent);
                        }
                    }
                });
        // Wraps the raw container so rows can be added, inserted and removed by index and the
        // whole block shown or hidden.
        eventViewContainer = new ViewContainer(findViewById(R.id.event_view_container));
    }

    /**
     * Loads the tournaments of the selected sport and draws them for the selected market; silent
     * keeps the current rows if the loading view is not already visible. Without a sport or a
     * market it shows the no-game state instead.
     */
    private void loadTournaments(boolean silent) {
        Sport sport = getSelectedSport();
        RegularMarketRule rule = getSelectedMarket();
        if (sport == null || rule == null) {
            showNoGame();
            return;
        }

        loading = true;

        showLoadingState(silent);
        cancelRequests();
        // The pending calls are cancelled first, so only this request can set the adapter.
        tournamentsCall = lorveMexService.getLiveOrPrematchEvents(sport.id);
        tournamentsCall.enqueue(
                new SimpleResponseWrapper<List<Tournament>>() {
                    @Override
                    public void onSuccess(List<Tournament> innerTournaments) {
                        // An empty result is still pushed into an existing adapter so it does not
                        // keep the old rows, then the no-game state is shown.
                        if (innerTournaments.isEmpty()) {
                            if (adapter != null) {
                                adapter.setLivePageData(innerTournaments, false, rule);
                            }
                            showNoGame();
                            return;
                        }
                        if (vm != null) {
                            // get total event size, update tab point after load game event
                            int eventSize = 0;
                            for (Tournament innerTournament : innerTournaments) {
                                eventSize += innerTournament.events.size();
                            }
                            vm.badgeCount.publish(eventSize);
                        }
                        // A new adapter is built for every successful load and replaces the field,
                        // so socket updates and observers go to the fresh data.
                        adapter = new LiveEventAdapter(sport.id, vm, visibilitySubject);
                        adapter.setOutcomeButtons(outcomeButtons);
                        adapter.setLayoutState(1);
                        adapter.setMultiMarket(true);
                        adapter.setLivePageData(innerTournaments, false, rule);

                        // Mirrors the adapter's range notifications into the container row by row,
                        // because the rows are plain views and not RecyclerView children.
                        adapter.registerAdapterDataObserver(
                                new RecyclerView.AdapterDataObserver() {
                                    @Override
                                    public void onItemRangeChanged(int positionStart, int itemCount) {
                                        super.onItemRangeChanged(positionStart, itemCount);
                                        Logger.tag("PreMatchLivePanel")
                                                .log(
                                                        "onItemRangeChanged - positionStart = "
                                                                + positionStart
                                                                + ", itemCount = "
                                                                + itemCount);
                                        for (int i = 0; i < itemCount; i++) {
                                            updateItem(adapter, positionStart + i, "update");
                                        }
                                    }

                                    @Override
                                    public void onItemRangeInserted(int positionStart, int itemCount) {
                                        Logger.tag("PreMatchLivePanel")
                                                .log(
                                                        "onItemRangeInserted - positionStart = "
                                                                + positionStart
                                                                + ", itemCount = "
                                                                + itemCount);
                                        for (int i = 0; i < itemCount; i++) {
                                            updateItem(adapter, positionStart + i, "insert");
                                        }
                                    }

                                    @Override
                                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                                        Logger.tag("PreMatchLivePanel")
                                                .log(
                                                        "onItemRangeRemoved - positionStart = "
                                                                + positionStart
                                                                + ", itemCount = "
                                                                + itemCount);
                                        // Each removal at positionStart shifts the following
                                        // children down, so removing at the same index itemCount
                                        // times removes the whole range; start 2 and count 3
                                        // removes the children first at 2, 3 and 4.
                                        for (int i = 0; i < itemCount; i++) {
                                            updateItem(adapter, positionStart, "delete");
                                        }
                                    }
                                });

                        // Boost info is loaded before drawing, and its completion triggers
                        // updateView; topics are rebuilt for this sport and market.
                        loadBoostInfo(adapter);
                        subscribeTopics(true);
                    }

                    @Override
                    public void onResponseComplete() {
                        // Cleared on completion so socket messages flow again and cancelRequests
                        // has nothing stale to cancel.
                        tournamentsCall = null;
                        loading = false;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger.tag("SB_QUICK_MARKET")
                                .log(
                                        "load event, sport: "
                                                + sport
                                                + ", market: "
                                                + rule
                                                + ", failed: "
                                                + t);
                        // The error and retry are shown only if the loading view is on screen; a
                        // silent refresh with hidden loading keeps the current rows. Retry reloads
                        // non-silently.
                        if (loadingView.isShown()) {
                            loadingView.showError();
                            loadingView.setOnClickListener(
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadTournaments(false);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Shows the no-game text, makes a tap retry the load and resets the badge to 0. The tap
     * listener is removed before reloading, so one tap starts one load.
     */
    private void showNoGame() {
        loadingView.showEmptyText(R.string.common_functions__no_game);
        loadingView.setRootClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.setRootClickListener(null);
                        loadTournaments(false);
                    }
                });
        if (vm != null) {
            vm.badgeCount.publish(0);
        }
    }

    /**
     * A null or empty id clears the fixed sport and returns selection to the sport tabs.
     */
    public void setFixedSport(String sportId) {
        this.fixedSportId = sportId;
        this.hasFixedSport = !TextUtils.isEmpty(this.fixedSportId);
    }

    /**
     * Rebuilds the sport tabs from sports and reselects the previously selected sport by id. The
     * listener is detached while tabs are added, so building and reselecting do not trigger a
     * load. The first added tab becomes selected when no id matches. The market tabs are then
     * refreshed for whichever sport ends selected.
     */
    private void rebuildSportTabs() {
        Sport selectedSport = getSelectedSport();
        synchronized (tabLock) {
            sportTabLayout.removeOnTabSelectedListener(sportTabListener);
            sportTabLayout.removeAllTabs();
            for (Sport sport : sports) {
                TabLayout.Tab tab = sportTabLayout.newTab().setText(sport.name).setTag(sport);
                sportTabLayout.addTab(tab);
                if (selectedSport != null && TextUtils.equals(selectedSport.id, sport.id)) {
                    tab.select();
                }
            }
            sportTabLayout.addOnTabSelectedListener(sportTabListener);
            updateMarketTabs(getSelectedSport());
        }
    }

    /**
     * Rebuilds the market tabs from stored rules for this spot and sport, keeping the previous
     * market selected if its id is still present. An empty rule list leaves the current tabs
     * untouched.
     */
    private void updateMarketTabs(Sport sport) {
        if (sport == null) {
            return;
        }

        List<RegularMarketRule> rules = BelvaDorHelper.getFromStorage(spot, sport.id);
        if (rules.isEmpty()) {
            return;
        }

        RegularMarketRule selectedRule = getSelectedMarket();
        marketTabLayout.removeOnTabSelectedListener(marketTabListener);
        marketTabLayout.removeAllTabs();
        // Tab 0 is selected explicitly only while the row is visible and no previous market
        // matched.
        boolean first = marketTabLayout.getVisibility() == VISIBLE;
        for (RegularMarketRule rule : rules) {
            TabLayout.Tab tab =
                    marketTabLayout.newTab().setTag(rule).setText(MarketDescriptions.getRuleDescription(rule));
            marketTabLayout.addTab(tab);
            if (selectedRule != null && TextUtils.equals(selectedRule.getMarketId(), rule.getMarketId())) {
                tab.select();
                first = false;
            }
        }
        if (first && marketTabLayout.getChildCount() > 0) {
            TabLayout.Tab tab = marketTabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
        // The listener is re-attached only after a 100 ms delay, after the selection above has
        // been applied, so rebuilding the tabs does not fire a market change.
        marketTabLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        final int position = marketTabLayout.getSelectedTabPosition();
                        if (position > -1) {
                            TabLayout.Tab tab = marketTabLayout.getTabAt(position);
                            if (tab != null) {
                                tab.select();
                            }
                        }
                        marketTabLayout.addOnTabSelectedListener(marketTabListener);
                    }
                },
                100);
    }

    /**
     * The view model may stay null; every publish in this class checks for it first.
     */
    public void setViewModel(ElmeLioBaseViewModel vm) {
        this.vm = vm;
    }

    /**
     * Removes every drawn row together with the outcome buttons tracked for them, so
     * refreshOutcomeButtons never reaches a removed row.
     */
    private void clearEventViews() {
        eventViewContainer.removeAllViews();
        outcomeButtons.clear();
    }

    /**
     * Orders sports by the stored order list read with key 1. Sports missing from that list are
     * dropped, and a duplicate id keeps the last sport. For example, sports b, a, c with stored
     * order a, b give a, b.
     */
    private List<Sport> orderSports(List<Sport> sports) {
        List<Sport> orderedSports = new ArrayList<>();
        HashMap<String, Sport> mapNameToSport = new HashMap<>();
        for (Sport sport : sports) {
            mapNameToSport.put(sport.id, sport);
        }

        List<OrderedSportItem> orderedSportItems = OrderedSportItemHelper.getFromStorage(1);
        for (OrderedSportItem orderedSportItem : orderedSportItems) {
            Sport sport = mapNameToSport.get(orderedSportItem.id);
            if (sport == null) {
                continue;
            }
            orderedSports.add(sport);
        }
        return orderedSports;
    }

    /**
     * Topic builders fill a TopicInfo chain; null is returned because the lambdas must produce a
     * VoidResult.
     */
    private static VoidResult bindEventTopic(String sportId, TopicInfo chain) {
        chain.setSportId(sportId);
        return null;
    }

    /**
     * Market status topics carry sport, the fixed product id and the selected market id.
     */
    private static VoidResult bindMarketStatusTopic(
            String sportId, RegularMarketRule marketRule, TopicInfo chain) {
        chain.setSportId(sportId);
        chain.setProductId(MarketTopicConstants.PRODUCT_ID);
        chain.setMarketId(marketRule.getMarketId());
        return null;
    }

    /**
     * Odds topics are built with the same fields as the status topic but a different topic type.
     */
    private static VoidResult bindMarketOddsTopic(
            String sportId, RegularMarketRule marketRule, TopicInfo chain) {
        chain.setSportId(sportId);
        chain.setProductId(MarketTopicConstants.PRODUCT_ID);
        chain.setMarketId(marketRule.getMarketId());
        return null;
    }

    /**
     * With fresh, the old pairs are unsubscribed and cleared, then three topics are built for the
     * selected sport and market: event status, market status and market odds. The sport id is
     * first passed through substringAfterLastColon. Either way every stored pair is then
     * subscribed.
     */
    private void subscribeTopics(boolean fresh) {
        if (fresh) {
            unsubscribeTopics(true);
            Sport sport = getSelectedSport();
            RegularMarketRule market = getSelectedMarket();
            if (sport != null && market != null) {
                final String sportId = ColonSegmentUtils.substringAfterLastColon(sport.id);
                final String sportEventItem =
                        TopicInfoKt.generateTopicString(
                                TopicType.EVENT_STATUS, chain -> bindEventTopic(sportId, chain));
                final String marketInfoItem =
                        TopicInfoKt.generateTopicString(
                                TopicType.MARKET_STATUS,
                                chain -> bindMarketStatusTopic(sportId, market, chain));
                final String oddsItem =
                        TopicInfoKt.generateTopicString(
                                TopicType.MARKET_ODDS,
                                chain -> bindMarketOddsTopic(sportId, market, chain));

                subscriptions.add(Pair.create(new GroupTopic(sportEventItem), eventStatusSubscriber));
                subscriptions.add(Pair.create(new GroupTopic(marketInfoItem), marketStatusSubscriber));
                // Odds pushes share the market status subscriber, so both reach
                // adapter.onMarketSocketMessage.
                subscriptions.add(Pair.create(new GroupTopic(oddsItem), marketStatusSubscriber));
            }
        }

        for (Pair<? extends Topic, Subscriber> topicSubscriberPair : subscriptions) {
            SocketPushManager.getInstance()
                    .subscribeTopic(topicSubscriberPair.first, topicSubscriberPair.second);
        }
    }

    /**
     * Unsubscribes every stored pair; clear also forgets them, while keeping them lets
     * onAttachedToWindow subscribe again.
     */
    private void unsubscribeTopics(boolean clear) {
        for (Pair<? extends Topic, Subscriber> topicSubscriberPair : subscriptions) {
            SocketPushManager.getInstance()
                    .unsubscribeTopic(topicSubscriberPair.first, topicSubscriberPair.second);
        }
        if (clear) {
            subscriptions.clear();
        }
    }

    /**
     * Redraws every adapter row into the container under viewLock: the old rows are cleared and
     * one view is generated per data index in order. An empty list or a missing market shows the
     * no-game state. finishLoading runs in finally on every path.
     */
    private void updateView(LiveEventAdapter adapter) {
        synchronized (viewLock) {
            try {
                clearEventViews();
                List<Object> adapterData = PreMatchLivePanel.this.adapter.getData();
                Logger.tag("PreMatchLivePanel")
                        .log("updateView, adapterData.size(): %s", adapterData.size());
                if (adapterData.size() == 0) {
                    showNoGame();
                    return;
                }

                RegularMarketRule rule = getSelectedMarket();
                if (rule == null) {
                    Logger.tag("PreMatchLivePanel").warn("no selected market to update event view");
                    showNoGame();
                    return;
                }

                for (int i = 0; i < adapterData.size(); i++) {
                    Object item = adapterData.get(i);
                    eventViewContainer.addView(generateItem(item, i, adapter));
                }
            } catch (Exception e) {
            } finally {
                finishLoading();
            }
        }
    }

    /**
     * Applies one adapter change at a single index to the drawn rows: insert adds a generated view
     * there, delete removes the child there, and update replaces it in place. Any other kind
     * changes nothing. finishLoading still runs on every path.
     */
    private void updateItem(LiveEventAdapter adapter, int positionStart, String insertOrDelete) {
        synchronized (viewLock) {
            try {
                List<Object> adapterData = PreMatchLivePanel.this.adapter.getData();
                if (adapterData.isEmpty()) {
                    showNoGame();
                    return;
                }
                RegularMarketRule rule = getSelectedMarket();
                if (rule == null) {
                    Logger.tag("PreMatchLivePanel").warn("no selected market to update event view");
                    showNoGame();
                    return;
                }
                switch (insertOrDelete) {
                    case "insert":
                        {
                            Object item = adapterData.get(positionStart);
                            eventViewContainer.addViewAt(
                                    generateItem(item, positionStart, adapter), positionStart);
                            Logger.tag("PreMatchLivePanel")
                                    .log("insert, index: %s", positionStart);
                            break;
                        }
                    case "delete":
                        {
                            View view = eventViewContainer.getChildAt(positionStart);
                            eventViewContainer.removeView(view);
                            Logger.tag("PreMatchLivePanel")
                                    .log("delete, index: %s", positionStart);
                            break;
                        }
                    case "update":
                        {
                            View view = eventViewContainer.getChildAt(positionStart);
                            eventViewContainer.removeView(view);
                            Object item = adapterData.get(positionStart);
                            eventViewContainer.addViewAt(
                                    generateItem(item, positionStart, adapter), positionStart);
                            Logger.tag("PreMatchLivePanel")
                                    .log("update, index: %s", positionStart);
                            break;
                        }
                }
            } catch (Exception e) {
            } finally {
                finishLoading();
            }
        }
    }

    /**
     * Returns the rule stored as the tag of the selected market tab, or null when there are no
     * tabs or none is selected.
     */
    private RegularMarketRule getSelectedMarket() {
        int position = -1;
        if (marketTabLayout.getTabCount() > 0) {
            position = marketTabLayout.getSelectedTabPosition();
        }
        if (position > -1) {
            TabLayout.Tab tab = marketTabLayout.getTabAt(position);
            return (RegularMarketRule) tab.getTag();
        }
        return null;
    }

    /**
     * A fixed sport is resolved by id from allSports, ignoring the tabs, and gives null when the
     * registry lacks that id; otherwise the tag of the selected sport tab is returned.
     */
    private Sport getSelectedSport() {
        if (hasFixedSport) {
            for (int i = 0; i < allSports.size(); i++) {
                Sport sport = allSports.get(i);
                if (TextUtils.equals(fixedSportId, sport.id)) {
                    return sport;
                }
            }
            return null;
        }

        int position = -1;
        if (sportTabLayout.getTabCount() > 0) {
            position = sportTabLayout.getSelectedTabPosition();
        }
        if (position > -1) {
            TabLayout.Tab tab = sportTabLayout.getTabAt(position);
            return (Sport) tab.getTag();
        }
        return null;
    }

    /**
     * A silent request while the loading view is hidden keeps the current rows on screen;
     * otherwise the spinner is shown and the event container hidden.
     */
    public void showLoadingState(boolean silent) {
        if (silent && !loadingView.isShown()) {
            return;
        }

        loadingView.showLoading();
        eventViewContainer.hide();
    }
}
