/*
 * Shows a bet history list for one settled state, fetched in a single request that passes 10 to
 * getHistory. newInstance stores the state in the arguments, and loadArgumentsAndFetch reads it
 * and starts retryLoad. retryLoad cancels any pending request and shows progress either in the
 * swipe layout or in the loading view. A successful response replaces orderItems with the mapped
 * orders plus a trailing HistoryPageItem holding paging data, and an empty result clears the list
 * and sets the empty text. The request restarts when the page becomes visible to the user and is
 * cancelled when it is hidden or the fragment detaches.
 */
package com.elnetia.plugin.elmelio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.BetHistoryApi;

import apiclient.GoodsApi;

import dravenor.HistoryAdapter;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.elmelio.data.Order;
import com.elnetia.plugin.elmelio.widget.NavigationBarLoadingView;

import historyitem.HistoryPageItem;

import java.util.ArrayList;
import java.util.List;

import mapper.OrderMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastHelper;

public class RJackpotDraveNorFragment extends BasePageFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private LayoutInflater layoutInflater;
    private View rootView;
    private SwipeRefreshLayout swipeLayout;
    private NavigationBarLoadingView loadingView;
    private RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    private BetHistoryApi historyApi;
    private Call<BaseResponse<SportBet>> historyCall;
    private List<historyitem.HistoryItem> orderItems;
    /**
     * -1 until the arguments are read; retryLoad treats -1 as not ready and reports an error
     * without sending a request.
     */
    private int settledState;

    {
        historyApi = GoodsApi.GoodsApiHolder.getDraveNorApi();
        orderItems = new ArrayList<>();
        settledState = -1;
    }

    /**
     * refreshing picks the feedback: the swipe spinner and a toast for pull-to-refresh, the
     * loading view and its error state otherwise.
     */
    private void retryLoad(boolean refreshing) {
        if (settledState == -1) {
            swipeLayout.setRefreshing(false);
            if (refreshing) {
                ToastHelper.showToast(R.string.common_feedback__no_internet_connection_try_again, Toast.LENGTH_SHORT);
            } else {
                loadingView.showError();
            }
            return;
        }

        if (refreshing) {
            swipeLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        if (historyCall != null) {
            historyCall.cancel();
        }

        // The 10 passed here is the same number fullPage is compared against below.
        historyCall = historyApi.getHistory(settledState, null, 10);

        historyCall.enqueue(new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {
                // A stale, cancelled or detached callback is dropped without touching the views.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()
                    || call.isCanceled()
                    || isDetached()) {
                    return;
                }

                BaseResponse<SportBet> base = response.body();
                if (base != null && base.hasData()) {
                    swipeLayout.setRefreshing(false);
                    loadingView.hide();

                    // When the list already holds more than one entry, its last entry is the page
                    // item, and any orderCall it still has pending is cancelled before the list is
                    // cleared. Example: three orders plus the page item give a size of 4, so item
                    // 3's call is cancelled.
                    if (base.data.totalNum == 0 || base.data.orders == null) {
                        if (orderItems.size() > 1) {
                            HistoryPageItem lastItem = (HistoryPageItem) orderItems.get(orderItems.size() - 1);
                            if (lastItem.orderCall != null) {
                                lastItem.orderCall.cancel();
                                lastItem.orderCall = null;
                            }
                        }
                        orderItems.clear();
                        if (historyAdapter != null) {
                            historyAdapter.setData(orderItems);
                        }
                        showEmptyState();
                        return;
                    }

                    // If mapping yields no items, control falls through to the failure path below.
                    List<historyitem.HistoryItem> items = OrderMapper.toHistoryItems(base.data.orders, 0L);
                    if (items.size() > 0) {
                        if (orderItems.size() > 1) {
                            HistoryPageItem lastItem = (HistoryPageItem) orderItems.get(orderItems.size() - 1);
                            if (lastItem.orderCall != null) {
                                lastItem.orderCall.cancel();
                                lastItem.orderCall = null;
                            }
                        }

                        orderItems.clear();
                        orderItems.addAll(items);

                        // The page item takes the last raw order's id and create time. hasMore and
                        // fullPage are computed before the page item is appended. Example:
                        // totalNum 25 with 10 mapped items gives hasMore true and fullPage true.
                        HistoryPageItem historyPageItem = new HistoryPageItem();
                        Order order = base.data.orders.get(base.data.orders.size() - 1);
                        historyPageItem.lastOrderId = order.orderId;
                        historyPageItem.lastCreateTime = order.createTime;
                        historyPageItem.settledState = settledState;
                        historyPageItem.hasMore = base.data.totalNum > orderItems.size();
                        historyPageItem.fullPage = orderItems.size() >= 10;
                        orderItems.add(historyPageItem);

                        if (historyAdapter == null) {
                            historyAdapter = new HistoryAdapter(activity, orderItems);
                            recyclerView.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setData(orderItems);
                        }
                        return;
                    }
                }

                // A body with no data, or one whose orders map to nothing, gets the same feedback
                // as a network failure; t is null in that case.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()
                        || call.isCanceled()
                        || isDetached()) {
                    return;
                }

                swipeLayout.setRefreshing(false);

                if (refreshing) {
                    ToastHelper.showToast(R.string.common_feedback__no_internet_connection_try_again, Toast.LENGTH_SHORT);
                } else {
                    loadingView.showError();
                }
            }
        });
    }

    /**
     * The state is stored under "key_is_settled" and read back with -1 as the default.
     */
    public static RJackpotDraveNorFragment newInstance(int settledState) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_settled", settledState);

        RJackpotDraveNorFragment fragment = new RJackpotDraveNorFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Does nothing when there are no arguments.
     */
    @Override
    public void loadArgumentsAndFetch() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            settledState = bundle.getInt("key_is_settled", -1);
            retryLoad(false);
        }
    }

    /**
     * Sets the empty text and a retry that reloads through the full loading view.
     */
    public void showEmptyState() {
        loadingView.setEmptyText(loadingView.getContext().getString(
                R.string.bet_history__no_tickets_available));

        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(false);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // To disable recreating the fragment views all the time.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A View can have only one parent, so the cached root is detached before the container
            // attaches it again.
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // The inflater comes from the activity rather than the one passed in.
        layoutInflater = LayoutInflater.from(getActivity());

        rootView = layoutInflater.inflate(R.layout.spr_fragment_r_jackpot_bet_history, container, false);

        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        loadingView = (NavigationBarLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(false);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (historyCall != null) {
            historyCall.cancel();
        }
    }

    /**
     * Pull-to-refresh reports failure with a toast instead of the error view.
     */
    @Override
    public void onRefresh() {
        retryLoad(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loadingView != null) {
            retryLoad(false);
        }
        if (!isVisibleToUser && historyCall != null) {
            // Clearing the reference means a later retryLoad has no call left to cancel.
            historyCall.cancel();
            historyCall = null;
        }
    }
}
