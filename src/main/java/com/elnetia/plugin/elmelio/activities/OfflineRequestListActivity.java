/*
 * Shows the user's offline withdrawal requests as a pull-to-refresh list grouped by month, and
 * lets a request be cancelled. Startup first fetches the cancellation fee from remote config, and
 * only a successful fetch triggers the first page load. The fee is handed to the adapter, which is
 * created on the first successful page. Pages are fetched with a cursor, the trade id of the last
 * row received. A refresh resets that cursor to null and sets a flag so the next successful page
 * replaces the list. Refresh and load-more run through a shared Handler after a 2-second delay,
 * and onDestroy clears that Handler and cancels the three stored calls.
 */
package com.elnetia.plugin.elmelio.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.elmelio.api.ElmeLioApi;
import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.ui.util.ViewUtils;
import app.gift.navigation.Destination;
import app.specifier.NetworkUtils;
import route.RouteFactory;
import app.service.ApiServices;
import app.service.QnApiServices;
import app.util.ServiceLocator;
import app.util.ToastUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnetia.android.account.AccountActivationEffect;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.CustomLinearLayoutManager;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.PullRefreshRecyclerView;
import com.elnetia.plugin.elmelio.data.OfflineRequestData;
import com.elnetia.plugin.elmelio.data.OfflineWithdraw;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.listing.GroupNameSource;
import ui.listing.OfflineWithdrawAdapter;
import ui.listing.TextHeaderDecoration;

public class OfflineRequestListActivity extends BaseActivity2 implements AccountActivationEffect, View.OnClickListener {

    /**
     * Static, so every instance shares it. It is sent as the page number with every request, while
     * the position in the list is carried by lastTradeId.
     */
    private static int pageNumber = 1;
    /**
     * handleWithdrawList compares this against the page size and the list size to decide whether
     * the no-more footer is shown.
     */
    private final int pageSize = 10;

    private List<OfflineWithdraw> withdrawList;
    private OfflineWithdrawAdapter withdrawAdapter;
    private LoadingView loadingView;
    private PullRefreshRecyclerView recyclerView;

    /**
     * Set by scheduleRefresh and consumed by the next successful page. The old rows stay visible
     * until replacement data actually arrives.
     */
    private boolean refreshPending;
    /**
     * Paging cursor: the tradeId of the last row received, or null to start from the newest
     * requests.
     */
    private String lastTradeId;

    /**
     * Fee in 1/10000 units, kept as a string; it stays "0" until the config call succeeds. It is
     * also the fallback passed to ConfigUtils.getString when reading the config, and it must parse
     * as a BigDecimal for formatAmount.
     */
    private String cancelFeeAmount = "0";

    private SimpleDateFormat monthFormat;

    private ElmeLioApi repository;

    /**
     * The in-flight calls are stored so a newer request of the same kind, or onDestroy, can cancel
     * them.
     */
    private Call<BaseResponse<OfflineRequestData>> requestCall;
    private Call<BaseResponse<JsonObject>> cancelCall;
    private Call<BaseResponse<Object>> feeCall;

