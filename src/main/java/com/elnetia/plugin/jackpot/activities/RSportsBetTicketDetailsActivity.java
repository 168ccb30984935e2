/*
 * Shows one jackpot betting ticket: it takes an Order from the launching intent, fetches the
 * matching bet from the jackpot service and flattens it into row items for a RecyclerView adapter.
 * onCreate checks the order, wires the views and starts the first load. Swipe-to-refresh and taps
 * on the loading view reload through refreshTicket and loadTicket. Each load cancels the previous
 * call, rebuilds the shared items list, and either creates the adapter once or hands it the new
 * list. showDeleteDialog asks for confirmation before deleteTicket sends the delete request, and
 * the screen closes when the server reports success.
 */
package com.elnetia.plugin.jackpot.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activity.SimpleActivity;
import adapter.TicketDetailsAdapter;
import app.api2.JackpotService;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.service.ApiServices;
import app.util.AmountFormatter;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.jackpot.data.FavorInfo;
import com.elnetia.plugin.elmelio.data.JackpotBet;
import com.elnetia.plugin.elmelio.data.JackpotElement;
import com.elnetia.plugin.jackpot.data.Order;
import com.elnetia.plugin.jackpot.data.RBetDataBase;
import com.elnetia.plugin.jackpot.data.RJackpotDTitleItem;
import com.elnetia.plugin.jackpot.data.RJackpotDeleteTicItem;
import com.elnetia.plugin.jackpot.data.RJackpotElementItem;
import com.elnetia.plugin.jackpot.data.RJackpotOrderWinningsItem;
import com.elnetia.plugin.jackpot.data.RJackpotPWinTitleItem;
import com.elnetia.plugin.jackpot.data.RJackpotPeriodWinningsItem;
import com.elnetia.plugin.elmelio.data.Winnings;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSportsBetTicketDetailsActivity extends SimpleActivity implements IRequireAccount, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private TicketDetailsAdapter adapter;
    private LoadingView loadingView;
    /**
     * Stays null until onCreate copies it from the order; loadTicket sends it as the bet id.
     */
    private String orderId = null;
    /**
     * Comes from the intent extra and supplies the status, refund, favor and time fields of the
     * title row on every load.
     */
    private Order order;

    private JackpotService betService;

    /**
     * Held so that a newer load can cancel an older one still in flight.
     */
    private Call<BaseResponse<JackpotBet>> betCall;
    /**
     * Held so that a repeated delete cancels the pending one.
     */
    private Call<BaseResponse> deleteCall;
    /**
     * A single list reused across loads: it is cleared and refilled on each successful load and is
     * the list the adapter receives.
     */
    private List<RBetDataBase> items = new ArrayList<>();
    /**
     * Set once, when the first adapter is built: 1 when the bet status is 1 or 2 (deletable),
     * otherwise 2.
     */
    private int displayMode;

    /**
     * The service is fetched when the activity object is built, so it is ready before onCreate
     * triggers the first load.
     */
    public RSportsBetTicketDetailsActivity() {
        betService = ApiServices.INSTANCE.getJackpotApiService();
    }

    private void deleteTicket(String id) {
        if (deleteCall != null)
            deleteCall.cancel();
        deleteCall = betService.deleteTicket(id);
        deleteCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // An HTTP error or an empty body returns with no toast; only a transport failure
                // reaches onFailure and its toast.
                if (isFinishing() || call.isCanceled() || !response.isSuccessful() || response.body() == null) return;
                BaseResponse res = response.body();
                String message = res.message;
                if (res.isSuccessful()) {
                    // A message from the server is preferred, and the localized string is used
                    // only when that message is empty.
                    ToastUtils2.showLong(TextUtils.isEmpty(message) ? getString(R.string.common_feedback__successfully_deleted) : message);
                    finish();
                } else {
                    ToastUtils2.showLong(TextUtils.isEmpty(message) ? getString(R.string.common_feedback__failed_to_delete) : message);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtils2.showLong(getString(R.string.common_feedback__failed_to_delete));
            }
        });
    }

    /**
     * Needs the layout set by setContentView, because every view here is looked up by id.
     */
    private void initViews() {
        findViewById(R.id.ticket_back_icon).setOnClickListener(this);
        swipeLayout = findViewById(R.id.ticket_swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        loadingView = findViewById(R.id.ticket_loading_view);
        // A tap on the loading view retries as a non-refresh load, so a second failure shows the
        // error state there again.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTicket(false);
            }
        });
        recyclerView = findViewById(R.id.ticket_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The home button asks the shared router to navigate to the home destination.
        findViewById(com.appsflyer.R.id.home).setOnClickListener(view -> goHome(view));
    }

    private static void goHome(View view) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    private void refreshTicket(final boolean refreshing) {
        loadTicket(refreshing);
    }

    /**
     * The refreshing flag picks the presentation. With true, the swipe spinner shows while loading
     * and a failure gives a toast. With false, the full loading view shows and a failure gives its
     * error state.
     */
    private void loadTicket(final boolean refreshing) {
        if (refreshing) {
            swipeLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // Cancelling first means only the latest request updates the list; the callbacks ignore
        // cancelled calls.
        if (betCall != null) {
            betCall.cancel();
        }

        betCall = betService.getJackpotBet(orderId);
        betCall.enqueue(new Callback<BaseResponse<JackpotBet>>() {

            @Override
            public void onResponse(Call<BaseResponse<JackpotBet>> call, Response<BaseResponse<JackpotBet>> response) {
                // Skips UI work once the activity is closing or after this call has been replaced
                // by a newer one.
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse res = response.body();
                    // Only business code 10000 counts as success; any other code falls through to
                    // onFailure below.
                    if (res.bizCode == 10000) {
                        items.clear();
                        // res is a raw BaseResponse, so its data has to be cast back to
                        // JackpotBet.
                        JackpotBet bet = (JackpotBet) res.data;
                        RJackpotDTitleItem titleItem = new RJackpotDTitleItem();
                        titleItem.bet = bet;
                        titleItem.winningStatus = order.winningStatus;
                        titleItem.refundAmount = order.refundAmount;
                        titleItem.shortId = order.shortId;
                        titleItem.createTime = order.createTime;
                        if (order.favor != null) {
                            List<FavorInfo> favorInfoList = order.favor.favorInfo;
                            if (favorInfoList.size() > 0) {
                                titleItem.favorType = favorInfoList.get(0).giftKind;
                            }
                        }
                        titleItem.favorType = order.favorType;
                        titleItem.favorAmount = order.favorAmount;
                        // The divider shows when the favor amount is above zero or order winnings
                        // exist; for example, a favor amount of 0 with two winnings still gives
                        // true.
                        titleItem.showDividerLine = AmountFormatter.toAmount(order.favorAmount) > 0 || (bet.orderWinnings != null && bet.orderWinnings.size() > 0);
                        items.add(titleItem);

                        // Each order winning becomes one row, and each row carries the bet type.
                        List<Winnings> orderWinnings = bet.orderWinnings;
                        if (orderWinnings != null && orderWinnings.size() > 0) {
                            for (Winnings winnings : orderWinnings) {
                                RJackpotOrderWinningsItem item = new RJackpotOrderWinningsItem();
                                item.winnings = winnings;
                                item.betType = bet.betType;
                                items.add(item);
                            }
                        }

                        // When elements exist, they get a non-bottom header holding the period
                        // number and then one row each. With no elements, both are skipped.
                        List<JackpotElement> elements = bet.elements;
                        if (elements != null && elements.size() > 0) {
                            RJackpotPWinTitleItem titleItem2 = new RJackpotPWinTitleItem();
                            titleItem2.isBottom = false;
                            titleItem2.periodNumber = bet.periodNumber;
                            items.add(titleItem2);
                            for (JackpotElement element : elements) {
                                RJackpotElementItem item = new RJackpotElementItem();
                                item.element = element;
                                items.add(item);
                            }
                        }
                        // The bottom header is always added, even with no elements. It carries the
                        // maximum winnings, the bet type and whether period winnings follow.
                        RJackpotPWinTitleItem titleItem3 = new RJackpotPWinTitleItem();
                        titleItem3.isBottom = true;
                        titleItem3.maxWinnings = bet.maxWinnings;
                        titleItem3.betType = bet.betType;
                        titleItem3.hasPeriodWinnings = bet.periodWinnings != null && bet.periodWinnings.size() > 0;
                        items.add(titleItem3);
                        List<Winnings> periodWinnings = bet.periodWinnings;
                        if (periodWinnings != null && periodWinnings.size() > 0) {
                            // Period winnings get a header row with index 0, then entries numbered
                            // from 1; three winnings give indices 0, 1, 2, 3.
                            RJackpotPeriodWinningsItem headerItem = new RJackpotPeriodWinningsItem();
                            headerItem.index = 0;
                            items.add(headerItem);
                            int index = 1;
                            for (Winnings winnings : periodWinnings) {
                                RJackpotPeriodWinningsItem item = new RJackpotPeriodWinningsItem();
                                item.winnings = winnings;
                                item.betType = bet.betType;
                                item.index = index;
                                index++;
                                items.add(item);
                            }
                        }
                        // tickets with status 2 or 1 can be deleted
                        if (bet.status == 2
                                || bet.status == 1) {
                            // The delete row carries the bet id that the confirmation dialog later
                            // passes to deleteTicket.
                            RJackpotDeleteTicItem item = new RJackpotDeleteTicItem();
                            item.id = bet.id;
                            items.add(item);
                        }

                        // The mode is fixed when the adapter is first created, so later refreshes
                        // keep it even if the status changes.
                        if (adapter == null) {
                            displayMode = bet.status == 2 || bet.status == 1 ? 1
                                    : 2;
                            adapter = new TicketDetailsAdapter(
                                    RSportsBetTicketDetailsActivity.this, displayMode
                                    == 1, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.updateItems(items);
                        }
                        // Returning here keeps a handled success from reaching the failure path
                        // below.
                        return;
                    }
                }
                // A non-2xx status, an empty body or another business code all reuse the failure
                // handling, with a null throwable.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<JackpotBet>> call, Throwable t) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                // A pull-to-refresh failure keeps the current list and shows a toast. A first load
                // shows the error state in the loading view instead.
                if (refreshing) {
                    ToastUtils2.showLong(getString(R.string.common_feedback__no_internet_connection_try_again));
                } else {
                    loadingView.showError();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ticket_back_icon) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jap_activity_bet_ticket_details);
        // Without an order, or with an order that has an empty id, the screen finishes before the
        // views are set up or a request is made.
        order = getIntent().getParcelableExtra("key_order");
        if (order == null) {
            finish();
            return;
        }
        orderId = order.orderId;
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        initViews();
        // The first load uses the full loading view, not the swipe spinner.
        refreshTicket(false);
    }

    @Override
    public void onRefresh() {
        refreshTicket(true);
    }

    /**
     * Positive asks the server to delete the given id. Negative has an empty handler, so the
     * dialog just closes.
     */
    public void showDeleteDialog(final String id) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.bet_history__are_you_sure_ticket_delete))
                .setPositiveButton(getString(R.string.common_feedback__delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id2) {
                        deleteTicket(id);
                    }
                })
                .setNegativeButton(getString(R.string.common_functions__cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }

}
