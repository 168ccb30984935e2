/*
 * Lets the user pick one of their real bet orders from a list and returns share data for it to the
 * activity that started this one. On creation it wires the views and loads the first page of
 * orders; pull-to-refresh reloads silently and reports errors as toasts, while other loads use the
 * loading view for progress and inline errors. Picking an item enables the share button. Share
 * fetches the ticket detail, passes it to ShareBetStore to get a share URL, builds ShareBetData
 * and finishes. Two boolean flags keep order and ticket requests from overlapping.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.OrderService;
import app.order.BetItem;
import app.order.PagedOrderItem;
import app.service.ApiServices;
import app.util.NumberFormatUtils;
import app.favorites.ToastUtils2;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.data.RTicket;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.ShareBetData;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.ProgressLoadingView;

import comment.prematch.ShareBetStore;

import app.britera.RealTicketListAdapter;

import io.OrderConverter;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends BaseActivity2
        implements IRequireAccount,
        SwipeRefreshLayout.OnRefreshListener,
        RealTicketListAdapter.OnItemClickListener {

    private String originOrderId;
    private ShareBetData shareBetData;

    private SwipeRefreshLayout swipeRefresh;
    private LoadingView loadingView;
    private ProgressLoadingView progressLoading;
    private ProgressButton shareButton;
    private RecyclerView recyclerView;

    private RealTicketListAdapter ticketAdapter;
    /**
     * Obtained once when the activity is constructed; both loadOrders and loadTicket go through
     * it.
     */
    private OrderService orderService = ApiServices.INSTANCE.getOrdersApiService();
    /**
     * After a successful load this holds the converted order items followed by one trailing
     * PagedOrderItem that carries the paging cursor.
     */
    private List<BetItem> tickets = new ArrayList<>();
    private int pageSize = 10;

    private String eventId;

    /**
     * Set by adapter clicks; the share button stays disabled while it is null.
     */
    private String selectedItemId;
    private String shareCode;
    /**
     * Stays null unless a ticket load yields a share URL, and is returned from finish() together
     * with shareBetData.
     */
    private Uri resultUri;
    private ShareBetStore shareBetStore;
    /**
     * Each flag is set when its request starts and cleared when it completes, so repeated taps or
     * refreshes cannot start a second identical request.
     */
    private boolean ticketLoading = false;
    private boolean ordersLoading = false;

    /**
     * A null ticket gives an empty string; otherwise totalBonus goes through Double.valueOf before
     * formatting.
     */
    private String getTotalBonusText(RTicket ticket) {
        if (ticket == null) {
            return "";
        }

        return NumberFormatUtils.format(Double.valueOf(ticket.totalBonus));
    }

    /**
     * The ticket must be non-null, because the status helpers read its fields directly; the image
     * URL is always set to an empty string.
     */
    private ShareBetData buildShareData(RTicket ticket) {
        ShareBetData shareBetData = new ShareBetData();
        shareBetData.setShareCode(ticket.shareCode);
        shareBetData.setImageUrl("");
        shareBetData.setTotalStake(ticket.totalStake);
        shareBetData.setTotalOdds(ticket.totalOdds);
        shareBetData.setTotalBonus(getTotalBonusText(ticket));
        shareBetData.setWinningStatus(getWinningStatusText(ticket));
        shareBetData.setAllSettled(isAllSettled(ticket));

        return shareBetData;
    }

    /**
     * Only the four codes checked here get a label, so any other code yields "". For example, 5
     * gives the partial-win string.
     */
    private String getWinningStatusText(RTicket ticket) {
        String winningStatus = "";
        if (ticket.winningStatus == 0) {
            winningStatus = getString(R.string.bet_history__running);
        } else if (ticket.winningStatus == 30) {
            winningStatus = getString(R.string.bet_history__lost);
        } else if (ticket.winningStatus == 5) {
            winningStatus = getString(R.string.bet_history__partial_win);
        } else if (ticket.winningStatus == 20) {
            winningStatus = getString(R.string.bet_history__won);
        }

        return winningStatus;
    }

    /**
     * Codes 20, 30 and 40 count as settled; 0, 5 and anything else do not. So 40 is settled even
     * though it gets no status label.
     */
    private boolean isAllSettled(RTicket ticket) {
        if (ticket.winningStatus == 30 || ticket.winningStatus == 40 || ticket.winningStatus == 20) {
            return true;
        }

        return false;
    }

    /**
     * The button is only enabled after onItemClick receives a non-null id, so selectedItemId is
     * set by the time this runs.
     */
    private void onShareClick(View view) {
        progressLoading.showLoading();
        loadTicket(selectedItemId);
    }

    /**
     * Tapping the empty message retries with a visible, non-silent load.
     */
    public void showEmptyState() {
        loadingView.showEmptyMessage(loadingView.getContext().getString(R.string.bet_history__no_tickets_available));
        loadingView.setRootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders(false);
            }
        });
    }

    /**
     * silent is true only for pull-to-refresh, which shows the swipe spinner and toast errors;
     * false shows the loading view and inline errors. The method returns at once while a previous
     * load is still running.
     */
    private void loadOrders(final boolean silent) {
        if (ordersLoading) {
            return;
        }
        ordersLoading = true;

        if (silent) {
            swipeRefresh.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // Always requests the first page with a size of 10 and leaves the remaining arguments
        // null.
        orderService.getRealBetOrders(10, "10", null, null, null, null).enqueue(
                new SimpleResponseWrapper<ROrder>() {
                    @Override
                    public void onSuccess(ROrder oc) {
                        // Callbacks that arrive after the activity has started finishing are
                        // ignored, so views that are going away are not touched.
                        if (isFinishing()) {
                            return;
                        }

                        swipeRefresh.setRefreshing(false);
                        loadingView.hide();
                        // A zero total or a null list shows the empty state and leaves the current
                        // tickets unchanged.
                        if (oc.totalNum == 0 || oc.entityList == null) {
                            showEmptyState();
                        } else {
                            List<BetItem> items = OrderConverter.toBetItems(oc.entityList, 0L);
                            // If conversion yields no items, the current list and adapter are also
                            // left as they are.
                            if (items.size() <= 0) {
                                return;
                            }
                            // Cancel the pending page request held by the previous trailing paging item
                            if (tickets.size() > 1) {
                                // The cast relies on the last element being the PagedOrderItem
                                // appended by an earlier successful load.
                                PagedOrderItem lastItem = (PagedOrderItem) tickets.get(tickets.size() - 1);
                                if (lastItem.call != null) {
                                    lastItem.call.cancel();
                                    lastItem.call = null;
                                }
                            }
                            // The list is replaced, not appended to, so every refresh resets it to
                            // the first page.
                            tickets.clear();
                            tickets.addAll(items);

                            PagedOrderItem pagedItem = new PagedOrderItem();

                            // The paging cursor comes from the last entity in the response, not
                            // from the converted items.
                            ROrderEntity roe = oc.entityList.get(oc.entityList.size() - 1);
                            pagedItem.lastId = roe.orderId;
                            pagedItem.lastCreateTime = roe.createTime;
                            pagedItem.startTime = null;
                            pagedItem.endTime = null;
                            pagedItem.pageSize = String.valueOf(pageSize);
                            // tickets holds only the items at this point. For example, totalNum 25
                            // with 10 items gives hasMore true, while totalNum 7 with 7 items
                            // gives false.
                            if (oc.totalNum > tickets.size()) {
                                pagedItem.hasMore = true;
                            } else {
                                pagedItem.hasMore = false;
                            }
                            // Full page means at least 10 items; 9 or fewer marks it as partial.
                            pagedItem.isFullPage = tickets.size() < 10 ? false : true;

                            tickets.add(pagedItem);
                            // The adapter is created lazily on the first successful load and only
                            // updated afterwards.
                            if (ticketAdapter == null) {
                                ticketAdapter = new RealTicketListAdapter(ChooseActivity.this, tickets);
                                recyclerView.setAdapter(ticketAdapter);
                                ticketAdapter.setItemClickListener(ChooseActivity.this);
                            } else {
                                ticketAdapter.setItems(tickets);
                            }
                            ticketAdapter.setExpanded(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (isFinishing()) {
                            return;
                        }

                        swipeRefresh.setRefreshing(false);
                        // For these two business codes the server's own message is shown; any
                        // other failure shows the generic connectivity message.
                        int bizCode = getBizCode();
                        if (bizCode == 19411 || bizCode == 19413) {
                            showMessage(silent, getMessage());
                        } else {
                            showMessageById(silent, R.string.common_feedback__no_internet_connection_try_again);
                        }
                    }

                    @Override
                    public void onResponseComplete() {
                        super.onResponseComplete();
                        // Clearing the flag here lets the next refresh or retry start.
                        ordersLoading = false;
                    }
                }
        );
    }

    private void loadTicket(String orderId) {
        if (ticketLoading) {
            return;
        }
        ticketLoading = true;

        orderService.getElmeLioTicketDetail(orderId).enqueue(new SimpleResponseWrapper<RTicket>() {
            @Override
            public void onSuccess(RTicket rTicket) {
                // Cleared here and also in onResponseComplete.
                ticketLoading = false;
                if (isFinishing()) {
                    return;
                }

                // The ticket is only used when the business code is 10000 and it has selections;
                // otherwise the activity simply stays open.
                if (getBizCode() == 10000 && rTicket.selections != null) {
                    shareBetStore.setTicket(rTicket);
                    String url = shareBetStore.getShareUrl();
                    if (url != null) {
                        shareBetData = buildShareData(rTicket);
                        resultUri = Uri.parse(url);
                        // The share code is kept only for status 0, the code that maps to the
                        // running label.
                        shareCode = rTicket.winningStatus == 0 ? rTicket.shareCode : null;
                        // finish() sends resultUri and shareBetData back as the result.
                        finish();
                    } else {
                        // With no share URL the activity stays open and any earlier result is
                        // cleared.
                        shareCode = null;
                        resultUri = null;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFinishing()) {
                    return;
                }

                // The default text is replaced by the server message only for the same two
                // business codes used when loading orders.
                String errMsg = ChooseActivity.this.getString(R.string.common_feedback__something_went_wrong_please_try_again_later);
                int bizCode = getBizCode();
                if (bizCode == 19411 || bizCode == 19413) {
                    errMsg = getMessage();
                }
                ToastUtils2.show2(errMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponseComplete() {
                super.onResponseComplete();
                // The overlay shown by onShareClick is hidden whatever the outcome.
                progressLoading.setVisibility(View.GONE);
                ticketLoading = false;
            }
        });
    }

    private void showMessageById(boolean silent, int messageId) {
        showMessage(silent, getString(messageId));
    }

    /**
     * Silent loads report through toasts so the list stays visible; non-silent loads show the
     * error in the loading view.
     */
    private void showMessage(boolean silent, String message) {
        if (silent) {
            ToastUtils2.show2(message, Toast.LENGTH_SHORT);
        } else {
            loadingView.showErrorMessage(message);
        }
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

        originOrderId = getIntent().getStringExtra("origin_order_id");
        eventId = getIntent().getStringExtra("key_event_id");

        swipeRefresh = findViewById(R.id.swipe_layout);
        swipeRefresh.setOnRefreshListener(this);

        loadingView = findViewById(R.id.loading_view);
        progressLoading = findViewById(R.id.pg_loading);
        // Tapping the loading view also retries a non-silent load.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders(false);
            }
        });

        shareButton = findViewById(R.id.btn_share_bet);
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(v -> onShareClick(v));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Disabling the item animator stops change animations when setItems refreshes the list.
        recyclerView.setItemAnimator(null);

        // Cancel goes through the overridden finish(), so the result is still set, with null
        // extras.
        findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before the first load, because loadTicket needs it once share is tapped.
        shareBetStore = new ShareBetStore();
        loadOrders(false);
    }

    @Override
    public void onRefresh() {
        loadOrders(true);
    }

    @Override
    public void onItemClick(String orderId) {
        selectedItemId = orderId;
        // A null id from the adapter disables the button again.
        shareButton.setEnabled(selectedItemId != null);
    }
}
