/*
 * Shows one round of a goods item and keeps it current. init reads the round and goods ids from
 * the launching intent. loadData then zips the latest-round, round-detail, participant and history
 * requests, so a single failure fails the whole load. On success, the handlers attached to each
 * request fill the shared fields (goods, nextGoods, the two lists and the has* flags) before
 * showContent binds them into one of four status panels, with a countdown that reloads at zero
 * while a draw is pending. A socket topic keyed by goods and round pushes stock and status
 * changes, which onReceive either applies in place or answers with a full reload.
 */
package com.elnetia.plugin.yyg.activities;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.HistoryAdapter2;
import app.adapter.ParticipantsAdapter;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import auth.AuthSession;
import app.activity.SimpleActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Unit;
import app.country.CountryManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.task.SingleZipTask;
import app.task.TaskQueue;
import time.TimeFormatter;
import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;
import io.reactivex.schedulers.Schedulers;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.velravio.commons.tw_commons.service.TargetListener;
import com.elnetia.extensions.RetrofitExtensionsKt;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.plugin.yyg.data.Extra;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.History;
import com.elnetia.plugin.yyg.data.Participant;
import com.elnetia.plugin.yyg.data.Stock;
import com.elnetia.plugin.yyg.widget.AspectRatioRelativeLayout;
import com.elnetia.plugin.yyg.widget.DetailScrollView;
import com.elnetia.plugin.yyg.widget.LoadingView;

import io.reactivex.Single;

import java.io.IOException;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Response;

