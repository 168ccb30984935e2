/*
 * Shows a pull-to-refresh list of jackpot bet orders for one settlement filter that is passed in
 * through the fragment arguments. onPageShown copies the filter into isSettled and calls loadData,
 * which is also reached from a swipe, a tap on the loading or empty view, and onResume. loadData
 * cancels any request still in flight, asks JackpotApi.getDraveNor for orders, and on success
 * refills the shared items list with converted rows followed by one RLoadMoreItem that carries the
 * paging cursor. A refresh reports failure with a toast and any other load uses the loading view's
 * error state. Callbacks that arrive after cancelling, detaching or a finishing activity are
 * ignored.
 */
package com.elnetia.plugin.jackpot.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.JackpotBetHistoryAdapter;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.data.Order;
import com.elnetia.plugin.jackpot.data.RBetDataBase;
import com.elnetia.plugin.jackpot.data.RLoadMoreItem;
import com.elnetia.plugin.jackpot.data.SportBet;
import com.elnetia.plugin.jackpot.widget.NavigationBarLoadingView;

import converters.BetDataConverter;

import java.util.ArrayList;
import java.util.List;

import jackpotapi.JackpotApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.ApiServiceProvider;

import toast.ToastHelper;

public class RJackpotDraveNorFragment extends BasePageFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key that newInstance writes and onPageShown reads.
     */
    private static final String KEY_IS_SETTLED = "key_is_settled";
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NavigationBarLoadingView loadingView;
    private RecyclerView recyclerView;
    private JackpotApi apiService = ApiServiceProvider.Companion.getJackpotApi();
    private JackpotBetHistoryAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so its rows are the converted orders plus a
     * trailing RLoadMoreItem.
     */
    private List<RBetDataBase> items = new ArrayList<>();
    /**
     * Kept so a newer load, onDetach or losing visibility can cancel the request.
     */
    private Call<BaseResponse<SportBet>> requestCall;
    /**
     * -1 means no filter has been read yet, and loadData makes no request while it holds.
     */
    private int isSettled = -1;

    private void onLoadingViewClick(View view) {
        loadData(false);
    }

    private void onEmptyViewClick(View view) {
        loadData(false);
    }

    /**
     * refresh is true for the swipe gesture, which uses the swipe spinner and toasts; false drives
     * the loadingView instead.
     */
    private void loadData(final boolean refresh) {

        // If the arguments have not been read, or lack the key (getInt falls back to -1), the user
        // gets the same feedback as a network failure.
        if (isSettled == -1) {
            swipeRefreshLayout.setRefreshing(false);
            if (refresh) {
                ToastHelper.showToast(R.string.common_feedback__no_internet_connection_try_again, 0);
            } else {
                loadingView.showError();
            }
            return;
        }

        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        // Cancelling makes the older call's callbacks return early at their isCanceled check, so
        // only the newest response updates the list.
        if (requestCall != null) {
            requestCall.cancel();
        }

        requestCall = apiService.getDraveNor(isSettled, null, 10);
        requestCall.enqueue(new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call, Response<BaseResponse<SportBet>> response) {

                // Each check stops the callback from touching views once the activity is
                // finishing, the call was cancelled, or the fragment is detached.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                if (isDetached()) {
                    return;
                }

                BaseResponse<SportBet> result = response.body();
                // A missing body or a response without data goes through this callback's own
                // onFailure with a null throwable, exactly like a network error.
                if (null == result || !result.hasData()) {
                    onFailure(call, null);
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                loadingView.hide();

                // The empty state also sets a click listener that retries the load.
                if (result.data.totalNum == 0 || null == result.data.orders) {
                    showEmptyState();
                    return;
                } else {

                    for (Order order : result.data.orders) {
                        timber.log.Timber.tag("SB_JACKPOT").d(order.toString());
                    }

                    List<RBetDataBase> list = BetDataConverter.convert(
                            result.data.orders, 0L);
                    // If conversion yields no rows, control falls through to onFailure below.
                    if (list.size() > 0) {
                        // cancel the pending load of the previous load-more item
                        if (items.size() > 1) {
                            // Relies on the last row being the RLoadMoreItem that an earlier
                            // successful load appended.
                            RLoadMoreItem more = (RLoadMoreItem)items.get(items.size() - 1);
                            if (more.mJackpotListPending != null) {
                                more.mJackpotListPending.cancel();
                                more.mJackpotListPending = null;
                            }
                        }
                        // The list is refilled in place so the adapter keeps pointing at the same
                        // instance.
                        items.clear();
                        items.addAll(list);

                        // append the load-more item
                        RLoadMoreItem more = new RLoadMoreItem();
                        // The cursor comes from the last server order rather than the last
                        // converted row, so the next page continues after it.
                        Order order = result.data.orders.get(result.data.orders.size() - 1);
                        more.lastId = order.orderId;
                        more.lastCreateTime = order.createTime;
                        more.isSettled = isSettled;
                        // items holds only converted rows at this point; for example, totalNum 25
                        // with 10 rows gives true.
                        more.moreEvents = result.data.totalNum > items.size();
                        more.showNoMoreTickets = items.size() >= 10;
                        items.add(more);
                        // The adapter is built with the activity on the first success, and later
                        // loads pass it the same list.
                        if (adapter == null) {
                            adapter = new JackpotBetHistoryAdapter(activity, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(items);
                        }
                        return;
                    }
                }
                // Reached only when the converted list is empty.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                if (isDetached()) {
                    return;
                }

                // Clears the swipe spinner in both modes before reporting the error.
                swipeRefreshLayout.setRefreshing(false);

                if (refresh) {
                    ToastHelper.showToast(R.string.common_feedback__no_internet_connection_try_again, 0);
                } else {
                    loadingView.showError();
                }
            }
        });
    }

    public static RJackpotDraveNorFragment newInstance(int isSettled) {
        Bundle args = new Bundle();
        args.putInt(KEY_IS_SETTLED, isSettled);

        RJackpotDraveNorFragment fragment = new RJackpotDraveNorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPageShown() {
        // Re-reads the filter and reloads each time the page is shown; without arguments nothing
        // is loaded.
        Bundle args = getArguments();
        if (args != null) {
            isSettled = args.getInt(KEY_IS_SETTLED, -1);
            loadData(false);
        }
    }

    public void showEmptyState() {
        loadingView.showEmpty(loadingView.getContext().getString(R.string.bet_history__no_tickets_available));
        loadingView.setOnEmptyClickListener(v -> onEmptyViewClick(v));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // The cached view is detached from its old parent and reused, so the fields keep pointing
        // at live views and a view that still has a parent is never returned.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.jap_fragment_r_jackpot_bet_history,
                        container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setOnClickListener(v -> onLoadingViewClick(v));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only positive filters reload here, and only while this page is the visible one.
        if (isSettled > 0 && getUserVisibleHint()) {
            loadData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Shows loading on every visibility change, including when the page is hidden.
        if (loadingView != null) {
            loadingView.showLoading();
        }

        // When hidden, the request is cancelled and dropped so its response is ignored and the
        // next load starts fresh.
        if (!isVisibleToUser && requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }
}
