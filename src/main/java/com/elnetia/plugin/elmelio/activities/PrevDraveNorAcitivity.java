/*
 * Shows one list of bet orders from about the last 180 days, for the settle status passed in the
 * "SETTLED" intent extra. onCreate binds the back button and the loading view, then calls
 * loadOrders. loadOrders refuses to start while a request is in flight and enqueues one order
 * request. On success it replaces the list contents with converted orders plus a trailing paging
 * item that carries the cursor for loading further pages. Tapping the loading view retries the
 * load, and onDestroy cancels the outstanding request.
 */
package com.elnetia.plugin.elmelio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils2;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.widget.NavigationBarLoadingView;

import app.britera.DraveNorAdapter2;
import app.order.BetItem;
import app.order.PagedOrderItem;
import app.service.ApiServices;

import io.OrderConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class PrevDraveNorAcitivity extends BaseActivity2 implements View.OnClickListener {

    private Activity activity;

    private DraveNorAdapter2 adapter;
    private List<BetItem> orderList = new ArrayList<>();
    /**
     * Read from the "SETTLED" extra, defaulting to 10 when absent, and passed both to the request
     * and to the paging item.
     */
    private int settledType;
    private RecyclerView recyclerView;
    private NavigationBarLoadingView loadingView;
    /**
     * Set before each request is enqueued and cleared only in onResponseComplete, so taps on the
     * loading view during a request do nothing.
     */
    private boolean loading = false;

    /**
     * Kept so onDestroy can cancel the latest request.
     */
    private Call<BaseResponse<ROrder>> orderCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_prev_bet_history_acitivity);

        activity = this;

        settledType = getIntent().getIntExtra("SETTLED", 10);

        recyclerView = findViewById(R.id.recycler);

        ImageButton backBtn = findViewById(R.id.back_icon);
        backBtn.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });

        loadOrders();
    }

    private void loadOrders() {
        // activity is assigned in onCreate before the first call; the loading check stops a retry
        // tap from starting a second concurrent request.
        if (activity == null || loading)
            return;

        loading = true;
        loadingView.showLoading();

        // Only orders from the last 180 days
        Calendar calendar = Calendar.getInstance();
        // A negative DAY_OF_YEAR rolls back into the previous year because Calendar is lenient by
        // default. For example, day 30 minus 180 gives -150, which lands in the prior year. The
        // time of day is kept, so the begin point is now minus 180 days, sent as epoch
        // milliseconds in a string.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 180);
        String beginDate = String.valueOf(calendar.getTimeInMillis());

        // The literal "10" matches the threshold of 10 that isFullPage uses below.
        orderCall = ApiServices.INSTANCE.getOrdersApiService().getRealBetOrders(settledType, "10", null, null, null, beginDate);

        orderCall.enqueue(new SimpleResponseWrapper<ROrder>() {

            @Override
            public void onSuccess(ROrder body) {
                loadingView.hideLoading();

                // A zero totalNum or a null entity list shows the empty-state message instead of a
                // list.
                if (body.totalNum != 0 && body.entityList != null) {
                    List<BetItem> orders = OrderConverter.toBetItems(body.entityList, 0);
                    if (orders.size() > 0) {
                        // After an earlier success the list ends with the paging item appended
                        // below. Any load-more call it still holds is cancelled so that an old
                        // page cannot land in the list being rebuilt.
                        if (orderList.size() > 1) {
                            PagedOrderItem it = ((PagedOrderItem)orderList.get(orderList.size() - 1));
                            Call<BaseResponse<ROrder>> c = it.call;
                            if (c != null) {
                                c.cancel();
                                it.call = null;
                            }
                        }

                        orderList.clear();
                        orderList.addAll(orders);

                        // Trailing item that carries the paging state for loading more
                        PagedOrderItem pagedOrderItem = new PagedOrderItem();
                        // The cursor comes from the last raw entity in the response, not from the
                        // converted items.
                        ROrderEntity lastOrder = body.entityList.get(body.entityList.size() - 1);
                        pagedOrderItem.lastId = lastOrder.orderId;
                        pagedOrderItem.lastCreateTime = lastOrder.createTime;
                        pagedOrderItem.endTime = null;
                        pagedOrderItem.startTime = beginDate;
                        pagedOrderItem.settleStatus = settledType;
                        // Measured before the paging item is added. For example, totalNum 25 and
                        // 10 converted orders give hasMore true and isFullPage true (10 >= 10).
                        pagedOrderItem.hasMore = body.totalNum > orderList.size();
                        pagedOrderItem.isFullPage = orderList.size() >= 10;

                        orderList.add(pagedOrderItem);

                        // The adapter is created once; later reloads pass the same list instance
                        // back through setItems.
                        if (adapter == null) {
                            adapter = new DraveNorAdapter2(
                                    activity, null, orderList, null);
                            adapter.setShowAllTickets(true);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setShowAllTickets(true);
                            adapter.setItems(orderList);
                        }
                    }
                } else {
                    loadingView.showEmpty(loadingView.getContext().getString(R.string.bet_history__no_tickets_available));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only these two business codes show the server's message; every other failure
                // shows the generic error state.
                switch (getBizCode()) {
                    case 19411:
                    case 19413:
                        loadingView.showMessage(getMessage(), null);
                        break;

                    default:
                        loadingView.showError();
                        break;
                }
            }

            @Override
            public void onResponseComplete() {
                super.onResponseComplete();
                // The flag is cleared here, after success or failure, which lets the next
                // loadOrders call proceed.
                loading = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (orderCall != null) {
            orderCall.cancel();
            orderCall = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_icon) {
            finish();
        }
    }
}
