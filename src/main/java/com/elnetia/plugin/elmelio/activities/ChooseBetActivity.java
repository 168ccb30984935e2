/*
 * Shows the user's bet orders in a selectable list, lets the user pick one by share code, then
 * fetches that ticket, renders a share image with ShareBetHelper and returns the image URI and
 * share data as the activity result. onCreate wires the views and starts loadOrders(false), and
 * pull-to-refresh calls loadOrders(true). onItemClick stores the chosen share code and enables the
 * share button, whose click runs fetchTicket. A successful ticket fetch fills shareBetData and
 * resultUri and calls finish, which copies whatever those fields hold into the result. Two boolean
 * flags stop requests of the same kind from overlapping.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.OrderAdapter;

import api.GoodsApi;

import com.dorrimex.android.common.base.BaseActivity;
import com.dorrimex.android.common.base.OnItemClickListener;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.data.RTicket;
import com.elnetia.plugin.elmelio.event.comment.ShareBetHelper;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.ShareBetData;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.ProgressLoadingView;

import converter.OrderItemConverter;

import java.util.ArrayList;
import java.util.List;

import model.LoadMoreItem;
import model.OrderItem;

import service.BetService;

import app.util.AmountFormatter;
import app.favorites.ToastUtils2;

public class ChooseBetActivity extends BaseActivity
        implements OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        OrderAdapter.AdapterItemListener {

    private ProgressButton shareButton;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Resolved once when the activity is constructed and shared by both the order request and the
     * ticket request.
     */
    private final BetService betService = GoodsApi.GoodsApiHolder.getBetService();
    private OrderAdapter adapter;
    /**
     * Stays null until a ticket image is produced; finish sends it as it is, so a cancelled screen
     * returns null extras.
     */
    private ShareBetData shareBetData;
    /**
     * Set only by onItemClick; the share button stays disabled while it is null.
     */
    private String selectedShareCode;
    private Uri resultUri;
    private ShareBetHelper shareBetHelper;

    private ProgressLoadingView progressLoadingView;

    /**
     * Invariant after a successful load: the converted order rows followed by exactly one
     * LoadMoreItem footer as the last element.
     */
    private List<OrderItem> orderItems = new ArrayList<>();
    /**
     * Copied into each footer.
     */
    private int pageSize = 10;
    /**
     * Guards fetchTicket so a second share tap during a request does nothing.
     */
    private boolean isLoadingTicket = false;
    /**
     * Guards loadOrders; cleared in onResponseComplete once the call ends.
     */
    private boolean isLoadingOrders = false;

    /**
     * The image URL is left empty because the rendered image goes back through resultUri in
     * finish.
     */
    private ShareBetData toShareBetData(@NonNull RTicket entity) {
        ShareBetData data = new ShareBetData();
        data.setShareCode(entity.shareCode);
        data.setImageUrl("");
        data.setTotalStake(entity.totalStake);
        data.setTotalOdds(entity.totalOdds);
        data.setTotalBonus(formatTotalBonus(entity));
        data.setWinningStatus(winningStatusText(entity));
        data.setAllSettled(entity.isAllSelectionSettled());
        return data;
    }

    private String formatTotalBonus(@NonNull RTicket entity) {
        String bonus = "";
        if (entity != null) {
            bonus = AmountFormatter.format(entity.totalBonus);
        }
        return bonus;
    }

    /**
     * Maps the ticket's numeric status to a label: 5 is partial win, 20 won, 30 lost, 0 running;
     * any other value, e.g. 10, yields an empty string.
     */
    private String winningStatusText(@NonNull RTicket entity) {
        String status = "";
        switch (entity.winningStatus) {
            case 5:
                status = getString(R.string.bet_history__partial_win);
                break;
            case 20:
                status = getString(R.string.bet_history__won);
                break;
            case 30:
                status = getString(R.string.bet_history__lost);
                break;
            case 0:
                status = getString(R.string.bet_history__running);
                break;
        }
        return status;
    }

    /**
     * Retries as a non-refresh load, so the full-screen loading view is used instead of the swipe
     * spinner.
     */
    private void onLoadingViewClick(View v) {;
        loadOrders(false);
    }

    private void onShareButtonClick(View v) {
        // The overlay is hidden in fetchTicket's onResponseComplete, whatever the outcome.
        progressLoadingView.showLoading();

        fetchTicket(selectedShareCode);
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onEmptyRetryClick(View v) {
        loadOrders(false);
    }

    /**
     * isRefresh picks both the progress indicator and how errors are shown: a toast on refresh, an
     * in-place message otherwise.
     */
    private void loadOrders(boolean isRefresh) {
        if (isLoadingOrders) return;
        isLoadingOrders = true;
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // Every call sends the same fixed arguments, so initial load, retry and refresh all fetch
        // the same first page.
        betService.getOrders( 10, 10,null,  null,  null,  null,   null)
            .enqueue(new SimpleResponseWrapper<ROrder>() {
                @Override
                public void onSuccess(@NonNull ROrder responseBody) {
                    // Drops the result if the activity is closing, so no views are touched after
                    // finish.
                    if (isFinishing()) {
                        return;
                    }

                    // Both indicators are cleared because either one may have been shown,
                    // depending on isRefresh.
                    swipeRefreshLayout.setRefreshing(false);
                    loadingView.hide();

                    // A null or empty page shows the empty state and leaves the previous rows and
                    // adapter as they were.
                    if (responseBody.entityList == null || responseBody.entityList.size() == 0) {
                        showEmptyState();
                        return;
                    }

                    List<OrderItem> items = OrderItemConverter.convert(
                            responseBody.entityList,0);

                    // If conversion produces no rows, the current list is kept unchanged.
                    if (items.size() > 0) {
                        // cancel the pending request of the previous footer
                        if (orderItems.size() > 1) {
                            // Relies on the invariant that the last element is the footer; size
                            // above 1 means at least one row plus that footer.
                            LoadMoreItem item = (LoadMoreItem) orderItems.get(orderItems.size() - 1);
                            if (item.call != null) {
                                item.call.cancel();
                                item.call = null;
                            }
                        }
                        orderItems.clear();
                        orderItems.addAll(items);
                        LoadMoreItem footer = new LoadMoreItem();

                        // The cursor comes from the last raw entity in the response, not from the
                        // last converted row.
                        ROrderEntity entity = responseBody.entityList.get(responseBody.entityList.size() - 1);
                        footer.lastOrderId = entity.orderId;
                        footer.lastCreateTime = entity.createTime;
                        footer.startTime = null;
                        footer.endTime = null;
                        footer.pageSize = pageSize;
                        // True only when exactly 10 entities came back, matching the fixed request
                        // size; for example, 7 entities gives false.
                        footer.hasMore = responseBody.entityList.size() == 10;

                        // Counts the converted rows before the footer is appended; for example, 12
                        // rows gives true and 9 gives false.
                        footer.isFullPage = orderItems.size() >= 10;;
                        orderItems.add(footer);

                        // The adapter is created on the first non-empty result and reused
                        // afterwards through setItems.
                        if (adapter == null) {
                            adapter = new OrderAdapter(ChooseBetActivity.this, orderItems);
                            recyclerView.setAdapter(adapter);
                            adapter.setItemListener(ChooseBetActivity.this);
                        } else {
                            adapter.setItems(orderItems);
                        }
                        adapter.setSelectable(true);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (isFinishing()) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);

                    // Only business codes 19411 and 19413 show the server's own message; any other
                    // failure shows the generic no-connection text.
                    int bizCode = getBizCode();
                    if (bizCode == 19411 || bizCode == 19413) {
                        showError(isRefresh, getMessage());
                    } else {
                        showError(isRefresh, R.string.common_feedback__no_internet_connection_try_again);
                    }
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    isLoadingOrders = false;
                }
            });
    }

    /**
     * Does nothing while a ticket request is running; the overlay shown by the share click stays
     * up until that earlier request completes.
     */
    private void fetchTicket(String shareCode) {
        if(isLoadingTicket) return;
        isLoadingTicket = true;
        betService.getTicket(shareCode)
            .enqueue(new SimpleResponseWrapper<RTicket>() {
                @Override
                public void onSuccess(@NonNull RTicket responseBody) {
                    // Cleared here and again in onResponseComplete, so the flag is reset whichever
                    // callback runs first.
                    isLoadingTicket = false;
                    if (isFinishing()) return;

                    // Any other business code, or a ticket without selections, ends silently: no
                    // toast, and the overlay is hidden on completion.
                    if (getBizCode() == 10000) {
                        RTicket entity = responseBody;
                        if (entity.selections != null) {
                            // The helper is bound to this ticket before it is asked for the image
                            // URI.
                            shareBetHelper.bindTicket(entity);
                            String imageFileUri =  shareBetHelper.createImageUri();
                            // When no image URI is produced, the activity stays open with
                            // resultUri cleared and shows no error.
                            if (imageFileUri != null) {
                                shareBetData = toShareBetData(entity);
                                resultUri = Uri.parse(imageFileUri);
                                // Closes only after both result fields are set, so finish returns
                                // the complete share result.
                                ChooseBetActivity.this.finish();
                            } else {
                                resultUri = null;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (isFinishing()) return;
                    String defaultErrorMessage = getString(R.string.common_feedback__something_went_wrong_please_try_again_later);
                    int bizCode = getBizCode();
                    // Same code rule as loadOrders, but always as a toast because the order list
                    // stays on screen.
                    if (bizCode == 19411 || bizCode == 19413) {
                        showErrorToast(getMessage());
                    } else {
                        showErrorToast(defaultErrorMessage);
                    }
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    // Runs for success and failure alike, so the overlay never stays visible after
                    // a finished request.
                    progressLoadingView.setVisibility(View.GONE);
                    isLoadingTicket = false;
                }
            });    }

    private void showError(boolean isRefresh, int messageId) {
        showError(isRefresh, getString(messageId));
    }

    /**
     * A refresh keeps the current list visible and reports by toast; an initial load replaces the
     * content with the error message.
     */
    private void showError(boolean isRefresh, String message) {
        if (isRefresh) {
            showErrorToast(message);
        } else {
            loadingView.showErrorMessage(message);
        }
    }

    private void showErrorToast(String message) {
        ToastUtils2.show(message, Toast.LENGTH_SHORT);
    }

    public void showEmptyState() {
        // A tap anywhere on the empty view retries with a non-refresh load.
        loadingView.showEmptyMessage(loadingView.getContext().getString(R.string.bet_history__no_tickets_available));
        loadingView.setRootClickListener(this::onEmptyRetryClick);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("result_uri", resultUri);
        intent.putExtra("key_share_bet_data", shareBetData);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_activity_choose);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        progressLoadingView = findViewById(R.id.pg_loading);
        loadingView.setOnClickListener(this::onLoadingViewClick);

        shareButton = (ProgressButton) findViewById(R.id.btn_share_bet);
        // Disabled until onItemClick receives a non-null share code.
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(this::onShareButtonClick);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows are not animated when setItems replaces the list.
        recyclerView.setItemAnimator(null);

        findViewById(R.id.choose_cancel)
                .setOnClickListener(this::onCancelClick);

        shareBetHelper = new ShareBetHelper(this);

        // The first load uses the full-screen loading view rather than the swipe spinner.
        loadOrders(false);

    }

    @Override
    public void onRefresh() {
        loadOrders(true);
    }

    @Override
    public void onItemClick(String shareCode) {
        this.selectedShareCode = shareCode;
        // A null share code, such as a deselection, disables sharing again.
        shareButton.setEnabled(shareCode != null);
    }
}