public class DetailActivity
        extends SimpleActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        IRequireAccount, TabLayout.OnTabSelectedListener, Subscriber {

    private final AuthSession apiService = AuthSessionApiServices.INSTANCE.getInstance();
    private TextView buySharesButton;
    private View topBar;
    private RecyclerView recyclerView;
    private ParticipantsAdapter participantAdapter;
    private HistoryAdapter2 historyAdapter;

    private TextView joinButton;
    private TextView buySharesText;

    private TextView joinedText;
    private TextView remainingText;
    private TextView totalText;
    private TextView roundNumberText;
    private TextView roundTimeText;
    private TextView winNumberText;
    private TextView winIdText;
    private TextView winBoughtText;
    private TextView announceText;
    private TextView countDownTime;


    private LoadingView loadingView;
    private ProgressBar progressBar;
    private DetailScrollView scrollView;

    private TextView hintText;

    /**
     * Round shown on screen; replaced by the latest round in handleGoods when requestNextRound is
     * set, and by nextGoods when Join is tapped on a round that is no longer collecting.
     */
    private String roundId;
    private String goodsId;
    /**
     * Copy of goods.status taken in bindGoods; onClick relies on it, so it stays 0 until the first
     * successful load.
     */
    private int status;
    /**
     * Set from goods.boughtNum in bindGoods; drives the my-participation row and the data_analysis
     * value sent to the purchase screen.
     */
    private boolean hasBought;
    /**
     * True when the latest-round request returned a non-empty roundId, meaning there is a round
     * the Join button can move to.
     */
    private boolean hasRound;
    private Context context;
    private ArrayList<Participant.ParticipantData> participants = new ArrayList<>();
    private ArrayList<History.HistoryData> historyList = new ArrayList<>();

    private boolean hasParticipants;
    private boolean hasHistory;

    /**
     * True until the first successful load; on failure it selects a full-screen error with retry
     * over a toast, and on loading an opaque over a transparent background.
     */
    private boolean initialLoad;
    /**
     * Set only by pull-to-refresh so loadData skips the loading overlay, since the swipe indicator
     * already shows progress; cleared at the start of every load.
     */
    private boolean forceRefresh;

    private View myPartView;

    private AspectRatioRelativeLayout topContainer;

    private GoodsReceiver goodsReceiver = new GoodsReceiver();

    /**
     * Guards the local receiver so it is registered at most once and unregistered only while
     * registered.
     */
    private boolean receiverRegistered;

    /**
     * Details of the round being shown, set by handleGoodsLoaded; onReceive edits its status and
     * stock in place.
     */
    private Goods goods;
    /**
     * Result of the latest-round request; its roundId is where Join moves once the shown round has
     * left status 1.
     */
    private Goods nextGoods;
    private CountDownTimer countDownTimer;
    /**
     * elapsedRealtime when goods arrived, so the countdown can subtract the time spent since then
     * from the server-relative delay.
     */
    private long goodsLoadedAt;
    /**
     * Topic currently subscribed, kept so the old subscription can be dropped when the ids change
     * between loads.
     */
    private String subscribedTopicKey;

    /**
     * Holds every load subscription; disposed in onDestroy so no result reaches a destroyed
     * activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TabLayout tabLayout;
    private TextView singleTitle;

    /**
     * When set, the id of the latest round replaces roundId before details are fetched;
     * handleGoods clears it once used.
     */
    private boolean requestNextRound;
    /**
     * Passed to the round-detail request and to both adapters; defaults to 1 when the intent has
     * none.
     */
    private int detailStatus;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Formats the round start and announcement times in the country's time zone set in init, not
     * the device zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

    /**
     * Set when a failure is a ConnectException so showContent can show the no-network variant of
     * the error.
     */
    private boolean connectFailed;
    /**
     * Built from both ids, so it must be rebuilt after either changes; e.g. goodsId "g1" and
     * roundId "r9" give "bingoWin^boughtAmount^g1^r9".
     */
    private String buildTopicKey() {
        return "bingoWin^boughtAmount^" + goodsId + "^" + roundId;
    }

    /**
     * Reads the launch extras, builds both adapters for the round and starts the first load; it
     * finishes the activity when either id is empty, before any view is wired up.
     */
    private void init() {
        context = this;
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getTimeZoneId()));
        Account account = AccountHelper.getInstance().getAccount();
        if (account == null) {
            hasBought = false;
        }
        initialLoad = true;
        roundId = getIntent().getStringExtra("product_round");
        detailStatus = getIntent().getIntExtra("detail_status", 1);
        goodsId = getIntent().getStringExtra("goods_id");
        requestNextRound = getIntent().getBooleanExtra("request_next_round", false);
        // Both ids feed every request and the topic key, so the screen cannot work without them.
        if (TextUtils.isEmpty(roundId) || TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }
        // Adapters must exist before loadData, because the load handlers and bindListView write
        // into them.
        participantAdapter = new ParticipantsAdapter(context, roundId, goodsId, detailStatus);
        historyAdapter = new HistoryAdapter2(context, roundId, goodsId);
        initViews();
        loadData();
    }

    private void initViews() {
        topContainer = findViewById(R.id.top_container);
        topContainer.setAspectRatio(0.37222221f);
        refreshLayout = findViewById(R.id.refresh);
        buySharesButton = findViewById(R.id.buy_shares);
        tabLayout = findViewById(R.id.tab_part);
        singleTitle = findViewById(R.id.singletitle);
        progressBar = findViewById(R.id.progress_shares);

        joinedText = findViewById(R.id.joined);
        remainingText = findViewById(R.id.remaining);
        totalText = findViewById(R.id.total);
        roundNumberText = findViewById(R.id.round_number);
        roundTimeText = findViewById(R.id.round_time);
        winNumberText = findViewById(R.id.win_number);
        winIdText = findViewById(R.id.win_id);
        winBoughtText = findViewById(R.id.win_bought_shares);
        announceText = findViewById(R.id.announce);
        joinButton = findViewById(R.id.join_btn);
        buySharesText = findViewById(R.id.share_btn);

        countDownTime = findViewById(R.id.count_down_time);

        loadingView = findViewById(R.id.detail_loading);
        hintText = findViewById(R.id.hint_text);
        myPartView = findViewById(R.id.mypart);
        recyclerView = findViewById(R.id.part_detail);

        // Vertical scrolling is turned off so the list lays out at full height inside the outer
        // scroll view and moves with the page.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        String currencySymbol = CountryManager.getCurrencySymbol();
        // The hint text ends with the country's currency symbol followed by "1!".
        hintText.setText(getString(R.string.sporty_bingo__hint_text) + currencySymbol + "1!");

        refreshLayout.setOnRefreshListener(this);
        buySharesText.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        myPartView.setOnClickListener(this);

        findViewById(R.id.right_arrow).setOnClickListener(this);
        findViewById(R.id.right_arrow_publishing).setOnClickListener(this);
        findViewById(R.id.rules_calculation).setOnClickListener(this);
        findViewById(R.id.rules_calculation_publishing).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);

        findViewById(R.id.published_content).setOnClickListener(this);
        findViewById(R.id.publishing_content).setOnClickListener(this);

        findViewById(R.id.gohome).setOnClickListener(this);
        findViewById(R.id.goback).setOnClickListener(this);

        // hasBought still holds its initial value here; bindGoods sets the row's visibility again
        // once data arrives.
        if (hasBought) {
            myPartView.setVisibility(View.VISIBLE);
        } else {
            myPartView.setVisibility(View.GONE);
        }

        tabLayout.setVisibility(View.VISIBLE);
        // Tab order matters: position 0 is participants and 1 is history, matching onTabSelected
        // and bindListView.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sporty_bingo__participants));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.common_functions__history));

        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * request all data for this activity.
     */
    private void loadData() {
        // A transparent overlay on reloads keeps the current content visible under the spinner;
        // the first load uses white so no empty layout shows.
        if (!initialLoad) {
            loadingView.setBackgroundColor(Color.parseColor("#00000000"));
        } else
            loadingView.setBackgroundColor(Color.WHITE);
        if (!forceRefresh)
            loadingView.showLoading();

        forceRefresh = false;
        // The latest-round request always runs. When the next round is wanted, the detail requests
        // cannot be built yet because its round id is unknown, so requestRoundDetails adds them
        // after the latest round returns.
        TaskQueue tq = new TaskQueue();
        tq.addTask(buildGoodsRequest(requestNextRound));
        if (!requestNextRound)
            tq.addTask(buildGoodsDetailRequest(roundId))
                    .addTask(buildParticipantRequest(roundId))
                    .addTask(buildHistoryRequest());
        // Zip emits only once every request succeeds, and its value is just true, since results
        // are applied through the queue in onAllLoaded. Any error, including the IOException from
        // a check method, goes to onLoadFailed.
        disposables.add(Single.zip(
                tq.getSingles(),
                p -> true
        ).subscribe(integer -> onAllLoaded(tq, integer),
                throwable -> onLoadFailed((Throwable) throwable)
        ));

        // Posted so the scroll to the top runs after the pending layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Fetches the given round's details; the check turns a failed or empty response into an error,
     * and handleGoodsLoaded stores the goods.
     */
    private SingleZipTask<BaseResponse<Goods>> buildGoodsDetailRequest(String roundId) {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(ApiServices.INSTANCE.getBingowinApiService().getGoodsRound(roundId, detailStatus)).map(response -> checkGoodsResponse(response)),
                response -> handleGoodsLoaded(response));
    }

    /**
     * First page of 20 participants for the round, with a null cursor for the start;
     * handleParticipants stores it.
     */
    private SingleZipTask<BaseResponse<Participant>> buildParticipantRequest(String roundId) {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(ApiServices.INSTANCE.getBingowinApiService().getRoundParticipants(roundId, 20, null)).map(response -> checkParticipantResponse(response)),
                response -> handleParticipants(response));
    }

    /**
     * History is keyed by goodsId rather than a round, so the same request serves the current and
     * the next round.
     */
    private SingleZipTask<BaseResponse<History>> buildHistoryRequest() {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(ApiServices.INSTANCE.getBingowinApiService().getGoodsHistory(goodsId, 20, null)).map(response -> checkHistoryResponse(response)),
                response -> handleHistory(response));
    }

    /**
     * The queue created here is shared by requestRoundDetails, which fills it, and handleGoods,
     * which runs it, so next-round results are applied together with the latest-round response.
     */
    private SingleZipTask<BaseResponse<Goods>> buildGoodsRequest(Boolean requestNext) {
        TaskQueue tq = new TaskQueue();
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(ApiServices.INSTANCE.getBingowinApiService().getLatestRound(goodsId))
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(response -> requestRoundDetails(requestNext, tq, response)),
                response -> handleGoods(tq, response)
        );
    }

    /**
     * Throws so the zip in loadData fails when the call was unsuccessful, had no body, or the body
     * had no data.
     */
    private static Response checkHistoryResponse(Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).hasData()) {
            throw new IOException();
        }
        return response;
    }

    /**
     * Copies the page into historyList and gives it to both adapters. An empty page only clears
     * hasHistory, leaving the previous list and adapters untouched. When more pages exist, lastId
     * becomes both adapters' history cursor.
     */
    private Unit handleHistory(Response response) {
        BaseResponse body = (BaseResponse) response.body();
        Objects.requireNonNull(body);
        History data = (History) body.data;
        List<History.HistoryData> entityList = data.entityList;
        if (entityList.size() == 0) {
            hasHistory = false;
        } else {
            hasHistory = true;
            historyList.clear();
            historyList.addAll(entityList);
            historyAdapter.updateHistory(historyList);
            participantAdapter.setHistories(historyList);
            Extra extra = data.extra;
            if (extra != null && extra.hasNext) {
                historyAdapter.setHistoryCursor(extra.lastId, true);
                participantAdapter.setLastHistory(data.extra.lastId, true);
            }
        }
        return null;
    }

    /**
     * Same rule as the history check: unsuccessful, bodiless or data-less responses fail the whole
     * load.
     */
    private static Response checkParticipantResponse(Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).hasData()) {
            throw new IOException();
        }
        return response;
    }

    /**
     * Copies the page into participants and gives it to both adapters; an empty page only clears
     * hasParticipants. When more pages exist, lastId becomes both adapters' participant cursor.
     */
    private Unit handleParticipants(Response response) {
        BaseResponse body = (BaseResponse) response.body();
        Objects.requireNonNull(body);
        Participant data = (Participant) body.data;
        List<Participant.ParticipantData> entityList = data.entityList;
        if (entityList.size() == 0) {
            hasParticipants = false;
        } else {
            hasParticipants = true;
            participants.clear();
            participants.addAll(entityList);
            participantAdapter.setParticipants(participants);
            historyAdapter.setParticipantList(participants);
            Extra extra = data.extra;
            if (extra != null && extra.hasNext) {
                participantAdapter.setLastParticipant(extra.lastId, true);
                historyAdapter.setParticipantCursor(data.extra.lastId, true);
            }
        }
        return null;
    }

    private static Response checkGoodsResponse(Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).hasData()) {
            throw new IOException();
        }
        return response;
    }

    /**
     * Stores the round details and their arrival time, then loads the picture as the header
     * background; a load failure sets a grey background instead.
     */
    private Unit handleGoodsLoaded(Response response) {
        BaseResponse body = (BaseResponse) response.body();
        Objects.requireNonNull(body);
        goods = (Goods) body.data;
        goodsLoadedAt = SystemClock.elapsedRealtime();
        ServiceLocator.getImageService().loadImageIntoTarget(goods.picUrl, new TargetListener<Bitmap>() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null or recycled bitmap cannot be drawn, so it is ignored and the previous
                // background remains.
                if (bitmap != null && !bitmap.isRecycled()) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    topContainer.setBackgroundDrawable(drawable);
                }
            }

            @Override
            public void onFailed(Drawable drawable) {
                topContainer.setBackgroundColor(Color.parseColor("#dcdee5"));
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        });
        return null;
    }

    // when the next round is requested, its details, participants and history are loaded along with the goods
    private Single requestRoundDetails(Boolean requestNext, TaskQueue tq, Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).hasData()) {
            throw new IOException();
        }
        String nextRoundId = ((Goods) ((BaseResponse) response.body()).data).roundId;
        if (requestNext && !TextUtils.isEmpty(nextRoundId)) {
            tq.addTask(buildGoodsDetailRequest(nextRoundId))
                    .addTask(buildParticipantRequest(nextRoundId))
                    .addTask(buildHistoryRequest());
            return Single.zip(tq.getSingles(), os -> response)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Single.just(response);
    }

    /**
     * Runs the inner queue first, applying any next-round details, participants and history, then
     * records the latest round. Example: requestNextRound true and latest roundId "r10" make
     * roundId "r10" and clear the flag, so later loads stay on r10.
     */
    private Unit handleGoods(TaskQueue tq, Response response) {
        tq.runAll();
        BaseResponse body = (BaseResponse) response.body();
        Objects.requireNonNull(body);
        Goods data = (Goods) body.data;
        nextGoods = data;
        if (!TextUtils.isEmpty(data.roundId)) {
            hasRound = true;
            if (requestNextRound) {
                roundId = data.roundId;
                requestNextRound = false;
            }
        } else {
            hasRound = false;
        }
        return null;
    }

    /**
     * The SingleZipTask handlers are not called anywhere else in this class; runAll here is where
     * loaded results reach the fields, and it must come before showContent reads them.
     */
    private void onAllLoaded(TaskQueue tq, Boolean aBoolean) throws Exception {
        refreshLayout.setRefreshing(false);
        tq.runAll();
        showContent(true);
    }

    /**
     * Stops the swipe indicator and records whether the cause was a connection failure before the
     * error display is chosen.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        refreshLayout.setRefreshing(false);
        if (throwable instanceof ConnectException){
            connectFailed = true;
        }
        showContent(false);
    }

    /**
     * On success, binds lists and goods, then moves the socket subscription to the current ids.
     * Unsubscribing both the previous key and the new key before subscribing keeps a single
     * subscription even when the ids did not change.
     */
    private void showContent(boolean status) {
        if (status) {
            initialLoad = false;
            loadingView.hide();
            bindListView();
            bindGoods();
            // subscribe
            if (subscribedTopicKey != null)
                SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(subscribedTopicKey), DetailActivity.this);
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(buildTopicKey()), DetailActivity.this);
            subscribedTopicKey = buildTopicKey();
            SocketPushManager.getInstance().subscribeTopic(new GroupTopic(subscribedTopicKey), DetailActivity.this);
        } else {
            // Nothing has been shown yet, so the loading view becomes a tappable error that
            // retries the whole load.
            if (initialLoad){
                if (connectFailed){
                    loadingView.showNoNetwork();
                    connectFailed = false;
                } else {
                    loadingView.showError(getString(R.string.common_feedback__something_went_wrong_tip));
                }
                loadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                // Earlier content is still on screen, so it stays and a toast reports the failure.
                loadingView.hide();
                if (connectFailed){
                    ToastUtils2.showLong(R.string.common_feedback__no_internet_connection_try_again);
                } else {
                    ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_tip);
                }
            }
        }
    }

    /**
     * Shows the bottom bar and bought count, sets the Join button and makes one of four panels
     * visible by status: 1 collecting, 2 awaiting the draw, 3 and 4 published, 10 and 11 closed.
     * Any other status leaves the panels as they were.
     */
    private void bindGoods() {
        if (goods == null) {
            return;
        }
        status = goods.status;
        findViewById(R.id.detail_bottom).setVisibility(View.VISIBLE);
        // boughtNum 1 uses the singular string and 2 or more the plural; e.g. 3 shows the plural
        // text with "3".
        if (goods.boughtNum > 0) {
            hasBought = true;
            if (goods.boughtNum > 1) {
                buySharesButton.setText(getString(R.string.sporty_bingo__bought_share_plural,
                        String.valueOf(goods.boughtNum)));
            } else {
                buySharesButton.setText(getString(R.string.sporty_bingo__bought_share,
                        String.valueOf(goods.boughtNum)));
            }
            myPartView.setVisibility(View.VISIBLE);
        } else {
            hasBought = false;
            myPartView.setVisibility(View.GONE);
        }

        if (status == 1) {
            joinButton.setEnabled(true);
            joinButton.setText(R.string.main_navbar__join_now);
        } else if (status == 10 || status == 11) { // if closed
            findViewById(R.id.detail_bottom).setVisibility(View.GONE);
        } else {
            if (hasRound) {
                joinButton.setText(R.string.sporty_bingo__join_again);
                joinButton.setEnabled(true);
            } else {
                joinButton.setText(R.string.common_functions__sold_out);
                joinButton.setEnabled(false);
            }
        }

        switch (status) {
            case 1: // 已开团
                findViewById(R.id.collecting).setVisibility(View.VISIBLE);
                findViewById(R.id.published).setVisibility(View.GONE);
                findViewById(R.id.publishing).setVisibility(View.GONE);
                findViewById(R.id.closed).setVisibility(View.GONE);
                updateProgress();
                break;
            case 2: // 开奖中
                findViewById(R.id.collecting).setVisibility(View.GONE);
                findViewById(R.id.published).setVisibility(View.GONE);
                findViewById(R.id.closed).setVisibility(View.GONE);
                findViewById(R.id.publishing).setVisibility(View.VISIBLE);
                startCountDown();
                break;
            case 3: // 已开奖
            case 4:
                findViewById(R.id.published).setVisibility(View.VISIBLE);
                findViewById(R.id.collecting).setVisibility(View.GONE);
                findViewById(R.id.publishing).setVisibility(View.GONE);
                findViewById(R.id.closed).setVisibility(View.GONE);
                bindWinnerInfo();
                break;
            case 10: // 已关闭
            case 11:
                findViewById(R.id.closed).setVisibility(View.VISIBLE);
                findViewById(R.id.published).setVisibility(View.GONE);
                findViewById(R.id.publishing).setVisibility(View.GONE);
                findViewById(R.id.collecting).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancels any running timer first, so repeated bindGoods calls, e.g. from socket pushes, never
     * leave two running. When the timer finishes it reloads to pick up the published result.
     */
    private void startCountDown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Uses the server's own clock, not the device time, so a wrong phone clock does not shift
        // the countdown. Example: publishedTime 1,000,000 and serverTime 940,000 give 60,000 ms,
        // less the time elapsed since the goods were loaded, ticking every 1000 ms. A negative
        // value shows zero and starts no timer.
        long tillStart = goods.publishedTime - goods.serverTime
                - (SystemClock.elapsedRealtime() - goodsLoadedAt);
        if (tillStart >= 0) {
            countDownTimer = new CountDownTimer(tillStart, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTime.setText(TimeFormatter.formatDuration(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    countDownTime.setText(TimeFormatter.formatDuration(0L));
                    loadData();
                }
            }.start();
        } else
            countDownTime.setText(TimeFormatter.formatDuration(0L));
    }



    /**
     * Fills the bar and counters from the stock. Example: amount 100 and leftAmount 25 give max
     * 100, progress 75, joined 75, remaining 25 and total 100. The long values are cast to int for
     * the bar.
     */
    private void updateProgress() {
        Stock stock = goods.stock;
        long amount = stock.amount;
        long leftAmount = stock.leftAmount;
        progressBar.setMax((int) amount);
        progressBar.setProgress((int) (amount - leftAmount));
        joinedText.setText(getString(R.string.sporty_bingo__joined,
                String.valueOf(amount - leftAmount)));
        remainingText.setText(getString(R.string.sporty_bingo__remaining,
                String.valueOf(leftAmount)));
        totalText.setText(getString(R.string.sporty_bingo__n_shares_in_total,
                String.valueOf(amount)));
    }

    /**
     * Sets the round number and start time, then chooses what the list shows: a single titled list
     * when only one kind of data exists, the tabs when both do, and nothing when neither does.
     */
    private void bindListView() {
        if (goods != null) {
            String roundNo = goods.roundNo;
            Long startTime = goods.startTime;
            Date startDate = new Date(startTime);
            roundNumberText.setText(getString(R.string.jackpot__round_no_dot) + roundNo);
            roundTimeText.setText(getString(R.string.sporty_bingo__starttime) + dateFormat.format(startDate));
        }

        if (hasParticipants && !hasHistory) {//只有参与者，没有历史
            tabLayout.setVisibility(View.GONE);
            singleTitle.setVisibility(View.VISIBLE);
            singleTitle.setText(getString(R.string.sporty_bingo__participants));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(participantAdapter);
            participantAdapter.notifyDataSetChanged();
        } else if (!hasParticipants && hasHistory){//只有历史，没有参与人
            tabLayout.setVisibility(View.GONE);
            singleTitle.setVisibility(View.VISIBLE);
            singleTitle.setText(getString(R.string.common_functions__history));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        } else if (hasParticipants || hasHistory){//同时有参与者和历史
            tabLayout.setVisibility(View.VISIBLE);
            singleTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Keeps the tab the user chose across reloads instead of resetting to participants.
            int position = tabLayout.getSelectedTabPosition();
            switch (position) {
                case 0:
                    recyclerView.setAdapter(participantAdapter);
                    participantAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    recyclerView.setAdapter(historyAdapter);
                    historyAdapter.notifyDataSetChanged();
                    break;
            }
        } else { //两个都没有
            singleTitle.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }





    /**
     * Shows the winner's number and name, the winner's share count with singular or plural text,
     * and the announcement time.
     */
    private void bindWinnerInfo() {
        Date dateTime = new Date(goods.publishedTime);
        winNumberText.setText(goods.winnerNumber);
        winIdText.setText(getString(R.string.sporty_bingo__winner, goods.winnerInfo.winner));
        if (goods.winnerInfo.boughtAmount > 1) {
            winBoughtText.setText(getString(R.string.sporty_bingo__bought_share_plural,
                    String.valueOf(goods.winnerInfo.boughtAmount)));
        } else {
            winBoughtText.setText(getString(R.string.sporty_bingo__bought_share,
                    String.valueOf(goods.winnerInfo.boughtAmount)));
        }
        announceText.setText(getString(R.string.sporty_bingo__announcement_time,
                dateFormat.format(dateTime)));

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.join_btn:
                // Only a collecting round can be bought. A login is demanded first, and the
                // register flag is cleared beforehand so the callback sees only a value set during
                // this login.
                if (status == 1) { // if still running
                    // join a new round
                    AccountHelper.getInstance().setRegisterStatus(false);
                    AccountHelper.getInstance().demandAccount(this, new LoginResultListener() {
                        @Override
                        public void onLoginResult(Account account, boolean result) {
                            if (account != null) {
                                // Registered once so that an update broadcast reloads this screen
                                // after a purchase.
                                if (!receiverRegistered) {
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("com.elnetia.action.goods");
                                    LocalBroadcastManager.getInstance(context).registerReceiver(goodsReceiver, intentFilter);
                                    receiverRegistered = true;
                                }
                                // The purchase screen opens only while the register flag is still
                                // false; otherwise the flag is reset and nothing opens.
                                if (!AccountHelper.getInstance().getRegisterStatus())
                                    startPurchase();
                                else {
                                    AccountHelper.getInstance().setRegisterStatus(false);
                                }
                            }
                        }
                    });
                } else if (nextGoods != null) {
                    // jump to latest round
                    roundId = nextGoods.roundId;
                    loadData();
                }
                break;
            case R.id.share_btn:
                ActivityNavigator.share();
                break;
            case R.id.mypart:
                // launch my participation activity.
                it = new Intent(this, MyParticipationActivity.class);
                it.putExtra("userId", AccountHelper.getInstance().getUserId());
                it.putExtra("roundId", roundId);
                it.putExtra("status", detailStatus);
                ActivityNavigator.startActivity(this, it);
                break;

            case R.id.right_arrow:
            case R.id.right_arrow_publishing:
            case R.id.rules_calculation:
            case R.id.rules_calculation_publishing:
                // Hands the participants already loaded and the round's numbers to the calculation
                // screen; all of them come from the last successful load.
                it = new Intent(this, CalculateDetailActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList("participants_list", participants);
                b.putInt("total_amount", goods.stock.amount);
                b.putString("win_number", goods.winnerNumber);
                b.putLong("valueA", goods.valueA);
                b.putInt("detail_status", status);
                b.putString("product_round", roundId);
                b.putString("goods_id", goodsId);
                it.putExtras(b);
                ActivityNavigator.startActivity(this, it);
                break;

            case R.id.back:
            case R.id.goback:
                onBackPressed();
                break;

            case R.id.gohome:
            case R.id.home:
                // Navigates to the bingo destination, broadcasts index 0 for the page change and
                // closes this screen.
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.BINGO));
                Intent it1 = new Intent("action_bingo_page_changed");
                it1.putExtra("index", 0);
                sendBroadcast(it1);
                finish();
                break;

            case R.id.published_content:
            case R.id.publishing_content:
                // Opens the participation screen for the winner rather than the current user, with
                // the round's own status.
                it = new Intent(this, MyParticipationActivity.class);
                it.putExtra("userId", goods.winnerId);
                it.putExtra("roundId", roundId);
                it.putExtra("status", status);
                ActivityNavigator.startActivity(this, it);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_activity_detail);
        topBar = findViewById(R.id.top_bar);
        topBar.setAlpha(0);
        scrollView = findViewById(R.id.detail_scroll);
        scrollView.setFadingView(topBar);
        scrollView.setFadingHeightView(findViewById(R.id.top_container));
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(goodsReceiver);
            receiverRegistered = false;
        }
        disposables.dispose();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        roundId = intent.getStringExtra("product_round");
        goodsId = intent.getStringExtra("goods_id");
        if (TextUtils.isEmpty(roundId) || TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }
        detailStatus = intent.getIntExtra("detail_status", 1);
        requestNextRound = intent.getBooleanExtra("request_next_round", false);
        participantAdapter = new ParticipantsAdapter(context, roundId, goodsId, detailStatus);
        historyAdapter = new HistoryAdapter2(context, roundId, goodsId);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unsubscribe
        SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(subscribedTopicKey != null ? subscribedTopicKey : buildTopicKey()), this);
    }

    @Override
    public void onReceive(String s) {
        try {
            if (TextUtils.isEmpty(s))
                return;
            JSONObject j = new JSONObject(s);
            int status = j.getInt("status");
            int amount = j.getInt("amount");
            int boughtAmount = j.getInt("boughtAmount");
            if (goods.status != status) {
                // status has changed. query server.
                loadData();
                return;
            }

            goods.status = status;
            Stock stock = goods.stock;
            stock.amount = amount;
            stock.leftAmount = amount - boughtAmount;
            bindGoods();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        forceRefresh = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("update", false)) {
            loadData();
        }
        SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(buildTopicKey()), this);
        subscribedTopicKey = buildTopicKey();
        SocketPushManager.getInstance().subscribeTopic(new GroupTopic(subscribedTopicKey), this);
    }

    /**
     * Passes the round, goods, remaining shares and share price to the purchase screen;
     * data_analysis is 2 when the user has already bought into this round and 1 otherwise.
     */
    private void startPurchase() {
        Intent intent = new Intent(this, PurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("round_id", roundId);
        bundle.putString("goods_id", goodsId);
        bundle.putLong("left_amount", goods.stock.leftAmount);
        bundle.putLong("share_price", goods.stock.sharePrice);
        if (hasBought)
            bundle.putInt("data_analysis", 2);
        else
            bundle.putInt("data_analysis", 1);
        intent.putExtras(bundle);
        ActivityNavigator.startActivity(this, intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        if (i == 0)
            recyclerView.setAdapter(participantAdapter);
        else
            recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * One-shot: the first broadcast with the goods action and update set to true reloads the
     * screen and unregisters the receiver, so the next Join tap registers it again.
     */
    private class GoodsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean update = intent.getBooleanExtra("update", false);
            if (action.equals("com.elnetia.action.goods") && update) {
                loadData();
                LocalBroadcastManager.getInstance(DetailActivity.this.context).unregisterReceiver(goodsReceiver);
                receiverRegistered = false;
            }
        }
    }
}
