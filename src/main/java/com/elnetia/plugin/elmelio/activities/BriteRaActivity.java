/*
 * Shows one sport's tournaments and events in a swipe-to-refresh list and keeps them live through
 * socket push topics. onCreate resolves the sport and its default market; then each onResume loads
 * the event list and subscribes, and each onPause unsubscribes. A successful load rebuilds the
 * shared subscription set from the returned events, builds or refills the adapter, and then
 * fetches odds-boost data for that adapter. Push messages go through three subscribers, which
 * forward market and event updates to the adapter or leave the screen when the product status says
 * so.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ActivityNavigator;
import app.favorites.ToastUtils2;

import app.jalvedor.JalvedorManager2;
import app.jalvedor.JalvedorSettings;
import app.britera.BriteRaAdapter;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.service.ApiServices;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireJalvedorBtn;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.ntespm.socket.Topic;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.ServerProductStatus;
import com.elnetia.plugin.elmelio.data.ServerProductStatusHelper;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import io.OrderConverter;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, refresh and settings listener and answers the IRequireJalvedorBtn queries
 * with fixed values.
 */
public class BriteRaActivity extends BaseActivity2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, JalvedorSettings.JalvedorListener, IRequireJalvedorBtn {
    private Call<BaseResponse<List<Tournament>>> tournamentCall;
    private Call<BaseResponse<BoostInfo>> boostCall;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    /**
     * selectedMarket starts as the first sport rule's market id and changes through
     * onMarketSelected; sportId falls back to "sr:sport:1" when the intent has none.
     */
    private String selectedMarket, sportId;
    /**
     * Stays null when the intent carries no tournament extra, and is passed to the request builder
     * as it is.
     */
    private List<String> tournamentIds;
    private SportConfig sport;
    private BriteRaAdapter adapter;

    /**
     * Reused across boost responses: cleared and refilled on each one, then handed to the adapter.
     */
    private List<Map<String, String>> boostDetails = new ArrayList<>();
    /**
     * True between onResume and onPause; a load that finishes while paused then skips subscribing
     * and leaves that to the next onResume.
     */
    private boolean resumed;

