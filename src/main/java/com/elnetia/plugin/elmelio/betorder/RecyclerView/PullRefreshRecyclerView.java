/*
 * Wraps a RecyclerView, inflated from a layout, in a swipe-to-refresh container and adds automatic
 * load-more when scrolling reaches the end. One refreshState field keeps refresh and load-more
 * from overlapping. The host starts work through PullRefreshListener and calls finishLoading when
 * it completes. setAdapter, setLayoutManager and setOnRefreshListener must be called before the
 * user scrolls or refreshes, since the callbacks use those fields without null checks.
 */
package com.elnetia.plugin.elmelio.betorder.RecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnetia.android.gp.R;

import app.banner.AdapterSpan;

import loadmore.LoadMoreController;

public class PullRefreshRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener{

    public interface PullRefreshListener {
        void onRefresh2();

        void onLoadMore();
    }

    /**
     * Only one of these states holds at a time; any state other than idle blocks further load-more
     * triggers until finishLoading or resetRefreshState runs.
     */
    private final int REFRESH_IDLE = 0;
    private final int REFRESH_AUTO_REFRESHING = 1;
    private final int REFRESH_AUTO_LOADING_MORE = 2;

    private RecyclerView recyclerView;
    private LoadMoreController adapter;
    private AdapterSpan layoutManager;
    private PullRefreshListener refreshListener;

    private int refreshState = REFRESH_IDLE;

    private boolean loadMoreEnabled;
    private boolean refreshEnabled;

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * With CustomLinearLayoutManager the span count is the last visible position, so for 20 items
     * this is true at position 19 (20 <= 20) and false at 18 (20 <= 19); an empty list gives 0 <=
     * 0 and counts as the end.
     */
    private boolean isLastItemVisible() {
        return layoutManager.getItemCount() <= layoutManager.getSpanCount() + 1;
    }

    private void initColorScheme() {
        setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.spr_view_pull_refresh_recycler, this, true);
        recyclerView = findViewById(R.id.mRecyclerView);
        initListeners();
        initColorScheme();
    }

    private void initListeners() {
        // Resolves to the SwipeRefreshLayout overload because this is an OnRefreshListener; the
        // PullRefreshListener overload below only stores the host callback.
        setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMoreSupported() && refreshState == REFRESH_IDLE && loadMoreEnabled) {
                    if (!isLastItemVisible()) {
                        return;
                    }
                    // The adapter's loading flag is set even when load-more is disabled on the
                    // adapter; only the request itself is skipped then.
                    adapter.setLoadingMore(true);
                    if (!adapter.isLoadMoreDisabled()) {
                        refreshState = REFRESH_AUTO_LOADING_MORE;
                        // Turns off pull-to-refresh while a page loads so a refresh cannot start
                        // over it; finishLoading turns it back on.
                        setEnabled(false);
                        refreshListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration divider) {
        if (divider != null) {
            recyclerView.addItemDecoration(divider);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        setEnabled(this.refreshEnabled);
    }

    /**
     * Undoes only what the current state started; called from idle it just leaves the state idle.
     */
    public void finishLoading() {
        switch (refreshState) {
            case REFRESH_AUTO_REFRESHING: {
                setRefreshing(false);
                break;
            }
            case REFRESH_AUTO_LOADING_MORE: {
                adapter.setLoadingMore(false);
                setEnabled(refreshEnabled);
                break;
            }
        }
        refreshState = REFRESH_IDLE;
    }

    /**
     * Unlike finishLoading, leaves the spinner and the adapter's loading flag as they are.
     */
    public void resetRefreshState() {
        refreshState = REFRESH_IDLE;
        setEnabled(refreshEnabled);
    }

    /**
     * Posted so it runs on the UI thread after pending work; setRefreshing(true) does not notify
     * the listener, so onRefresh is called directly.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Also reached when the user swipes, which SwipeRefreshLayout delivers here.
        refreshState = REFRESH_AUTO_REFRESHING;
        refreshListener.onRefresh2();
    }

    public void setAdapter(LoadMoreController adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(AdapterSpan layoutManager) {
        this.layoutManager = layoutManager;
        // The AdapterSpan supplies the real LayoutManager through getRecycledViewPool;
        // CustomLinearLayoutManager returns itself there.
        this.recyclerView.setLayoutManager(layoutManager.getRecycledViewPool());
    }

    public void setOnRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
