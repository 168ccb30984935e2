/*
 * Shows a pull-to-refresh list of goods with a banner ad and a feed of broadcast winners. reload
 * records lastReloadTime, calls viewModel.prepare, then starts loadAds and loadGoods, two
 * independent Retrofit calls whose callbacks pass their results to PopularAdapter. Winner events
 * arrive separately through the view model's LiveData. Each callback drops its result if the call
 * was cancelled or the activity is gone, so cancelRequests, run when the view is destroyed or the
 * page is hidden, keeps late replies off the views. onPause and reload record times that onResume
 * compares to choose between a full reload and viewModel.resume.
 */
package com.elnetia.plugin.yyg.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.AdsApi;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.AdSpots;
import com.elnetia.plugin.yyg.data.Ads;
import com.elnetia.plugin.yyg.data.AdsData;
import com.elnetia.plugin.yyg.data.BroadcastWinInfo;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.widget.LoadingView;

import viewmodel.FeedViewModel;

import resources.DrawableHelper;

import broadcast.BroadcastEvent;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastHelper;

import api.AdsApiProvider;
import api.GoodsApiProvider;

import adapters.PopularAdapter;

public class MostPopularFragment extends Hilt_MostPopularFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PopularAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;

    /**
     * Banner click targets, index-aligned with the image URL list built in loadAds; cleared and
     * refilled on every successful ad response with data.
     */
    private final ArrayList<String> adLinks = new ArrayList<>();
    /**
     * Backing list for the adapter; after a non-empty load it holds the server items plus one
     * trailing Goods with viewType 3 that carries paging data.
     */
    private final List<Goods> goodsList = new ArrayList<>(0);

    /**
     * Kept so that a newer load or cancelRequests can cancel the request still in flight.
     */
    private Call<BaseResponse<GoodsData>> goodsCall;
    private Call<BaseResponse<AdsData>> adsCall;
    private final AdsApi adsApi = AdsApiProvider.AdsApiHolder.getInstance();
    private FeedViewModel viewModel;

    protected View rootView;
    /**
     * Wall-clock millis of the last onPause and the last reload; zero means the event has not
     * happened yet, which shouldRefreshOnResume treats as no refresh due.
     */
    private long lastPauseTime;
    private long lastReloadTime;

    /**
     * Only the last entry is checked, because a non-empty load ends the list with the trailer
     * Goods; on an empty list nothing happens.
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
     * Also nulls the call fields; the isCanceled guards in the callbacks then keep any late reply
     * from touching the views.
     */
    private void cancelRequests() {
        if (goodsCall != null) {
            goodsCall.cancel();
            goodsCall = null;
        }

        if (adsCall != null) {
            adsCall.cancel();
            adsCall = null;
        }

        cancelPendingGoodsCall();
    }

    private void loadAds() {
        // Cancelling the previous ad request makes its callback return early, so an older reply
        // cannot overwrite the banner.
        if (adsCall != null) {
            adsCall.cancel();
        }

        // Builds the body {"adSpots":[{"spotId":"bingoWinBanner"}]}; if building throws, whatever
        // was built so far is still sent.
        JSONObject obj = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("spotId", "bingoWinBanner");
            ja.put(jo);
            obj.put("adSpots", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adsCall = adsApi.fetchAds(obj.toString());

        adsCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<AdsData>> call, @NonNull Response<BaseResponse<AdsData>> response) {
                FragmentActivity activity = getActivity();

                // Late replies are dropped when the activity is gone or finishing, the fragment is
                // detached, or the call was cancelled by a newer load or by cancelRequests.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<AdsData> baseResponse = response.body();
                    if (baseResponse != null && baseResponse.hasData()) {
                        List<AdSpots> list = baseResponse.data.adSpots;

                        List<String> urls = new ArrayList<>();
                        adLinks.clear();

                        // Only the first spot whose spotId matches is used. Each of its ads puts
                        // its image URL and its link at the same index, so picture i opens link i;
                        // a matching spot whose ads is null is skipped and the search goes on.
                        if (list != null && list.size() > 0) {
                            for (AdSpots item : list) {
                                if (item != null && item.ads != null && "bingoWinBanner".equals(item.spotId)) {
                                    for (Ads ad : item.ads) {
                                        urls.add(ad.imgUrl);
                                        adLinks.add(ad.linkUrl);
                                    }
                                    break;
                                }
                            }
                        }

                        // Reached even when no spot matched, in which case both lists are empty; a
                        // response without data leaves the adapter's previous banner in place.
                        adapter.setAds(urls, adLinks);
                    }
                }
            }

            // Failures are ignored, so the banner keeps whatever the adapter last received.
            @Override
            public void onFailure(@NonNull Call<BaseResponse<AdsData>> call, @NonNull Throwable t) {

            }
        });
    }

    private void loadGoods() {
        if (goodsCall != null) {
            goodsCall.cancel();
        }

        // During a pull-to-refresh the swipe spinner already shows progress, so the full-screen
        // loading view is used only for other reloads.
        if (!refreshLayout.isRefreshing()) {
            loadingView.showLoading();
        }

        // Each load fetches one batch of 20 with fixed arguments and replaces the whole list.
        goodsCall = GoodsApiProvider.GoodsApiHolder.getInstance().fetchGoods(1, 20, null);

        goodsCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<GoodsData>> call, @NonNull Response<BaseResponse<GoodsData>> response) {
                FragmentActivity activity = getActivity();

                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                if (response.isSuccessful()) {
                    loadingView.hide();
                    BaseResponse<GoodsData> baseResponse = response.body();
                    // A successful status with no body, no data or a null entityList goes to
                    // onFailure with a plain Throwable; that is not a ConnectException, so the
                    // generic load-failed message is shown.
                    if (baseResponse != null && baseResponse.hasData() && baseResponse.data.entityList != null) {
                        refreshLayout.setRefreshing(false);
                        List<Goods> items = baseResponse.data.entityList;

                        // An empty result clears the list without adding the trailer and shows the
                        // empty state, so the next cancelPendingGoodsCall finds nothing to cancel.
                        if (items.size() == 0) {
                            cancelPendingGoodsCall();
                            goodsList.clear();
                            adapter.setGoods(goodsList);
                            showEmptyState();
                            return;
                        }

                        // The old trailer's pending call is cancelled before the list is cleared
                        // and that entry is dropped.
                        if (goodsList.size() > 0) {
                            Goods item = goodsList.get(goodsList.size() - 1);
                            if (item.goodsPendingCall != null) {
                                item.goodsPendingCall.cancel();
                                item.goodsPendingCall = null;
                            }
                        }

                        goodsList.clear();
                        goodsList.addAll(items);

                        Goods goods = new Goods();
                        goods.viewType = 3;
                        goods.lastId = baseResponse.data.extra.lastId;
                        goods.moreEvents = baseResponse.data.extra.hasNext;
                        // Measured after addAll and before the trailer is added, so it counts only
                        // server items: 20 items give false and 21 give true.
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
                FragmentActivity activity = getActivity();

                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }

                // During a pull-to-refresh the current list stays and the message goes to a toast;
                // otherwise the loading view becomes a white full-screen error.
                loadingView.hide();
                boolean noInternet = t instanceof ConnectException;
                String msg = loadingView.getContext().getString(noInternet ?
                        R.string.common_feedback__no_internet_connection_try_again :
                        R.string.common_feedback__loading_failed_tap_to_reload);

                if (refreshLayout.isRefreshing()) {
                    ToastHelper.show(msg, 0);
                } else {
                    loadingView.setBackgroundColor(Color.WHITE);
                    // Clears any retry listener left by showEmptyState; a tap anywhere on the
                    // loading view then reloads through the click listener set below.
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

                // Stops the spinner on both the toast path and the error-screen path.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Needs the page marked visible and both timestamps set, then more than 300,000 ms since both
     * the last pause and the last reload. Example: reload at 1,000, pause at 60,000 and resume at
     * 400,000 give 340,000 and 399,000, so it refreshes; resume at 350,000 gives 290,000 since the
     * pause and does not. Math.abs also counts a clock moved backwards as elapsed time.
     */
    private boolean shouldRefreshOnResume() {
        if (this.getUserVisibleHint() && lastReloadTime != 0 && lastPauseTime != 0) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - this.lastPauseTime) > (5 * 60 * 1000) &&
                    Math.abs(now - this.lastReloadTime) > (5 * 60 * 1000)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reload() {
        // Recorded before the requests start, so the resume check measures from when a reload was
        // requested, not from when it finished.
        lastReloadTime = System.currentTimeMillis();
        viewModel.prepare();
        loadAds();
        loadGoods();
    }

    public void showEmptyState() {
        // Unlike the error path, tap-to-retry here goes through setRetryListener.
        loadingView.showEmpty(loadingView.getContext().getString(R.string.common_feedback__no_items_available_for_purchase), DrawableHelper.getDrawable(loadingView.getContext(), R.drawable.no_data));
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the same FeedViewModel outlives destroy and recreate cycles
        // of the view.
        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is reused. It is removed from its old parent first, because a
        // View can have only one parent and adding it again would throw. The early return skips
        // the setup below, so the listeners and adapter from the first inflation stay in place.
        if (rootView != null) {
            ViewParent vp = rootView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(rootView);
            }

            return rootView;
        }

        rootView = inflater.inflate(R.layout.yyg_fragment_most_popular, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        loadingView = rootView.findViewById(R.id.loading);

        RecyclerView recyclerView = rootView.findViewById(R.id.popular_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setItemAnimator(null);

        FragmentActivity activity = getActivity();
        // The adapter is created only if the fragment is attached to an activity at this point.
        if (activity != null) {
            adapter = new PopularAdapter(activity);
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription that onResume starts with adapter.sub.
        adapter.unSub();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // In-flight loads are stopped before their target views are torn down; rootView itself is
        // kept for the next onCreateView.
        cancelRequests();
        adapter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        viewModel.pause();
    }

    @Override
    public void onRefresh() {
        // Keeping the spinner on makes loadGoods skip the full-screen loading view and report
        // failures as a toast.
        refreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // loadingView is null until onCreateView has run, and the visibility hint can be set
            // before that. When the page is hidden, requests are cancelled and the page goes back
            // to its loading state.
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

        // The adapter's subscription starts only when the page is marked visible.
        if (getUserVisibleHint()) {
            adapter.sub();
        }

        /*
         * 当页面离开并返回时，界面不会进行初始化
         * 会调用onResume方法
         */
        if (shouldRefreshOnResume()) {
            //进入重新加载状态
            loadingView.showLoading();
            reload();
        } else {
            // With no refresh due the view model is only resumed; the reload branch calls
            // viewModel.prepare through reload instead.
            viewModel.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view's lifecycle, so the observer is removed in onDestroyView and a new
        // one, with lastBroadcastWins starting at null, is added each time the view is created.
        viewModel.broadcastEvents.observe(
            getViewLifecycleOwner(),
            new Observer<BroadcastEvent>() {
                private List<BroadcastWinInfo> lastBroadcastWins;

                @Override
                public void onChanged(BroadcastEvent event) {
                    if (adapter != null) {
                        // Type 1 stores and shows a new winners list, type 2 hides the list but
                        // keeps the stored copy, and type 3 shows the stored copy again; other
                        // types are ignored.
                        switch (event.type) {
                            case 1:
                                lastBroadcastWins = event.winners;
                                adapter.setBroadcastWins(event.winners);
                                break;
                            case 2:
                                adapter.setBroadcastWins(null);
                                break;
                            case 3:
                                adapter.setBroadcastWins(lastBroadcastWins);
                                break;
                        }
                    }
                }
            }
        );
    }
}
