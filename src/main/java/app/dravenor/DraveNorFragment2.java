/*
 * Jackpot bet-history list for one settled type. newInstance stores the type in arguments, and
 * readArguments reads it and starts a load. loadBets fetches orders into a RecyclerView with
 * pull-to-refresh and a loading, error and empty overlay. Each successful load replaces
 * historyItems with converted rows followed by one PagedOrderItem that records where the next page
 * starts. Tapping a row calls openTicket, which opens the details screen for that order. The
 * inflated root view is reused across view recreations, and the pending request is cancelled when
 * the fragment is hidden or detached.
 */
package app.dravenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.OrderService;
import app.britera.DraveNorAdapter2;
import app.order.BetItem;
import app.order.PagedOrderItem;
import app.order.RealOrderItem;
import app.service.ApiServices;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.widget.NavigationBarLoadingView;
import com.elnetia.plugin.jackpot.activities.RSportsBetTicketDetailsActivity;
import com.elnetia.plugin.jackpot.data.Order;

import io.OrderConverter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DraveNorFragment2 extends ListFragmentBase
        implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private NavigationBarLoadingView loadingView;

    private Call<BaseResponse<SportBet>> historyCall;
    private final OrderService historyApi = ApiServices.INSTANCE.getOrdersApiService();

    private List<BetItem> historyItems = new ArrayList<>();
    private DraveNorAdapter2 historyAdapter;

    private View rootView;
    private LayoutInflater inflater;

    /**
     * A value of -1 means no type was supplied, and loadBets then shows an error instead of
     * sending a request.
     */
    private int settledType = -1;

    /** A row opens its ticket's details, handed the ticket as the list shows it. */
    private void openTicket(String id) {
        // Scans for the RealOrderItem whose orderId equals id; PagedOrderItem rows never match,
        // and with no match nothing opens. The id must be non-null. The found order's four fields
        // are copied into a new Order passed under key_order.
        for (BetItem item : historyItems) {
            if (!(item instanceof RealOrderItem) || !id.equals(((RealOrderItem) item).orderEntity.orderId)) continue;
            ROrderEntity entity = ((RealOrderItem) item).orderEntity;
            Order order = new Order();
            order.orderId = entity.orderId;
            order.shortId = entity.shortId;
            order.createTime = entity.createTime;
            order.winningStatus = entity.winningStatus;
            startActivity(new Intent(getActivity(), RSportsBetTicketDetailsActivity.class).putExtra("key_order", order));
            return;
        }
    }

    public static DraveNorFragment2 newInstance(int isSettled) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_settled", isSettled);

        DraveNorFragment2 fragment = new DraveNorFragment2();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {

            settledType = arguments.getInt("key_is_settled", -1);

            loadBets(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused root view is first removed from its old parent, since a view can have only one
        // parent and the new container would throw when adding it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // Uses the activity's inflater rather than the one passed in; the inflater is also kept in
        // a field.
        this.inflater = LayoutInflater.from(getActivity());
        rootView = this.inflater.inflate(R.layout.spr_fragment_r_jackpot_bet_history, container, false);

        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadBets(false);
            }

        });

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }


    private void loadBets(final boolean isSwipeRefresh) {

        // Without a settled type no request is made. A swipe refresh gets a toast, and any other
        // load gets the error overlay.
        if (settledType == -1) {
            swipeLayout.setRefreshing(false);
            if (isSwipeRefresh) {
                ToastUtils2.show3(R.string.common_feedback__no_internet_connection_try_again, 0);
            } else {
                loadingView.showError();
            }
            return;
        }

        // isSwipeRefresh picks the progress feedback: the swipe spinner, or the full loading view.
        if (isSwipeRefresh) {
            swipeLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // cancel old request
        if (historyCall != null) {
            // Cancelling makes the old callback see isCanceled and return, so only the newest
            // response updates the list.
            historyCall.cancel();
        }

        // start new request
        historyCall = historyApi.getJackpotOrders(settledType, null, 10);

        // The last argument, 10, is the same count isFullPage compares against below.
        historyCall.enqueue(new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {
                Activity activity = getActivity();

                // The response may arrive after the screen is gone or the call was replaced; in
                // that case nothing is touched.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                BaseResponse<SportBet> responseData = response.body();
                if (responseData != null && responseData.hasData()) {
                    swipeLayout.setRefreshing(false);
                    loadingView.hide();

                    // A zero total or missing orders shows the empty state, and the previous rows
                    // stay in historyItems.
                    if (responseData.data.totalNum == 0
                            || responseData.data.orders == null) { // no orders
                        showEmptyView();
                        return;
                    }

                    List<BetItem> itemList = OrderConverter.toBetItems(responseData.data.orders, 0L);

                    // If conversion yields no rows, control falls through to onFailure with a null
                    // Throwable, which shows the error state.
                    if (itemList.size() > 0) {
                        // cancel last request
                        if (historyItems.size() > 1) {
                            // With more than one row, the last is taken to be the PagedOrderItem
                            // appended by the previous load. Its page request, if any, is
                            // cancelled before the list is replaced.
                            PagedOrderItem oldStat = (PagedOrderItem) historyItems.get(historyItems.size() - 1);
                            if (oldStat.call != null) {
                                oldStat.call.cancel();
                                oldStat.call = null;
                            }
                        }

                        // set return values
                        historyItems.clear();
                        historyItems.addAll(itemList);

                        // append the paging state item
                        PagedOrderItem stats = new PagedOrderItem();
                        // The paging cursor comes from the last raw order, not from the last
                        // converted row.
                        ROrderEntity lastOrder = responseData.data.orders.get(responseData.data.orders.size() - 1);
                        stats.lastId = lastOrder.orderId;
                        stats.lastCreateTime = lastOrder.createTime;
                        stats.settleStatus = settledType;
                        // Here size() counts only converted rows, before the paging item is added.
                        // For example, totalNum 25 with 10 rows gives hasMore true and isFullPage
                        // true; totalNum 7 with 7 rows gives both false.
                        stats.hasMore = responseData.data.totalNum > historyItems.size();
                        stats.isFullPage = historyItems.size() >= 10;

                        historyItems.add(stats);

                        // bind ui
                        if (historyAdapter == null) {
                            // The adapter is built once around historyItems; later loads pass the
                            // same list to setItems.
                            historyAdapter = new DraveNorAdapter2(activity, DraveNorFragment2.this::openTicket, historyItems, null);
                            recyclerView.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setItems(historyItems);
                        }

                        return;
                    }

                }

                // show the error state
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {
                Activity activity = getActivity();

                if (activity == null || activity.isFinishing()
                        || call.isCanceled() || isDetached()) {
                    return;
                }

                swipeLayout.setRefreshing(false);
                if (isSwipeRefresh) {
                    ToastUtils2.show3(R.string.common_feedback__no_internet_connection_try_again, 0);
                } else {
                    loadingView.showError();
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // loadingView is non-null only after onCreateView, so becoming visible reloads only once
        // the views exist.
        if (isVisibleToUser && loadingView != null) {
            loadBets(false);
        }

        // The call is cleared after cancelling, so the next loadBets finds nothing to cancel.
        if (!isVisibleToUser && historyCall != null) {
            historyCall.cancel();
            historyCall = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        if (historyCall != null) {
            // The reference is kept; the next loadBets cancels it again before starting a new
            // request.
            historyCall.cancel();
        }
    }

    @Override
    public void onRefresh() {
        loadBets(true);
    }

    public void showEmptyView() {
        // Tapping the empty view retries the same non-swipe load.
        loadingView.showEmpty(loadingView.getContext().getString(R.string.bet_history__no_tickets_available));
        loadingView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBets(false);
            }
        });

    }

}
