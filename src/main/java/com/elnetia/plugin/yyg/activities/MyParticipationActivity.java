/*
 * Shows one user's part in a single round. It first fetches the round's goods record by roundId
 * and status and fills the goods header. It then fetches that user's participation details, using
 * the goodsId the first response gave, and fills the share totals and the list. The two requests
 * run in that order, each one cancels any earlier call of its kind, and both callbacks drop their
 * result once the screen is finishing or the call was cancelled. The loading view stays up until
 * the details response arrives, and whether the viewer is the participant decides which orders are
 * counted and how the header reads.
 */
package com.elnetia.plugin.yyg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.SimpleActivity;
import app.adapter.ParticipationSharesAdapter;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.ServiceLocator;
import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import route.RouteFactory;
import auth.AuthSession;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.ParticipationDetailsData;
import com.elnetia.plugin.yyg.data.ShareData;
import com.elnetia.plugin.yyg.widget.LoadingView;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyParticipationActivity extends SimpleActivity implements View.OnClickListener, IRequireAccount {

    private String roundId;
    /**
     * Round status sent with the goods request; it is 1 when the intent has no status extra.
     */
    private int status;
    /**
     * The participant whose details are shown; when the extra is absent it stays null until the
     * details request fills it with the logged-in account's id.
     */
    private String userId;
    /**
     * Set once in onCreate; when false, only orders with orderStatus 1 count toward the totals and
     * the header shows just the masked phone number.
     */
    private boolean isOwnParticipation;
    /**
     * Taken from the goods response and needed by the details request and by the goods-container
     * tap; it stays null until that response arrives, so an earlier tap passes a null extra.
     */
    private String goodsId;

    private Goods goods;
    private ParticipationDetailsData details;

    private Call<BaseResponse<Goods>> goodsCall;
    private Call<BaseResponse<ParticipationDetailsData>> detailsCall;

    private TextView goodsNameText;
    private TextView roundNoText;
    private TextView startTimeText;
    private TextView winnerText;
    private TextView winningNoText;
    private TextView titleText;
    private LoadingView loadingView;

    private TextView participationInfoText;
    private ImageView winImage;
    private TextView totalShares;
    private TextView sharesLabel;
    private TextView totalStake;
    private RecyclerView participationList;

    /**
     * Locale.US keeps the digits and separators fixed whatever the device language; the time zone
     * is set from CountryManager each time the goods are bound.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    private AuthSession sessionManager;
    private ParticipationSharesAdapter participationAdapter;
    /**
     * Running totals filled by accumulateShares; they start at zero and are only ever added to.
     */
    private int shareCount;
    private long stakeSum;

    public MyParticipationActivity() {
        sessionManager = AuthSessionApiServices.INSTANCE.getInstance();
    }

    /**
     * Adds the boughtAmount and stake of each counted order. Example: orders (2 shares, stake 200,
     * orderStatus 1) and (1 share, stake 100, another status) give 3 shares and 300 for one's own
     * participation, but 2 and 200 for someone else's.
     */
    private void accumulateShares(List<ShareData> shares) {
        for (ShareData shareData : shares) {
            if (!isOwnParticipation && shareData.orderStatus == 1) {//别人参与的，只计算成功的订单
                shareCount += shareData.boughtAmount;
                stakeSum += shareData.stake;
            } else if (isOwnParticipation) {//我个人的就无论如何都可计算
                shareCount += shareData.boughtAmount;
                stakeSum += shareData.stake;
            }
        }

    }

    /**
     * Routes to the bingo destination, broadcasts a page change with index 0 for receivers of that
     * action, then closes this screen.
     */
    private void returnHome() {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.BINGO));

        Intent mIntent = new Intent("action_bingo_page_changed");
        mIntent.putExtra("index", 0);
        sendBroadcast(mIntent);
        finish();
    }

    private void bindGoodsInfo() {
        goodsNameText.setText(goods.goodsDesc);
        roundNoText.setText(String.format(getString(R.string.common_functions__round_no), goods.roundNo));
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so the start time
        // would then be shown in GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getLocale()));
        startTimeText.setText(String.format(getString(R.string.sporty_bingo__start_time), dateFormat.format(new Date(goods.startTime))));

        // The winner lines appear only for status 3 or 4 with a non-empty winner; in every other
        // case both are hidden.
        if ((goods.status == 3 || goods.status == 4) && !TextUtils.isEmpty(goods.winnerInfo.winner)) {
            String winner = goods.winnerInfo.winner;
            if (TextUtils.isDigitsOnly(winner) && winner.length() > 5) {
                // Each digit with at least two digits before it and three after it becomes a star,
                // so the first two and last three stay: 1234567890 becomes 12*****890. Only
                // all-digit strings longer than five are masked, so 12345 is shown as it is.
                winner = winner.replaceAll("(?<=\\d{2})\\d(?=\\d{3})", "*");
            }
            winnerText.setText(String.format(getString(R.string.sporty_bingo__winner_no), winner));
            winningNoText.setText(String.format(getString(R.string.sporty_bingo__winning_no), goods.winnerNumber));
        } else {
            winnerText.setVisibility(View.GONE);
            winningNoText.setVisibility(View.GONE);
        }

    }

    private void bindParticipationInfo() {
        String phoneNo = details.curPhone;

        // Same masking as the winner number; an empty or non-numeric phone is shown unchanged.
        if (!TextUtils.isEmpty(phoneNo) && TextUtils.isDigitsOnly(phoneNo) && phoneNo.length() > 5) {
            phoneNo = phoneNo.replaceAll("(?<=\\d{2})\\d(?=\\d{3})", "*");
        }

        if (isOwnParticipation) {
            participationInfoText.setText(String.format(getString(R.string.sporty_bingo__my_participation_info), phoneNo));
        } else {
            participationInfoText.setText(phoneNo);
        }


        if (details.curWin) {
            winImage.setVisibility(View.VISIBLE);
        } else {
            winImage.setVisibility(View.GONE);
        }

        // The caller has already rejected a null list; an empty one is skipped, which leaves both
        // totals at zero.
        if (details.entityList != null && details.entityList.size() != 0) {
            accumulateShares(details.entityList);
        }

        // Only exactly one share takes the singular label; zero, or more than one, takes the
        // plural.
        if (shareCount == 1) {
            sharesLabel.setText(getString(R.string.common_functions__share));
            totalShares.setText(shareCount + "");
        } else {
            sharesLabel.setText(getString(R.string.sporty_bingo__shares));
            totalShares.setText(shareCount + "");
        }

        // The total reads as the country's currency symbol, a space, then stakeSum as formatted by
        // AmountFormatter.
        totalStake.setText(CountryManager.getCurrencySymbol() + " " + AmountFormatter.format(stakeSum));

        participationAdapter = new ParticipationSharesAdapter(MyParticipationActivity.this, details, isOwnParticipation);
        participationList.setAdapter(participationAdapter);
        participationList.setLayoutManager(new LinearLayoutManager(MyParticipationActivity.this));
    }

    private void initViews() {
        goodsNameText = (TextView) findViewById(R.id.good_name);
        roundNoText = (TextView) findViewById(R.id.round_no);
        startTimeText = (TextView) findViewById(R.id.start_time);
        winnerText = (TextView) findViewById(R.id.winner);
        winningNoText = (TextView) findViewById(R.id.winning_no);
        titleText = (TextView) findViewById(R.id.title);
        loadingView = (LoadingView) findViewById(R.id.loading);

        // Tapping the loading view, for example after an error, starts again from the goods
        // request, because the details request needs the goodsId that request returns.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGoods();
            }
        });

        participationInfoText = (TextView) findViewById(R.id.my_participation_info);
        winImage = (ImageView) findViewById(R.id.my_won_img);
        totalShares = (TextView) findViewById(R.id.total_shares);
        sharesLabel = (TextView) findViewById(R.id.shares_label);
        totalStake = (TextView) findViewById(R.id.stake);
        participationList = (RecyclerView) findViewById(R.id.participation_list);

        View backArrow = findViewById(R.id.goback);
        backArrow.setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.goods_container).setOnClickListener(this);

        if (isOwnParticipation) {
            titleText.setText(R.string.sporty_bingo__my_participation);
        } else {
            titleText.setText(R.string.sporty_bingo__participation);
        }
    }

    private void requestGoods() {
        // Cancelling the previous call makes its callbacks return early, so only the latest
        // response fills the screen.
        if (goodsCall != null) {
            goodsCall.cancel();
        }
        loadingView.showLoading();

        goodsCall = ApiServices.INSTANCE.getBingowinApiService().getGoodsRound(roundId, status);

        goodsCall.enqueue(new Callback<BaseResponse<Goods>>() {
            @Override
            public void onResponse(Call<BaseResponse<Goods>> call, Response<BaseResponse<Goods>> response) {
                // A result that arrives after the screen starts finishing, or for a cancelled
                // call, is dropped so that no view is touched.
                if (isFinishing() || call.isCanceled()) {
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<Goods> body = response.body();
                    if (body != null && body.hasData()) {
                        goods = body.data;
                        goodsId = goods.goodsId;

                        // A response without a goodsId cannot drive the details request, so it
                        // ends in an error instead.
                        if (!TextUtils.isEmpty(goods.goodsId)) {
                            bindGoodsInfo();
                            requestParticipationDetails();
                        } else {
                            loadingView.showError(getString(R.string.common_feedback__something_went_wrong_tip));
                        }
                    } else {
                        // A missing body or data, like a non-2xx response, goes through onFailure
                        // with a plain Throwable, which shows the tap-to-reload error rather than
                        // the network error.
                        onFailure(call, new Throwable());
                    }

                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Goods>> call, Throwable t) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }

                // Only a ConnectException counts as a network error.
                if (t instanceof ConnectException) {
                    loadingView.showNetworkError();
                } else {
                    loadingView.showError(getString(R.string.common_feedback__loading_failed_tap_to_reload));
                }
            }
        });
    }

    private void requestParticipationDetails() {
        if (detailsCall != null) {
            detailsCall.cancel();
        }

        if (userId == null) {//参与人是自己的
            // Once filled, userId keeps this value for later retries.
            userId = AccountHelper.getInstance().getUserId();
        }
        detailsCall = ApiServices.INSTANCE.getBingowinApiService().getParticipationDetails(roundId, userId, goodsId);

        detailsCall.enqueue(new Callback<BaseResponse<ParticipationDetailsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<ParticipationDetailsData>> call, Response<BaseResponse<ParticipationDetailsData>> response) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }

                // The loading view is hidden as soon as a live response arrives; the error
                // branches below then call showError on it.
                loadingView.hide();

                if (response.isSuccessful()) {

                    BaseResponse<ParticipationDetailsData> body = response.body();
                    if (body != null && body.hasData()) {
                        details = body.data;

                        // Only a null entity list is rejected; an empty list still binds and shows
                        // zero shares and zero stake.
                        if (details.entityList != null) {
                            bindParticipationInfo();
                        } else {
                            loadingView.showError(getString(R.string.common_feedback__something_went_wrong_tip));
                        }
                    } else {
                        onFailure(call, new Throwable());
                    }
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ParticipationDetailsData>> call, Throwable t) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }

                if (t instanceof ConnectException) {
                    loadingView.showNetworkError();
                } else {
                    loadingView.showError(getString(R.string.common_feedback__loading_failed_tap_to_reload));
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.goods_container) {
            Intent intent = new Intent(MyParticipationActivity.this, DetailActivity.class);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("product_round", roundId);
            ActivityNavigator.startActivity(MyParticipationActivity.this, intent);

        } else if (i == R.id.goback) {
            super.onBackPressed();

        } else if (i == R.id.home) {
            returnHome();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_activity_my_participation);
        Intent intent = getIntent();
        if (intent != null) {
            roundId = getIntent().getStringExtra("roundId");
            status = getIntent().getIntExtra("status", 1);
            userId = getIntent().getStringExtra("userId");
        }
        String mId = AccountHelper.getInstance().getUserId();

        // Own participation only when a user is logged in and the userId extra equals that id. A
        // missing userId extra counts as the user's own, matching the id the request falls back to.
        if (mId == null || (userId != null && !TextUtils.equals(mId, userId))) {
            isOwnParticipation = false;
        } else {
            isOwnParticipation = true;
        }

        // Views must be bound before requestGoods, because it calls loadingView.showLoading at
        // once.
        initViews();
        requestGoods();
    }
}