    /**
     * Created with the looper of the thread that constructs the activity. It runs the delayed
     * refresh and load-more tasks.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_activity_offline_request_list);
        repository = QnApiServices.INSTANCE.getInstance();
        init();
        setUpRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed tasks and cancels requests so no callback touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (cancelCall != null) {
            cancelCall.cancel();
        }
        if (feeCall != null) {
            feeCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        View view = findViewById(R.id.goback);
        view.setOnClickListener(this);
        // The same list object is shared by reference with the adapter and the header decoration,
        // so it is only ever mutated in place.
        if (withdrawList == null) {
            withdrawList = new ArrayList<>();
        }
        monthFormat = new SimpleDateFormat("MMMM yyyy",Locale.getDefault());
        loadingView = (LoadingView) findViewById(R.id.loading);
        // Retrying from the error view reloads the current page only; it does not refetch the fee.
        loadingView.setOnClickListener(v -> {
            loadingView.showLoading();
            loadPage();
        });
        loadingView.showLoading();
        // The first page load is started from this call's success callback, so the list waits for
        // the fee.
        loadCancelFee();
        findViewById(com.appsflyer.R.id.home).setOnClickListener(OfflineRequestListActivity::openHome);
    }
    private static void openHome(View view) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    private void setUpAdapter() {
        // The adapter is created once, lazily on the first successful page, so it receives the fee
        // loaded by then.
        if (withdrawAdapter == null) {
            withdrawAdapter = new OfflineWithdrawAdapter(this, withdrawList, cancelFeeAmount);
            withdrawAdapter.setShowLoading(false);
            withdrawAdapter.setNoMoreText(getString(R.string.common_feedback__no_more_records));
            recyclerView.setAdapter(withdrawAdapter);
        }
    }

    private void setUpRecyclerView() {
        recyclerView = (PullRefreshRecyclerView) findViewById(R.id.mPullRefreshRecyclerView);
        recyclerView.setOnRefreshListener(new PullRefreshRecyclerView.PullRefreshListener() {
            @Override
            public void onRefresh2() {
                scheduleRefresh();
            }

            @Override
            public void onLoadMore() {
                scheduleLoadMore();
            }
        });
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // Section headers group the requests by month
        TextHeaderDecoration headerDecoration = TextHeaderDecoration.TextHeaderBuilder.newBuilder(new GroupNameSource() {
            @Override
            public String getGroupName(int position) {
                // Out-of-range positions, such as the footer row, get no group name. Rows are
                // grouped by the month and year of requestTime, read as epoch milliseconds.
                if (position >= 0 && withdrawList.size() > position) {
                    long time = withdrawList.get(position).requestTime;
                    return monthFormat.format(new Date(time));
                }
                return null;
            }
        }).setHeaderHeight(ViewUtils.dpToPx(OfflineRequestListActivity.this, 36))
                .setBackgroundColor(Color.parseColor("#f2f3f5"))
                .setTextColor(Color.parseColor("#353a45"))
                .setTextSize(ViewUtils.spToPx(OfflineRequestListActivity.this, 14.0F))
                .setTextPadding(ViewUtils.dpToPx(OfflineRequestListActivity.this, 16))
                .setLeftAligned(true)
                .build();
        recyclerView.addItemDecoration(headerDecoration);
    }

    private void scheduleLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A task that fires after the activity starts finishing is ignored. With no rows
                // there is no cursor to continue from, so load-more does nothing.
                if (isFinishing()) return;
                if (withdrawList == null || withdrawList.size() == 0) return;
                loadPage();
            }
        }, 2000);
    }

    private void scheduleRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (withdrawList == null) return;
                // The flag and the null cursor make the next successful response restart from the
                // top and replace the current rows.
                refreshPending = true;
                lastTradeId = null;
                loadPage();
            }
        }, 2000);
    }

    private void loadPage() {
        if (repository == null) return;
        // Only one page request is kept in flight; the replaced call's callback sees isCanceled.
        if (requestCall != null) {
            requestCall.cancel();
        }
        requestCall = ApiServices.INSTANCE.getPocketApiService().getOfflineRequests(pageNumber, 10, lastTradeId);
        requestCall.enqueue(new Callback<BaseResponse<OfflineRequestData>>() {
            @Override
            public void onFailure(Call<BaseResponse<OfflineRequestData>> call, Throwable t) {
                // A cancelled call only stops the spinner and returns. It does not null
                // requestCall, which may already hold the newer call.
                if (call.isCanceled()) {
                    recyclerView.finishLoading();
                    return;
                }
                if (isFinishing()) return;
                requestCall = null;
                loadingView.hide();
                recyclerView.finishLoading();
                // With no rows shown, a failure switches to the full-screen error view; otherwise
                // the rows stay and a toast is shown.
                if (withdrawList == null || withdrawList.size() == 0) {
                    loadingView.showError();
                } else {
                    ToastUtils.show(R.string.common_feedback__no_internet_connection_try_again, 0);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<OfflineRequestData>> call,
                                   Response<BaseResponse<OfflineRequestData>> response) {
                if (call.isCanceled()) {
                    recyclerView.finishLoading();
                    return;
                }
                if (isFinishing()) return;
                requestCall = null;
                loadingView.hide();
                BaseResponse<OfflineRequestData> baseResponse = response.body();
                // A missing body, data or entityList is handled like a failed request.
                if (response.isSuccessful() && baseResponse != null
                        && baseResponse.data != null && baseResponse.data.entityList != null) {
                    handleWithdrawList(baseResponse.data.entityList);
                } else {
                    recyclerView.finishLoading();
                    if (withdrawList == null || withdrawList.size() == 0) {
                        loadingView.showError();
                    } else {
                        ToastUtils.show(R.string.common_feedback__no_internet_connection_try_again, 0);
                    }
                }
            }
        });
    }

    private void handleWithdrawList(List<OfflineWithdraw> list) {
        setUpAdapter();
        // Clearing happens only here, after new data has arrived, so a failed refresh keeps the
        // old rows.
        if (refreshPending) {
            withdrawList.clear();
            refreshPending = false;
        }
        if (list != null && list.size() > 0) {
            // The cursor advances to the last row of this page before the rows are appended.
            lastTradeId = list.get(list.size() - 1).tradeId;
            withdrawList.addAll(list);
            // For example, a first page of 10 rows gives size 10, which is not short, so the
            // footer is hidden. A second page of 4 rows gives a short page and 14 rows in total,
            // so it is shown. A lone first page of 4 rows hides it, because the total of 4 does
            // not exceed 10.
            if (list.size() < pageSize && withdrawList.size() > pageSize) {
                withdrawAdapter.setShowNoMore(true);
            } else {
                withdrawAdapter.setShowNoMore(false);
            }
        } else {
            // An empty page with no rows shows the empty state and returns after notifying the
            // adapter.
            if (withdrawList.size() <= 0) {
                withdrawAdapter.notifyDataSetChanged();
                recyclerView.finishLoading();
                showEmptyState();
                return;
            } else {
                // An empty page after existing rows shows the footer only when more than pageSize
                // rows are loaded; 14 rows show it, 10 do not.
                if (withdrawList.size() > pageSize) {
                    withdrawAdapter.setShowNoMore(true);
                } else {
                    withdrawAdapter.setShowNoMore(false);
                }
            }
        }
        withdrawAdapter.notifyDataSetChanged();
        recyclerView.finishLoading();
    }

    private void showEmptyState() {
        loadingView.showEmptyText(R.string.common_feedback__no_records_found);
        loadingView.setEmptyIcon(R.drawable.spr_results_no_result);
        loadingView.setBackgroundColor(Color.WHITE);
        // Tapping the empty view reloads with the current cursor.
        loadingView.setRootClickListener(v -> {
            loadingView.showLoading();
            loadPage();
        });
    }

    public void setListRefreshing(boolean binder) {
        recyclerView.setRefreshing(binder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goback) {
            finish();
        }
    }

    public void cancelWithdraw(final String requestId, final int type) {
        if (isFinishing()) return;
        // A request is not sent while offline; the user gets a long toast instead.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        if (cancelCall != null) {
            cancelCall.cancel();
        }
        cancelCall = ApiServices.INSTANCE.getPocketApiService().cancelOfflineRequest(requestId);
        cancelCall.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                if (isFinishing()) return;
                cancelCall = null;
                if (!NetworkUtils.isNetworkConnected(OfflineRequestListActivity.this)) {
                    ToastUtils.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
                } else {
                    ToastUtils.show(R.string.wap_search__failed, 0);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call,
                                   Response<BaseResponse<JsonObject>> response) {
                if (isFinishing()) return;
                BaseResponse<JsonObject> result = response.body();
                if (response.isSuccessful() && result != null) {
                    // bizCode decides the outcome: 10000 means cancelled, 19002 means the
                    // request's status had already changed, and any other code goes through the
                    // failure branch.
                    switch (result.bizCode) {
                        case 10000:
                            // A 10000 reply without data shows nothing.
                            if (result.data != null) {
                                recyclerView.setRefreshing(false);
                                // Type 12 is a cancellation that charges a fee
                                if (type == 12) {
                                    showMessage(getString(R.string.common_payment_providers__cancel_fee_request_success_hint,
                                            formatAmount(new BigDecimal(cancelFeeAmount))));
                                } else {
                                    showMessage(getString(R.string.page_withdraw__your_withdrawal_request_has_been_cancelled_a_full_refund_has_been_returned_to_your_balance));
                                }
                            }
                            break;
                        case 19002:
                            String msg = getString(R.string.page_withdraw__cancellation_failed_your_request_status_is_changed_tip__NG);
                            showMessage(msg);
                            break;
                        default:
                            // An unknown code reuses onFailure, which shows a connectivity or
                            // generic failure toast depending on the network state at that moment.
                            onFailure(call, null);
                            break;
                    }
                } else {
                    onFailure(call, null);
                }
            }
        });
    }

    private void showMessage(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingView.hide();
                        scheduleRefresh();
                        setListRefreshing(false);
                    }
                })
                .show();
    }

    // Amounts are kept in units of 1/10000
    public static String formatAmount(BigDecimal val) {
        // Divides to 2 decimals with HALF_UP, then formats with US grouping. For example,
        // 123456789 becomes 12345.68, printed as "12,345.68".
        return String.format(Locale.US, "%,.2f", val
                .divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP));
    }

    private void loadCancelFee() {
        if (feeCall != null) {
            feeCall.cancel();
        }
        JsonArray jsonArray = new JsonArray();
        // The query holds a single config key, read back below at index 0.
        jsonArray.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application",
                "fee.withdrawCancel.amount", CountryManager.getLanguage()).build());
        // International countries use the V2 config endpoint; all others use the original one.
        if (CountryManager.isIntCountry()) {
            feeCall = ApiServices.INSTANCE.getCommonApiService().queryCommonConfigV2Raw(jsonArray.toString());
        } else {
            feeCall = ApiServices.INSTANCE.getCommonApiService().queryCommonConfigRaw(jsonArray.toString());
        }
        feeCall.enqueue(new SimpleConverterResponseWrapper<Object, String>() {
            @Override
            public String convert(JsonArray data) {
                // If the entry is absent, the current fee ("0" at startup) is returned as the
                // fallback; a null array yields null.
                return data != null
                        ? ConfigUtils.getString(0, data,
                        cancelFeeAmount)
                        : null;
            }

            @Override
            public void onSuccessData(String result) {
                // The list load starts only here, so the page request and the adapter always
                // follow a known fee.
                cancelFeeAmount = result;
                loadPage();
            }

            @Override
            public String getIdentifier() {
                return OfflineRequestListActivity.class.getSimpleName();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed fee lookup shows the error view. Its retry calls loadPage directly, so
                // the list then loads with the fee left at "0".
                if (isFinishing()) return;
                loadingView.hide();
                loadingView.showError();
            }
        });
    }
}
