/*
 * Shows a pull-to-refresh list of goods, fetched in one batch of 20 and rendered by
 * PublishedAdapter. reload, started by a swipe or a retry tap, runs loadGoods, whose Retrofit
 * callback either replaces goodsList with the server items plus a trailing paging entry or shows
 * the empty or error state on the LoadingView. Each item is stamped with the offset between the
 * server clock and the device clock. Requests are cancelled when the view is destroyed or the page
 * is hidden, and callbacks ignore cancelled calls and a gone activity.
 */
package com.elnetia.plugin.yyg.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.widget.LoadingView;

import resources.DrawableHelper;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastHelper;

import api.GoodsApiProvider;

import adapters.PublishedAdapter;

/**
 * 历史开奖列表
 */

public class PublishedFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private PublishedAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    protected View rootView;

    /**
     * Taken from the fragment's context in onCreateView rather than from the inflater passed in.
     */
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    /**
     * After a non-empty load, holds the server items followed by one Goods with viewType 3 that
     * carries paging data.
     */
    private List<Goods> goodsList = new ArrayList<>(0);
    private Call<BaseResponse<GoodsData>> goodsCall;

    /**
     * Checks only the last entry, which after a non-empty load is the trailer row; an empty list
     * is a no-op.
     */
    private void cancelPendingGoodsCall() {
        if (goodsList.size() > 0) {
            Goods item = goodsList.get(goodsList.size() - 1);
            if (item.goodsPendingCall != null) {
                item.goodsPendingCall.cancel();
                item.goodsPendingCall = null;
            }
        }
    }

    /**
     * Run when the view is destroyed or the page is hidden; the isCanceled guards in the callbacks
     * then drop any late reply.
     */
    private void cancelRequests() {
        if (goodsCall != null) {
            goodsCall.cancel();
            goodsCall = null;
        }

        cancelPendingGoodsCall();
    }

    private void loadGoods() {
        if (goodsCall != null) {
            goodsCall.cancel();
        }

        // A pull-to-refresh already shows the swipe spinner, so the full-screen loading view is
        // used only for other reloads.
        if (!refreshLayout.isRefreshing()) {
            loadingView.showLoading();
        }

        // One batch of 20 with fixed arguments; each load replaces the whole list.
        goodsCall = GoodsApiProvider.GoodsApiHolder.getInstance().fetchGoods(-2, 20, null);

        goodsCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<GoodsData>> call, @NonNull Response<BaseResponse<GoodsData>> response) {
                Activity activity = getActivity();

                // Late replies are ignored when the activity is gone or finishing, the fragment is
                // detached, or the call was cancelled.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                if (response.isSuccessful()) {
                    loadingView.hide();
                    BaseResponse<GoodsData> baseResponse = response.body();
                    // A successful status without a body, data or entityList goes to onFailure
                    // with a plain Throwable, which shows the generic load-failed message.
                    if (baseResponse != null && baseResponse.hasData() && baseResponse.data.entityList != null) {
                        refreshLayout.setRefreshing(false);
                        List<Goods> items = baseResponse.data.entityList;

                        // An empty result clears the list without adding the trailer and switches
                        // to the empty state.
                        if (items.size() == 0) {
                            cancelPendingGoodsCall();
                            goodsList.clear();
                            adapter.setGoods(goodsList);
                            showEmptyState();
                            return;
                        }

                        if (goodsList.size() > 0) {
                            Goods item = goodsList.get(goodsList.size() - 1);
                            if (item.goodsPendingCall != null) {
                                item.goodsPendingCall.cancel();
                                item.goodsPendingCall = null;
                            }
                        }
                        goodsList.clear();
                        // 记录服务器时间与本地时间的差值
                        long serverTime = response.body().data.extra.serverTime;
                        // Each item stores serverTime minus the device time at parse. For example,
                        // serverTime 1,000,500 and device time 1,000,000 store 500, so device time
                        // plus serverLocalDTime gives the server's time.
                        for (Goods g : items) {
                            g.serverLocalDTime = serverTime - System.currentTimeMillis();
                        }
                        goodsList.addAll(items);

                        Goods goods = new Goods();
                        goods.viewType = 3;
                        goods.moreEvents = baseResponse.data.extra.hasNext;
                        goods.lastId = baseResponse.data.extra.lastId;
                        // Counts only the server items, since the trailer is added after: 20 items
                        // give false and 21 give true.
                        goods.showNoMoreItemsTip = goodsList.size() > 20;
                        goodsList.add(goods);

                        adapter.setGoods(goodsList);
                    } else {
                        onFailure(call, new Throwable());
                    }
                } else {
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<GoodsData>> call, @NonNull Throwable t) {
                Activity activity = getActivity();

                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                loadingView.hide();
                boolean noInternet = t instanceof ConnectException;
                String msg = loadingView.getContext().getString(noInternet ? R.string.common_feedback__no_internet_connection_try_again : R.string.common_feedback__loading_failed_tap_to_reload);

                // During a pull-to-refresh the existing list stays and the message goes to a
                // toast; otherwise a white full-screen error is shown.
                if (refreshLayout.isRefreshing()) {
                    ToastHelper.show(msg, 0);
                } else {
                    loadingView.setBackgroundColor(Color.WHITE);
                    // Clears a retry listener left by showEmptyState; a tap on the loading view
                    // then reloads through the click listener set below.
                    loadingView.setRetryListener(null);

                    if (noInternet) {
                        loadingView.showNoInternet();
                    } else {
                        loadingView.showError(msg);
                    }

                    loadingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                }

                // Stops the spinner on both failure paths.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reload() {
        // loadGoods cancels any request still in flight before sending a new one.
        loadGoods();
    }

    public void showEmptyState() {
        // Sets the same white background the error path uses before showing the empty view.
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.showEmpty(loadingView.getContext().getString(R.string.common_feedback__no_items_available_for_purchase), DrawableHelper.getDrawable(loadingView.getContext(), R.drawable.no_data));
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is reused and detached from its old parent, since a View can
        // have only one parent; the setup below then runs only once.
        if (rootView != null) {
            ViewParent vp = rootView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(rootView);
            }

            return rootView;
        }

        this.inflater = LayoutInflater.from(getContext());
        rootView = this.inflater.inflate(R.layout.yyg_fragment_published, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        loadingView = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fragment is passed to the adapter as its View.OnClickListener.
        adapter = new PublishedAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops in-flight loads before the views they would update are torn down.
        cancelRequests();
        adapter.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // loadingView is null until onCreateView has run, and the visibility hint can arrive
            // before that.
            if (loadingView != null) {
                loadingView.showLoading();
                cancelRequests();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Keeping the spinner on makes loadGoods skip the full-screen loading view and report
        // failures as a toast.
        refreshLayout.setRefreshing(true);
        reload();
    }
}
