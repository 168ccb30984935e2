/*
 * Loads and shows one list of the account's goods, filtered by the type stored by newInstance in
 * the fragment's arguments. refreshData is called from onResume while the page is visible, from
 * swipe-to-refresh and from the error and empty views, and starts loadGoods only when an account
 * exists. loadGoods sends one Retrofit request for 20 items; the callback replaces goodsList,
 * appends a footer entry and hands the list to GoodsAdapter. loadingInProgress and goodsCall keep
 * requests from overlapping, and cancelRequests resets both when the page is hidden or its view
 * destroyed.
 */
package com.elnetia.plugin.yyg.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.widget.LoadingView;
import com.elnetia.plugin.yyg.widget.LoadingViewNew;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rr.ToastHelper;

import ul.GoodsApi;

import w7.AccountHelper;

import zz.GoodsAdapter;

public class MineSubFragment extends Hilt_MineSubFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected View rootView;

    private GoodsAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingView loadingView;
    private LoadingViewNew loadingViewNew;

    private Call<BaseResponse<GoodsData>> goodsCall;

    /**
     * Passed to the adapter as is; after a non-empty load it holds the server items followed by
     * one footer entry with viewType 3.
     */
    private List<Goods> goodsList = new ArrayList<>(0);

    /**
     * Stays -1 when the fragment has no arguments.
     */
    private int requestType = -1;

    public AccountHelper accountService;

    /**
     * Set when a request is enqueued and cleared by either callback or by cancelRequests; while it
     * is true, loadGoods returns at once, so a refresh during a load is dropped.
     */
    private boolean loadingInProgress;

    /**
     * True selects the full-screen loadingView for the next load, and false selects the small
     * loadingViewNew. It is reset to true on every visibility change and in onDestroyView.
     */
    private boolean firstPage = true;


    private LayoutInflater inflater;

    /**
     * Only the last element is inspected; after a non-empty load that element is the footer added
     * in onResponse.
     */
    private void cancelPendingGoodsCall() {
        if (goodsList.size() > 0) {
            Goods goods = goodsList.get(goodsList.size() - 1);
            if (goods.goodsPendingCall != null) {
                goods.goodsPendingCall.cancel();
                goods.goodsPendingCall = null;
            }
        }
    }

    /**
     * Clearing the flag first lets the next loadGoods start instead of returning early.
     */
    private void cancelRequests() {
        loadingInProgress = false;
        if (goodsCall != null) {
            goodsCall.cancel();
            goodsCall = null;
        }
        cancelPendingGoodsCall();
    }

    private void loadGoods() {
        if (loadingInProgress) {
            return;
        }
        if (goodsCall != null) {
            goodsCall.cancel();
        }
        // During a swipe refresh the swipe spinner is the indicator, so neither loading view is
        // changed.
        if (!swipeRefreshLayout.isRefreshing()) {
            if (firstPage) {
                loadingView.showLoading();
                loadingViewNew.hide();
            } else {
                loadingView.hide();
                loadingViewNew.show();
            }
        }
        loadingInProgress = true;
        // The page size of 20 is the same figure the footer's "no more items" check compares
        // against below.
        goodsCall = GoodsApi.GoodsApiHolder.getInstance().getMineGoods(requestType, 20, null);
        goodsCall.enqueue(new Callback<BaseResponse<GoodsData>>() {

            @Override
            public void onFailure(@NonNull Call<BaseResponse<GoodsData>> call, @NonNull Throwable t) {
                Activity activity = getActivity();
                // Late callbacks are ignored when the activity is gone or finishing, the call was
                // cancelled, or the fragment is detached, so views are not touched after teardown.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                loadingInProgress = false;
                loadingView.hide();

                boolean isConnectException = t instanceof ConnectException;
                String message = isConnectException ? loadingView.getContext().getString(R.string.common_feedback__no_internet_connection_try_again) :
                        loadingView.getContext().getString(R.string.common_feedback__loading_failed_tap_to_reload);

                // When a refresh runs over an existing list, the failure is only shown as a toast
                // and the list stays; otherwise the full-screen error replaces it and tapping it
                // retries through refreshData.
                if (swipeRefreshLayout.isRefreshing() || loadingViewNew.getVisibility() == View.VISIBLE) {
                    ToastHelper.show(message, Toast.LENGTH_SHORT);
                } else {
                    loadingView.setBackgroundColor(Color.WHITE);
                    // The action listener is cleared so only a tap on the whole view retries.
                    loadingView.setActionClickListener(null);
                    if (isConnectException) {
                        loadingView.showNoNetwork();
                    } else {
                        loadingView.showError(message);
                    }
                    loadingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshData();
                        }
                    });
                }

                swipeRefreshLayout.setRefreshing(false);
                loadingViewNew.hide();


            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse<GoodsData>> call, @NonNull Response<BaseResponse<GoodsData>> response) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                loadingInProgress = false;

                if (response.isSuccessful()) {
                    BaseResponse<GoodsData> baseResponse = response.body();
                    if (baseResponse != null && baseResponse.hasData() && baseResponse.data.entityList != null) {
                        // After the first load that used the full-screen view, later loads use the
                        // small indicator until firstPage is reset.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            firstPage = false;
                        }
                        loadingView.hide();
                        swipeRefreshLayout.setRefreshing(false);
                        loadingViewNew.hide();

                        List<Goods> goodList = baseResponse.data.entityList;

                        // An empty result clears the list, adds no footer and shows the empty
                        // state.
                        if (goodList.size() == 0) {
                            cancelPendingGoodsCall();
                            goodsList.clear();
                            adapter.setData(goodsList);
                            showEmptyState();
                            return;
                        }

                        // Cancels the old footer's pending call before the list is replaced, as
                        // cancelPendingGoodsCall does.
                        if (goodsList.size() > 0) {
                            Goods goods = goodsList.get(goodsList.size() - 1);
                            if (goods.goodsPendingCall != null) {
                                goods.goodsPendingCall.cancel();
                                goods.goodsPendingCall = null;
                            }
                        }

                        goodsList.clear();
                        long serverTimeMillis = baseResponse.data.extra.serverTime;
                        // Offset between server clock and local clock
                        for (Goods goods : goodList) {
                            // For a server time of 1,000,500 ms and a local time of 1,000,000 ms,
                            // each item stores an offset of 500 ms.
                            goods.serverLocalDTime = serverTimeMillis - System.currentTimeMillis();
                        }

                        goodsList.addAll(goodList);
                        // Trailing footer item carrying the paging state
                        Goods noMoreTip = new Goods();
                        noMoreTip.viewType = 3;
                        noMoreTip.requestStatus = requestType;
                        noMoreTip.lastId = baseResponse.data.extra.lastId;
                        noMoreTip.moreEvents = baseResponse.data.extra.hasNext;
                        // Counted before the footer is added, so the tip shows only when the
                        // server returned more than 20 items; exactly 20 leaves it off.
                        noMoreTip.showNoMoreItemsTip = goodsList.size() > 20;
                        goodsList.add(noMoreTip);

                        adapter.setData(goodsList);
                        return;
                    }
                }
                // A non-2xx status, a null body or missing data go through the failure path with a
                // plain Throwable; it is not a ConnectException, so the "loading failed" message
                // is used.
                onFailure(call, new Throwable());
            }
        });
    }

    /**
     * onCreateView reads the "type" value back into requestType.
     */
    public static MineSubFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MineSubFragment fragment = new MineSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshData() {
        // With no account nothing is requested and the loading views stay as they are.
        if (accountService.getAccount() != null) {
            loadGoods();
        }
    }

    public void showEmptyState() {
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.showEmpty(loadingView.getContext().getString(R.string.sporty_bingo__mine_no_items),
                androidx.appcompat.content.res.AppCompatResources.getDrawable(loadingView.getContext(), R.drawable.no_data));
        // The empty view's action button retries through refreshData.
        loadingView.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        this.inflater = LayoutInflater.from(getContext());
        rootView = this.inflater.inflate(R.layout.yyg_fragment_most_popular, container, false);
        loadingViewNew = rootView.findViewById(R.id.pg_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        loadingView = rootView.findViewById(R.id.loading);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.popular_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new GoodsAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        // requestType is set here, during view creation, which comes before the onResume that
        // starts the first load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestType = bundle.getInt("type", -1);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any in-flight work and resets firstPage so the recreated view starts with the
        // full-screen loader.
        cancelRequests();
        firstPage = true;
        adapter.release();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on before refreshData so that loadGoods leaves both loading views
        // alone; if a load is already running, that load's callback turns the spinner off.
        swipeRefreshLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every visibility change resets firstPage; on hide, requests are cancelled and loading is
        // shown, and the null check skips this before the view exists.
        firstPage = true;
        if (!isVisibleToUser) {
            if (loadingView != null) {
                loadingView.showLoading();
                cancelRequests();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