    private void bindViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        // Tapping the loading view retries in full-screen loading mode rather than swipe-refresh
        // mode.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTournaments(false);
            }
        });
    }

    /**
     * Forwards straight to the adapter, which exists only after the first successful load.
     */
    public void onMarketSelected(String marketId) {
        selectedMarket = marketId;
        adapter.selectMarket(marketId);
    }

    @Override
    public void refreshOutcomeButtons() {
        // Redraws every row so outcome buttons pick up the current state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_icon) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_best_odds);
        sportId = getIntent().getStringExtra("key_sport_id");
        if (TextUtils.isEmpty(sportId)) {
            sportId = "sr:sport:1";
        }
        // A comma-separated extra such as "a,b" becomes the list [a, b].
        String tmp = getIntent().getStringExtra("key_tournament_id");
        if (tmp != null) {
            tournamentIds = Arrays.asList(tmp.split(","));
        }
        // An unknown sport closes the screen, and the return stops bindViews from running.
        sport = SportRegistry.getInstance().getSport(sportId);
        if (sport == null) {
            finish();
            return;
        }
        // Requires the sport to have at least one rule, with the first being a RegularMarketRule;
        // otherwise the cast or get throws.
        selectedMarket = ((RegularMarketRule) sport.getRules().get(0)).getMarketId();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalvedorSettings.removeListener(this);
        JalvedorManager2.getInstance().showJalvedorButton(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before the load so that a fast response already subscribes;
        // subscribeTopics then covers pairs already in the set.
        JalvedorManager2.getInstance().showJalvedorButton(this, true);
        resumed = true;
        loadTournaments(false);
        subscribeTopics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing resumed first stops a load that completes during the pause from subscribing
        // again.
        resumed = false;
        unsubscribeTopics();
    }

    @Override
    public boolean hideMiniBtn() {
        return false;
    }

    @Override
    public boolean disableQuickPlace() {
        return false;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void onRefresh() {
        loadTournaments(true);
    }

    /**
     * refresh true keeps the list visible with the swipe spinner, while false hides the list state
     * behind the loading view; the flag also picks the error style in showLoadError.
     */
    private void loadTournaments(final boolean refresh) {
        if (refresh) {
            loadingView.hide();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
        // Cancelling the earlier call leaves only the latest response to update the screen; the
        // cancelled call's callback then returns early in onFailure.
        if (tournamentCall != null) {
            tournamentCall.cancel();
        }
        // The body combines the sport id, a fixed comma-separated list and the optional tournament
        // ids.
        String requestBody = OrderConverter.buildEventsRequest(sportId, "1,18,10,8", tournamentIds).toString();
        tournamentCall = ApiServices.INSTANCE.getLorveMexApiService().postBriteRaEvents(requestBody);
        tournamentCall.enqueue(new Callback<BaseResponse<List<Tournament>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Tournament>>> call, Response<BaseResponse<List<Tournament>>> response) {
                // Returns early only when the activity is finishing and the call was also
                // cancelled.
                if (isFinishing()) {
                    if (call.isCanceled()) {
                        return;
                    }
                }
                loadingView.hide();
                swipeRefreshLayout.setRefreshing(false);
                // An empty message counts as failure too; onFailure then gets a null throwable,
                // which takes the non-ConnectException branch.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessful() || TextUtils.isEmpty(response.body().message)) {
                    onFailure(call, null);
                    return;
                }
                BaseResponse<List<Tournament>> body = response.body();
                ServerProductStatus serverProductStatus = ServerProductStatusHelper.getServerProductStatus(body.message);
                // When not every product is serving, an alert screen opens and the list is left as
                // it was.
                if (serverProductStatus != null && !serverProductStatus.isAllProductInServing()) {
                    startActivity(new Intent(BriteRaActivity.this, AlertDialogActivity.class));
                    return;
                }
                List<Tournament> tournamentList = body.data;
                if (tournamentList != null) {
                    // Current pairs are unsubscribed before each event adds three more: its own
                    // topic to eventSubscriber, and its market status and odds topics to
                    // marketSubscriber.
                    unsubscribeTopics();
                    for (Tournament tournament : tournamentList) {
                        List<Event> eventList = tournament.events;
                        if (eventList != null) {
                            for (Event event : eventList) {
                                subscriptions.add(Pair.create(new GroupTopic(event.getTopic()), eventSubscriber));
                                subscriptions.add(Pair.create(new GroupTopic(event.getMarketStatusTopic()), marketSubscriber));
                                subscriptions.add(Pair.create(new GroupTopic(event.getMarketOddsTopic()), marketSubscriber));
                            }
                        }
                    }
                    if (resumed) {
                        subscribeTopics();
                    }
                    // The first successful load builds the adapter and list; later loads only swap
                    // in the data. With the item animator removed, full refreshes redraw without
                    // change animations.
                    if (adapter == null) {
                        adapter = new BriteRaAdapter(BriteRaActivity.this, selectedMarket, sport, sportId, tournamentList);
                        recyclerView.setItemAnimator(null);
                        recyclerView.setLayoutManager(new LinearLayoutManager(BriteRaActivity.this));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(tournamentList);
                        adapter.notifyDataSetChanged();
                    }
                    // Boost data is requested only after the adapter exists, since the boost
                    // callback uses it.
                    fetchBoostInfo();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Tournament>>> call, Throwable t) {
                // Cancelled calls and closing screens show no error.
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                loadingView.hide();
                swipeRefreshLayout.setRefreshing(false);
                showLoadError(refresh, t);
            }
        });
    }

    /**
     * Shared by loads and lifecycle methods; being a set, a pair equal to one already stored is
     * kept once.
     */
    private final Set<Pair<? extends Topic, Subscriber>> subscriptions = new HashSet<>();

    private void subscribeTopics() {
        // Adds the product status topic before each subscribe pass.
        subscriptions.add(Pair.create(new GroupTopic("product^~^status"), productStatusSubscriber));
        for (Pair<? extends Topic, Subscriber> pair : subscriptions) {
            SocketPushManager.getInstance().subscribeTopic(pair.first, pair.second);
        }
    }

    private void unsubscribeTopics() {
        for (Pair<? extends Topic, Subscriber> pair : subscriptions) {
            SocketPushManager.getInstance().unsubscribeTopic(pair.first, pair.second);
        }
    }

    /**
     * Reads the third element of the pushed JSON array; a value of 1 opens the alert screen and
     * closes this one. Messages that fail to parse are logged and otherwise ignored.
     */
    private final Subscriber productStatusSubscriber = new Subscriber() {
        @Override
        public void onReceive(String msg) {
            try {
                JSONArray jsonArray = new JSONArray(msg);
                int productId = jsonArray.getInt(2);
                if (productId == 1) {
                    ActivityNavigator.startActivity(BriteRaActivity.this, AlertDialogActivity.class);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private final Subscriber marketSubscriber = new Subscriber() {
        @Override
        public void onReceive(String msg) {
            // Updates that arrive before the first load built the adapter are dropped.
            if (adapter != null) {
                adapter.onMarketUpdate(msg);
            }
        }
    };

    private final Subscriber eventSubscriber = new Subscriber() {
        @Override
        public void onReceive(String msg) {
            // Same null guard as marketSubscriber, for event-level updates.
            if (adapter != null) {
                adapter.onEventUpdate(msg);
            }
        }
    };

    /**
     * Connection failures during a refresh show a no-internet toast, and other refresh failures a
     * reload toast. Non-refresh failures of either kind show the message inside the loading view
     * and clear its root click listener.
     */
    private void showLoadError(boolean refresh, Throwable t) {
        if (t instanceof ConnectException) {
            if (refresh) {
                ToastUtils2.show(R.string.common_feedback__no_internet_connection_try_again, 0);
            } else {
                loadingView.showErrorMessage(getString(R.string.common_feedback__loading_failed_tap_to_reload));
                loadingView.setRootClickListener(null);
            }
        } else {
            if (refresh) {
                ToastUtils2.show(R.string.common_feedback__loading_failed_tap_to_reload, 0);
            } else {
                loadingView.showErrorMessage(getString(R.string.common_feedback__loading_failed_tap_to_reload));
                loadingView.setRootClickListener(null);
            }
        }
    }

    private void fetchBoostInfo() {
        // Cancels any earlier boost request so that only the newest response is applied.
        if (boostCall != null) {
            boostCall.cancel();
        }
        boostCall = ApiServices.INSTANCE.getMarketingApiService().getOddsBoost();
        boostCall.enqueue(new Callback<BaseResponse<BoostInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<BoostInfo>> call, Response<BaseResponse<BoostInfo>> response) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                    BoostInfo boostInfo = response.body().data;
                    if (boostInfo != null) {
                        boostDetails.clear();
                        // Each detail becomes a map with four string keys; a productId of 0 is
                        // stored as "" and any other number as its decimal text, so 3 becomes "3".
                        Iterator<JsonElement> i = boostInfo.details.iterator();
                        while (i.hasNext()) {
                            Map<String, String> detail = new HashMap<>();
                            JsonObject jsonObject = i.next().getAsJsonObject();
                            detail.put("tournamentId", jsonObject.get("tournamentId").getAsString());
                            detail.put("eventId", jsonObject.get("eventId").getAsString());
                            detail.put("marketId", jsonObject.get("marketId").getAsString());
                            if (jsonObject.get("productId").getAsInt() == 0) {
                                detail.put("productId", "");
                            } else {
                                detail.put("productId", String.valueOf(jsonObject.get("productId").getAsInt()));
                            }
                            boostDetails.add(detail);
                        }
                        // The adapter receives the parsed boost together with the rebuilt detail
                        // list.
                        adapter.applyBoostInfo(boostInfo, boostDetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BoostInfo>> call, Throwable t) {
            }
        });
    }
}
