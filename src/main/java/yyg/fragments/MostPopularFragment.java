/*
 * Loads one list of goods for the request type given through newInstance and shows it in a
 * RecyclerView with pull-to-refresh. reload() starts loadGoods only when an account exists, and
 * loadGoods issues a single request for up to 20 items. The response either replaces the whole
 * list and appends a footer item with paging data, or leads to an empty or error state. The
 * full-screen loadingView is used while firstLoad is true and the small loadingViewNew afterwards;
 * loadGoods changes neither while a swipe refresh is running. loadingMore and pendingCall keep one
 * request in flight, and hiding or destroying the view cancels it.
 */
package yyg.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.GoodsAdapter;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.favorites.ToastUtils2;
import auth.AuthSession;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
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

public class MostPopularFragment extends BaseFragment2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;

    protected View rootView;

    private LayoutInflater inflater;

    private LoadingView loadingView;

    private LoadingViewNew loadingViewNew;

    private SwipeRefreshLayout swipeLayout;

    private GoodsAdapter goodsAdapter;

    /**
     * Backing list handed to the adapter; after a non-empty load its last element is the footer
     * item added in onResponse.
     */
    private List<Goods> goodsList = new ArrayList<>(0);

    /**
     * True from enqueue until a callback handles the result or cancelLoading runs; loadGoods
     * returns early while it is set.
     */
    private boolean loadingMore;

    private Call<BaseResponse<GoodsData>> pendingCall;

    private AuthSession authSession = AuthSessionApiServices.INSTANCE.getInstance();

    /**
     * Read from the "type" argument in onCreateView; it stays -1 when no arguments were given.
     */
    private int requestType = -1;

    /**
     * Chooses the full-screen loader. It is cleared after a successful response arrives while that
     * loader is visible, and set again by setUserVisibleHint and onDestroyView.
     */
    private boolean firstLoad = true;

    /**
     * The type is stored in the arguments bundle, so it is still there when the framework
     * recreates the fragment.
     */
    public static MostPopularFragment newInstance(int requestType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", requestType);
        MostPopularFragment fragment = new MostPopularFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void cancelPendingGoodsCall() {
        // Only the last element is checked because that is where onResponse places the footer
        // item, which can own a goodsPendingCall.
        if (goodsList.size() > 0) {
            Goods goods = goodsList.get(goodsList.size() - 1);
            if (goods.goodsPendingCall != null) {
                goods.goodsPendingCall.cancel();
                goods.goodsPendingCall = null;
            }
        }
    }

    private void cancelLoading() {
        // Clearing the flag first lets the next loadGoods start, even though the cancelled call's
        // callbacks return early without resetting it.
        loadingMore = false;
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        cancelPendingGoodsCall();
    }

    /**
     * 加载数据
     */
    private void loadGoods() {
        if (loadingMore) {
            return;
        }

        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // When swipeLayout.isRefreshing() is true, neither spinner is changed here.
        if (!swipeLayout.isRefreshing()) {
            // The first load uses the full-screen loader; later loads keep the list visible under
            // the small one.
            if (firstLoad) {
                loadingView.showLoading();
                loadingViewNew.hideLoading();
            } else {
                loadingView.hideLoading();
                loadingViewNew.showLoading();
            }
        }
        loadingMore = true;
        // Requests items for requestType with a page size of 20.
        pendingCall = ApiServices.INSTANCE.getBingowinApiService().getMyGoods(requestType, 20, null);
        pendingCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<GoodsData>> call, Response<BaseResponse<GoodsData>> response) {
                Activity activity = getActivity();
                // Results arriving after the activity finishes, the call is cancelled or the
                // fragment detaches are dropped without touching the views.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                loadingMore = false;
                boolean loadError = !response.isSuccessful();
                if (loadError) {
                    // A non-2xx status is routed to onFailure with a plain Throwable, so it shows
                    // the generic reload message rather than the no-network one.
                    onFailure(call, new Throwable());
                    return;
                }
                BaseResponse<GoodsData> orderResponse = response.body();
                // A missing body, missing data or a null entityList counts as a failure; an empty
                // entityList is a valid empty result handled below.
                boolean error = !(orderResponse != null && orderResponse.hasData() && orderResponse.data.entityList != null);
                if (error) {
                    onFailure(call, new Throwable());
                    return;
                }
                // firstLoad turns false only if the full-screen loader is still visible when data
                // arrives.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    firstLoad = false;
                }
                loadingView.hideLoading();
                swipeLayout.setRefreshing(false);
                loadingViewNew.hideLoading();
                List<Goods> goodsData = orderResponse.data.entityList;
                int cnt = goodsData.size();
                if (cnt == 0) {
                    cancelPendingGoodsCall();
                    goodsList.clear();
                    goodsAdapter.replaceGoods(goodsList);
                    showEmptyState();
                    return;
                }
                // The old footer's pending call is cancelled before the list is cleared, since
                // that footer object is discarded.
                if (goodsList.size() > 0) {
                    Goods oldLastGoods = goodsList.get(goodsList.size() - 1);
                    if (oldLastGoods.goodsPendingCall != null) {
                        oldLastGoods.goodsPendingCall.cancel();
                        oldLastGoods.goodsPendingCall = null;
                    }
                }
                goodsList.clear();
                // 设置 服务器本地差值
                long serverTime = orderResponse.data.extra.serverTime;
                for (Goods goods : goodsData) {
                    // Offset of the server clock from the local clock. For example, serverTime
                    // 1,000,500 ms with a local time of 1,000,000 ms gives +500 ms.
                    goods.serverLocalDTime = serverTime - System.currentTimeMillis();
                }

                goodsList.addAll(goodsData);
                // Footer row of viewType 3 that carries the request type, lastId and hasNext for
                // paging.
                Goods item = new Goods();
                item.viewType = 3;
                item.requestStatus = requestType;
                item.lastId = orderResponse.data.extra.lastId;
                item.moreEvents = orderResponse.data.extra.hasNext;
                // At this point the list holds only real items, so 20 items give false and 21 give
                // true.
                item.showNoMoreItemsTip = goodsList.size() > 20;
                goodsList.add(item);

                goodsAdapter.replaceGoods(goodsList);
            }

            @Override
            public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached())
                    return;

                loadingMore = false;

                loadingView.hideLoading();
                // Only ConnectException counts as no network; every other failure, including those
                // forwarded from onResponse, uses the tap-to-reload message.
                boolean is_connect = false;
                int tipStringRes;
                if (t instanceof ConnectException) {
                    is_connect = true;
                    tipStringRes = R.string.common_feedback__no_internet_connection_try_again;
                } else {
                    tipStringRes = R.string.common_feedback__loading_failed_tap_to_reload;
                }
                String tips = loadingView.getContext().getString(tipStringRes);
                // When swipeLayout.isRefreshing() is true or the small spinner is showing, the error is a
                // toast and the current content stays. Otherwise the full-screen view shows it,
                // and tapping reloads.
                if (swipeLayout.isRefreshing() || loadingViewNew.getVisibility() == View.VISIBLE) {
                    ToastUtils2.show2(tips, Toast.LENGTH_SHORT);
                } else {
                    loadingView.setBackgroundColor(Color.WHITE);
                    loadingView.setRetryListener(null);
                    if (is_connect) {
                        loadingView.showNoNetwork();
                    } else {
                        loadingView.showError(tips);
                    }
                    // Tapping anywhere on the error view calls reload(), which again needs an
                    // account.
                    loadingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                }
                // The refresh spinner and the small loader are stopped in both branches.
                swipeLayout.setRefreshing(false);
                loadingViewNew.hideLoading();

            }
        });

    }


    @Override
    public void reload() {
        // Without an account nothing is requested and the current views stay as they are.
        if (AccountHelper.getInstance().getAccount() != null) {
            loadGoods();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the already inflated view
        if (rootView != null) {
            // The kept view is detached from its previous container before it is reused.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {

                parent.removeView(rootView);
            }
            return rootView;
        }
        this.inflater = LayoutInflater.from(getContext());
        rootView = this.inflater.inflate(R.layout.yyg_fragment_most_popular, container, false);

        loadingViewNew = rootView.findViewById(R.id.pg_loading);

        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);

        loadingView = rootView.findViewById(R.id.loading);

        recyclerView = rootView.findViewById(R.id.popular_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsAdapter(getActivity(), this);
        recyclerView.setAdapter(goodsAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here rather than in onCreate, so requestType stays -1 until the view is first
            // created.
            requestType = bundle.getInt("type", -1);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the list request and the footer's call, and resets firstLoad so the next load
        // shows the full-screen loader again.
        cancelLoading();

        firstLoad = true;
        goodsAdapter.cancelTimers();
    }

    @Override
    public void onRefresh() {
        // With no account reload() sends nothing, so the spinner is stopped at once; otherwise the
        // request callbacks stop it.
        swipeLayout.setRefreshing(true);
        reload();
        if (AccountHelper.getInstance().getAccount() == null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pages that are not the visible one do not load on resume.
        if (!getUserVisibleHint()) {
            return;
        }

        reload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every visibility change makes the next load use the full-screen loader.
        firstLoad = true;
        if (!isVisibleToUser) {
            // loadingView is null before the view is created; after that, hiding shows the full
            // loader and cancels any request.
            if (loadingView != null) {
                loadingView.showLoading();
                cancelLoading();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showEmptyState() {
        // The empty result gets a white full-screen message with the no-data image, and the retry
        // listener reloads.
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.showEmpty(loadingView.getContext().getString(R.string.sporty_bingo__mine_no_items),
                androidx.appcompat.content.res.AppCompatResources.getDrawable(loadingView.getContext(), R.drawable.no_data));
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }
}
