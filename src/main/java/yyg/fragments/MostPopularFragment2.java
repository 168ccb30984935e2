/*
 * Shows a pull-to-refresh list of goods headed by an ad banner and a win broadcast, all fed into
 * one GoodsAdapter2. reload is the single entry point: it stamps the refresh time and starts three
 * independent requests, the broadcast through the view model and the ads and goods through
 * Retrofit, and each result updates its own part of the adapter. Pending calls are held in fields
 * so that a later load, hiding the page or destroying the view can cancel them, and callbacks drop
 * results once the call is canceled or the activity is gone. onPause and onResume use stored
 * timestamps to reload stale content.
 */
package yyg.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.GoodsAdapter2;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.android.data.AdsData;
import com.elnetia.plugin.yyg.data.BroadcastWinInfo;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.elnetia.plugin.yyg.viewmodel.BingoWinBroadcastInfoViewModel;
import com.elnetia.plugin.yyg.widget.LoadingView;

import res.DrawableLoader;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import auth.AuthSession;

import broadcast.BroadcastState;

/**
 * Implements OnRefreshListener so the swipe gesture in the inflated layout calls onRefresh on this
 * fragment.
 */
public class MostPopularFragment2 extends TalroToFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used only by loadAds to build the banner request.
     */
    private final AuthSession adsApi = AuthSessionApiServices.INSTANCE.getInstance();

    /**
     * Link URLs of the current banner, filled in the same order as the image URLs so that index i
     * of both lists describes one ad; cleared and refilled on each ads response and handed to the
     * adapter.
     */
    private final ArrayList<String> linkUrls = new ArrayList<>();

    /**
     * In-flight ads request, held so that a new loadAds or cancelRequests can cancel it.
     */
    private Call<BaseResponse<AdsData>> adsCall;

    private GoodsAdapter2 adapter;

    /**
     * Created in onCreate, before any view exists, and scoped to the fragment, so it outlives view
     * recreation.
     */
    private BingoWinBroadcastInfoViewModel viewModel;

    /**
     * Holds only the newest goods request; loadGoods cancels the previous one, so a stale response
     * fails the isCanceled check in its callback.
     */
    private Call<BaseResponse<GoodsData>> goodsCall;

    /**
     * The list the adapter shows: the server entries plus one trailing footer entry after a
     * non-empty load, so its last element is where a pending load-more call is stored.
     */
    private final List<Goods> goodsList = new ArrayList<Goods>(0);

    private LoadingView loadingView;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Kept after onDestroyView so onCreateView can hand back the same view without inflating
     * again.
     */
    protected View rootView;

    /**
     * Wall-clock millis of the last onPause and the last reload; each stays zero until that event
     * has happened once, which keeps shouldRefresh false.
     */
    private long lastPauseTime;
    private long lastRefreshTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BingoWinBroadcastInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reuse the already inflated view, detached from its old parent
        if (rootView != null) {
            // A View can have only one parent, so the retained view is detached from its old
            // container before the framework attaches it again; adding it while still attached
            // would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.yyg_fragment_most_popular, container, false);

        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        loadingView = rootView.findViewById(R.id.loading);
        RecyclerView popularRecyclerView = rootView.findViewById(R.id.popular_recycler_view);
        popularRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // With no item animator, rebinding rows such as the broadcast or banner row is not
        // animated.
        popularRecyclerView.setItemAnimator(null);
        FragmentActivity fa = getActivity();
        // The adapter needs the hosting activity, so it is only built when getActivity returns
        // one.
        if (fa != null) {
            adapter = new GoodsAdapter2(fa);
            popularRecyclerView.setAdapter(adapter);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the adapter.sub call in onResume; it runs only when the fragment itself
        // is destroyed, not when the retained view is torn down.
        adapter.unSub();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cancels the goods, ads and pending load-more calls so no later callback touches this
        // view, then unregisters the adapter's receiver.
        cancelRequests();
        adapter.unregisterReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Recorded for shouldRefresh; the broadcast is cleared so an old one is not shown on
        // return.
        lastPauseTime = System.currentTimeMillis();
        viewModel.clearBroadcast();
    }

    @Override
    public void onRefresh() {
        // Marking the refresh first makes loadGoods skip the full-screen loader and makes a
        // failure show a toast instead of the error page.
        swipeLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter subscribes only while this page is the visible one.
        if (getUserVisibleHint()) {
            adapter.sub();
        }

        // A stale page reloads behind the loading view; otherwise the view model is only asked to
        // hide the broadcast.
        if (shouldRefresh()) {
            loadingView.showLoading();
            reload();
        } else {
            viewModel.hideBroadcast();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle owner, so each created view gets its own observer and none
        // outlives its view.
        viewModel.state.observe(getViewLifecycleOwner(), new Observer<BroadcastState>() {
            // Remembers the infos from the last type 1 state, so a type 3 state can show them
            // again after a type 2 hide.
            private List<BroadcastWinInfo> broadcastInfos;

            @Override
            public void onChanged(BroadcastState broadcastState) {
                // States that arrive before the adapter exists are ignored.
                if (adapter != null) {
                    // 1: show new infos, 2: hide, 3: show the last infos again
                    switch (broadcastState.type) {
                        case 1:
                            broadcastInfos = broadcastState.infos;
                            adapter.setBroadcastInfos(broadcastState.infos);
                            break;
                        case 2:
                            adapter.setBroadcastInfos(null);
                            break;
                        case 3:
                            adapter.setBroadcastInfos(broadcastInfos);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page is hidden, the loader is put back and every request is canceled; the null
        // check skips this before onCreateView has run.
        if (!isVisibleToUser) {
            if (this.loadingView != null) {
                loadingView.showLoading();
                cancelRequests();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void cancelPendingGoods() {
        // After a successful load the last entry is the footer, which carries any load-more call
        // still in flight; canceling and clearing that call stops its result from landing in a
        // list that is about to be replaced.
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

        if (adsCall != null) {
            adsCall.cancel();
            adsCall = null;
        }
        cancelPendingGoods();
    }

    private void loadAds() {
        // A previous banner request is canceled so that only the newest response sets the banners.
        if (adsCall != null) {
            adsCall.cancel();
        }

        // Request body: {"adSpots":[{"spotId":"bingoWinBanner"}]}.
        JSONObject requestData = new JSONObject();
        try {
            JSONArray adSpots = new JSONArray();
            JSONObject spot = new JSONObject();
            spot.put("spotId", "bingoWinBanner");
            adSpots.put(spot);
            requestData.put("adSpots", adSpots);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adsCall = adsApi.getAds(requestData.toString());
        adsCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            // Banner failures are ignored, and the list keeps whatever banners it already has.
            @Override
            public void onFailure(Call<BaseResponse<AdsData>> call, Throwable t) {
                // ignore
            }

            @Override
            public void onResponse(Call<BaseResponse<AdsData>> call, Response<BaseResponse<AdsData>> response) {
                Activity activity = getActivity();
                // Results are dropped once the activity is gone or finishing, or when the call was
                // canceled by a newer load or by cancelRequests.
                if (activity != null && !activity.isFinishing() && !call.isCanceled()) {
                    if (!isDetached() && response.isSuccessful()) {
                        BaseResponse<AdsData> res = response.body();
                        if (res != null && res.hasData()) {
                            List<AdSpots> adSpots = res.data.adSpots;
                            List<String> images = new ArrayList<>();
                            linkUrls.clear();
                            // Only the first spot whose id matches is used, and each of its ads
                            // adds its image URL and link URL at the same index; for example, two
                            // ads give images [a1, a2] and linkUrls [l1, l2].
                            if (adSpots != null && adSpots.size() > 0) {
                                for (AdSpots adSpot : adSpots) {
                                    if (adSpot != null && adSpot.ads != null && "bingoWinBanner".equals(adSpot.spotId)) {
                                        for (Ads ad : adSpot.ads) {
                                            images.add(ad.imgUrl);
                                            linkUrls.add(ad.linkUrl);
                                        }
                                        break;
                                    }
                                }
                            }
                            // Also runs when no matching spot was found, so the adapter then
                            // receives empty lists.
                            adapter.setBanners(images, linkUrls);
                        }
                    }
                }
            }
        });
    }

    private void loadGoods() {

        if (goodsCall != null) {
            goodsCall.cancel();
        }

        // During pull-to-refresh the swipe spinner already shows progress, so the full-screen
        // loader appears only for other loads.
        if (!swipeLayout.isRefreshing()) {
            loadingView.showLoading();
        }

        // The same 20 is the threshold used for showNoMoreItemsTip below.
        goodsCall = ApiServices.INSTANCE.getBingowinApiService().getGoods(1, 20, null);
        goodsCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !call.isCanceled()) {
                    if (!isDetached()) {
                        loadingView.hideLoading();
                        String errorMsg;
                        // Only a ConnectException counts as no connection; every other failure,
                        // including the plain Throwable passed from onResponse, gets the generic
                        // reload message.
                        boolean hasConnectException = t instanceof ConnectException;
                        if (hasConnectException) {
                            errorMsg = loadingView.getContext().getString(R.string.common_feedback__no_internet_connection_try_again);
                        } else {
                            errorMsg = loadingView.getContext().getString(R.string.common_feedback__loading_failed_tap_to_reload);
                        }

                        // On pull-to-refresh the current list stays and only a toast appears;
                        // otherwise the loading view becomes an error page that calls reload when
                        // tapped.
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
                        // Ends the swipe spinner on both paths.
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
                            // A successful HTTP response without a body, data or entity list falls
                            // through to onFailure below.
                            if (goodsResp != null && goodsResp.hasData() && goodsResp.data.entityList != null) {
                                swipeLayout.setRefreshing(false);
                                List<Goods> goodsInfos = goodsResp.data.entityList;
                                // An empty result cancels any load-more call on the old footer,
                                // empties the adapter and shows the empty page.
                                if (goodsInfos.size() == 0) {
                                    cancelPendingGoods();
                                    goodsList.clear();
                                    adapter.setGoods(goodsList);
                                    showEmptyState();
                                } else {

                                    // The same cancellation as in cancelPendingGoods, so the old
                                    // footer's load-more call cannot append to the new list.
                                    if (goodsList.size() > 0) {
                                        Goods lastGoods = goodsList.get(goodsList.size() - 1);
                                        Call<BaseResponse<GoodsData>> pendingGoodsCall = lastGoods.goodsPendingCall;
                                        if (pendingGoodsCall != null) {
                                            pendingGoodsCall.cancel();
                                            lastGoods.goodsPendingCall = null;
                                        }
                                    }
                                    goodsList.clear();
                                    goodsList.addAll(goodsInfos);

                                    //添加加载更多
                                    Goods footer = new Goods();
                                    footer.viewType = 3;
                                    footer.moreEvents = goodsResp.data.extra.hasNext;
                                    footer.lastId = goodsResp.data.extra.lastId;
                                    // Measured after addAll and before the footer is added, so
                                    // only server entries count: 20 entries give false and 21 give
                                    // true.
                                    footer.showNoMoreItemsTip = goodsList.size() > 20;
                                    goodsList.add(footer);

                                    adapter.setGoods(goodsList);
                                }
                                return;
                            }
                        }
                        // Reached for an unsuccessful status or a missing body, data or list; this
                        // calls the callback's own onFailure, so the generic error UI appears.
                        this.onFailure(call, new Throwable());
                    }
                }
            }
        });
    }

    // refresh only when both the last pause and the last reload are more than five minutes ago
    private boolean shouldRefresh() {
        // Example: paused 6 minutes ago and last reloaded 10 minutes ago, both gaps exceed 300000
        // ms and the result is true; a pause 3 minutes ago gives false. Zero timestamps mean no
        // pause or reload has happened yet. Math.abs also counts a clock set backwards as elapsed
        // time.
        if (getUserVisibleHint() && lastRefreshTime != 0 && lastPauseTime != 0) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - lastPauseTime) > 1000 * 60 * 5 && Math.abs(now - lastRefreshTime) > 1000 * 60 * 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the no-items page; its retry runs reload, and loadGoods then shows the loader again.
     */
    public void showEmptyState() {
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
        // Stamped before the requests start, so shouldRefresh counts from the attempt even when it
        // fails.
        lastRefreshTime = System.currentTimeMillis();
        // The three loads run independently and may finish in any order, and each updates only its
        // own part of the adapter.
        viewModel.fetchBingoWinBroadcastInfo();
        loadAds();
        loadGoods();
    }
}
