/*
 * Shows the bet lines of one order, identified by the "order_id" intent extra, in a list with
 * pull-to-refresh. onCreate closes the screen when the id is empty; otherwise it binds the views
 * and calls loadBets. loadBets cancels any earlier request and enqueues a new one. Its callback
 * fills or updates the adapter on a successful non-empty result and sends everything else through
 * onFailure. Whether the load came from a swipe decides how a failure is shown: a toast after a
 * refresh, or the loading view's error state after a full load.
 */
package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.favorites.ToastUtils2;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.elmelio.data.RBet;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import app.ui.recycler.LastItemSpacingDecoration;
import app.ui.util.DensityUtils;

import app.api2.MeApiService;
import app.service.ApiServices;
import adapter.RBetDetailsAdapter;
import app.gift.navigation.Destination;
import route.RouteFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSportsBetDetailsActivity extends BaseActivity2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IRequireAccount {

    private String orderId = null;
    private int orderType;

    private MeApiService apiService;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;

    private RBetDetailsAdapter adapter;

    private Call<BaseResponse<List<RBet>>> betsCall;

    public RSportsBetDetailsActivity() {
        // The service is obtained in the constructor, so it is ready before onCreate runs.
        this.apiService = ApiServices.INSTANCE.getElmeLioGameApiService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_activity_r_sports_bet_details);

        orderId = getIntent().getStringExtra("order_id");
        // Defaults to 0 and is used only when creating the adapter.
        orderType = getIntent().getIntExtra("order_type", 0);

        // Returning here skips bindViews and the request, so a missing or empty id never reaches
        // the API.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }

        bindViews();

        loadBets(false);
    }

    private void bindViews() {
        findViewById(R.id.bet_back_icon).setOnClickListener(this);

        refreshLayout = findViewById(R.id.bet_swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        loadingView = findViewById(R.id.bet_loading_view);

        recyclerView = findViewById(R.id.bet_recycler_view);
        recyclerView.addItemDecoration(new LastItemSpacingDecoration(DensityUtils.dpToPx(10)));
        // Tapping the loading view retries as a full load, with the loading indicator rather than
        // the swipe spinner.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBets(false);
            }
        });

        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> goHome(v));
    }

    /**
     * Static and uses no activity state; it only asks the service locator to navigate to the home
     * destination.
     */
    private static void goHome(View v) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    private void loadBets(final boolean refreshing) {
        if (refreshing) {
            refreshLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // Only the newest request may update the screen; the callbacks of a cancelled call return
        // early through the isCanceled check.
        if (betsCall != null)
            betsCall.cancel();

        betsCall = apiService.getOrderBets(orderId);
        betsCall.enqueue(new Callback<BaseResponse<List<RBet>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RBet>>> call, Response<BaseResponse<List<RBet>>> response) {

                // Stops a callback from touching the views of a finishing activity or acting on a
                // superseded request.
                if (isFinishing() || call.isCanceled())
                    return;

                refreshLayout.setRefreshing(false);
                // The loading view is hidden on every path here; onFailure may show it again in
                // its error state.
                loadingView.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<List<RBet>> body = response.body();
                    // Only bizCode 10000 with a non-empty list counts as success. An empty list
                    // falls through to the failure path, so an order without bets shows an error
                    // or a toast, not an empty state.
                    if (body.bizCode == 10000) {
                        List<RBet> bets = body.data;
                        if (bets != null && bets.size() > 0) {
                            if (adapter == null) {
                                adapter = new RBetDetailsAdapter(RSportsBetDetailsActivity.this, bets, orderType);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(bets);
                            }

                            // Skips the shared failure handling below.
                            return;
                        }
                    }
                }

                // Reuses the failure path with a null throwable; onFailure never reads that
                // argument.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RBet>>> call, Throwable t) {

                if (isFinishing() || call.isCanceled())
                    return;

                refreshLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);

                // The refreshing flag captured when the load started chooses between a toast and
                // the error view.
                if (refreshing) {
                    ToastUtils2.showLong(getString(R.string.common_feedback__no_internet_connection_try_again));
                } else {
                    loadingView.showError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe reload keeps the current list visible and shows only the swipe spinner.
        loadBets(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bet_back_icon) {
            super.onBackPressed();
        }
    }
}
