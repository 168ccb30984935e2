/*
 * Shows a pull-to-refresh list of goods in a GoodsAdapter3, loaded by a single goods request on
 * each reload. Each loaded entry is given the difference between the server clock and the device
 * clock, and a footer entry holding paging state is appended. The held call and any load-more call
 * on the footer are canceled when a new load starts, when the page is hidden or when the view is
 * destroyed. Callbacks drop their results after cancellation or once the activity is gone.
 */
package yyg.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.GoodsAdapter3;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.widget.LoadingView;

import res.DrawableLoader;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import auth.AuthSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the adapter as the click listener and to the swipe layout as the refresh
 * listener.
 */
public class PublishedFragment extends BaseFragment2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private AuthSession adsApi = AuthSessionApiServices.INSTANCE.getInstance();

    /**
     * Holds only the newest goods request; loadGoods cancels the previous one, so its callback
     * sees isCanceled and returns.
     */
    private Call<BaseResponse<GoodsData>> goodsCall;

    private GoodsAdapter3 adapter;

    /**
     * Server entries plus a trailing footer after a non-empty load; the last element holds any
     * pending load-more call.
     */
    private List<Goods> goodsList = new ArrayList<>(0);

    private LoadingView loadingView;

    private SwipeRefreshLayout swipeLayout;

    private LayoutInflater layoutInflater;

    private RecyclerView recyclerView;

    /**
     * Kept past onDestroyView so onCreateView returns the same view instead of inflating again.
     */
    protected View rootView;

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reuse the already inflated view, detached from its old parent
        if (rootView != null) {
            // Detached from its old container first, since a View can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        layoutInflater = LayoutInflater.from(getContext());
        rootView = layoutInflater.inflate(R.layout.yyg_fragment_published, container, false);

        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        loadingView = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives this fragment as its click listener.
        adapter = new GoodsAdapter3(getActivity(), this);
        recyclerView.setAdapter(adapter);

        return rootView;
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cancels the goods call and the pending load-more call, then whatever the adapter has
        // running, so no callback updates a detached view.
        cancelRequests();
        adapter.cancelAll();
    }

    @Override
    public void onRefresh() {
        // Set before reload so loadGoods skips the full-screen loader and a failure shows a toast
        // over the existing list.
        swipeLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // When the page is hidden, the loader is shown and requests are canceled; this is skipped
        // until onCreateView has set loadingView.
        if (!isVisibleToUser) {
            if (this.loadingView != null) {
                loadingView.showLoading();
                cancelRequests();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void cancelPendingGoods() {
        // After a successful load the last entry is the footer; its in-flight load-more call is
        // canceled and cleared so it cannot add to a list that is being replaced.
        if (goodsList.size() > 0) {
            Goods lastGoods = goodsList.get(goodsList.size() - 1);
            Call<BaseResponse<GoodsData>> pendingGoodsCall = lastGoods.goodsPendingCall;
            if (pendingGoodsCall != null) {
                pendingGoodsCall.cancel();
                lastGoods.goodsPendingCall = null;
            }
        }
    }

    private void cancelRequests() {
        if (goodsCall != null) {
            goodsCall.cancel();
            goodsCall = null;
        }

        cancelPendingGoods();
    }

    private void loadGoods() {

        if (goodsCall != null) {
            goodsCall.cancel();
        }

        // Only loads not started by a swipe show the full-screen loader, since the swipe spinner
        // already shows progress.
        if (!swipeLayout.isRefreshing()) {
            loadingView.showLoading();
        }

        // The same 20 is the showNoMoreItemsTip threshold below.
        goodsCall = ApiServices.INSTANCE.getBingowinApiService().getGoods(-2, 20, null);
        goodsCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !call.isCanceled()) {
                    if (!isDetached()) {
                        loadingView.hideLoading();
                        String errorMsg;
                        // Only a ConnectException shows the no-internet page; other errors,
                        // including the plain Throwable from onResponse, show the generic message.
                        boolean hasConnectException = t instanceof ConnectException;
                        if (hasConnectException) {
                            errorMsg = loadingView.getContext().getString(R.string.common_feedback__no_internet_connection_try_again);
                        } else {
                            errorMsg = loadingView.getContext().getString(R.string.common_feedback__loading_failed_tap_to_reload);
                        }

                        // On pull-to-refresh only a toast appears and the list stays; otherwise
                        // the loader becomes an error page that reloads when tapped.
                        if (swipeLayout.isRefreshing()) {
                            ToastUtils2.show2(errorMsg, Toast.LENGTH_SHORT);
                        } else {
                            loadingView.setBackgroundColor(Color.WHITE);
                            loadingView.setRetryListener(null);
                            if (hasConnectException) {
                                loadingView.showNoInternet();
                            } else {
                                loadingView.showError(errorMsg);
                            }
                            loadingView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reload();
                                }
                            });
                        }
                        swipeLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<GoodsData>> call, Response<BaseResponse<GoodsData>> response) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !call.isCanceled()) {
                    if (!isDetached()) {
                        if (response.isSuccessful()) {
                            loadingView.hideLoading();
                            BaseResponse<GoodsData> goodsResp = response.body();
                            // A successful status without a body, data or list falls through to
                            // onFailure.
                            if (goodsResp != null && goodsResp.hasData() && goodsResp.data.entityList != null) {
                                swipeLayout.setRefreshing(false);
                                List<Goods> goodsInfos = goodsResp.data.entityList;
                                // For an empty result: cancel the old footer's load-more call,
                                // clear the adapter and show the empty page.
                                if (goodsInfos.size() == 0) {
                                    cancelPendingGoods();
                                    goodsList.clear();
                                    adapter.setGoodsList(goodsList);
                                    showEmptyState();
                                    return;
                                }

                                // Cancels the previous footer's load-more call before the list is
                                // replaced.
                                if (goodsList.size() > 0) {
                                    Goods lastGoods = goodsList.get(goodsList.size() - 1);
                                    Call<BaseResponse<GoodsData>> pendingGoodsCall = lastGoods.goodsPendingCall;
                                    if (pendingGoodsCall != null) {
                                        pendingGoodsCall.cancel();
                                        lastGoods.goodsPendingCall = null;
                                    }
                                }
                                goodsList.clear();
                                // offset between server time and local time
                                long serverTime = goodsResp.data.extra.serverTime;
                                // Each entry stores server time minus local time, with the local
                                // clock read again for each entry; for example, serverTime
                                // 1,000,500 and a local time of 1,000,000 give 500, so adding that
                                // value to a later local time estimates the server time.
                                for (Goods goods : goodsInfos) {
                                    goods.serverLocalDTime = serverTime - System.currentTimeMillis();
                                }
                                goodsList.addAll(goodsInfos);

                                //添加加载更多
                                Goods footer = new Goods();
                                footer.viewType = 3;
                                footer.moreEvents = goodsResp.data.extra.hasNext;
                                footer.lastId = goodsResp.data.extra.lastId;
                                // Counted after addAll and before the footer is added, so only
                                // server entries count: 20 gives false and 21 gives true.
                                footer.showNoMoreItemsTip = goodsList.size() > 20;
                                goodsList.add(footer);

                                adapter.setGoodsList(goodsList);
                                return;
                            }
                        }
                        // Calls the callback's own onFailure for an unsuccessful status or missing
                        // data, which shows the generic error.
                        this.onFailure(call, new Throwable());
                    }
                }
            }
        });
    }

    public void showEmptyState() {
        // Sets a white background, as the error page does, then shows the no-items message and
        // image with a retry that reloads.
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.showEmpty(loadingView.getContext().getString(R.string.common_feedback__no_items_available_for_purchase), DrawableLoader.getDrawable(loadingView.getContext(), R.drawable.no_data));

        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    @Override
    public void reload() {
        // Only the goods list is reloaded, and no refresh timestamp is kept here.
        loadGoods();
    }

}
