/*
 * Wraps a RecyclerView in a swipe-to-refresh layout and runs two kinds of loading through one
 * state field: a swipe calls onRefresh, and scrolling to the last item calls onLoadMore while the
 * adapter shows its footer. Both paths start only from IDLING, and finishRefresh is the only way
 * back to it, so one load runs at a time. setAdapter, setLayoutManager and setOnRefreshListener
 * must come before any scroll or swipe, since the listeners use those fields without null checks.
 */
package com.elnetia.plugin.yyg.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnetia.android.gp.R;

import app.banner.AdapterSpan;

import app.adapter.LoadMoreAdapter;

public class PullRefreshRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView recyclerView;
	/**
	 * Holds one RefreshState value; written by onRefresh, the scroll listener and finishRefresh.
	 */
	private int refreshState = RefreshState.IDLING;
	private LoadMoreAdapter adapter;
	private AdapterSpan layoutHelper;
	private PullRefreshCallback refreshCallback;

	/**
	 * Defaults to false, so scrolling to the end starts nothing until setLoadMoreEnabled(true) is
	 * called.
	 */
	private boolean loadMoreEnabled;
	// Starts true to match the view, which is enabled until setRefreshEnabled says otherwise.
	private boolean refreshEnabled = true;

	public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decor) {
		if (decor != null) {
			recyclerView.addItemDecoration(decor);
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
		setEnabled(enabled);
	}

	/**
	 * Ends whichever load is running and returns to IDLING; when already idle it only resets the
	 * state. After a load-more, swiping comes back only if setRefreshEnabled last allowed it.
	 */
	public void finishRefresh() {
		switch (refreshState) {
			case RefreshState.IDLING:
				break;
			case RefreshState.PULL_DOWN:
				setRefreshing(false);
				break;
			case RefreshState.LOAD_MORE:
				adapter.setFooterVisible(false);
				setEnabled(refreshEnabled);
				break;
		}

		refreshState = RefreshState.IDLING;
	}

	@Override
	public void onRefresh() {
		refreshState = RefreshState.PULL_DOWN;
		refreshCallback.onRefresh();
	}

	public void setAdapter(LoadMoreAdapter adapter) {
		this.adapter = adapter;
		recyclerView.setAdapter(adapter);
	}

	public void setLayoutManager(AdapterSpan helper) {
		layoutHelper = helper;
		recyclerView.setLayoutManager(helper.getLayoutManager());
	}

	public void setOnRefreshListener(PullRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	/**
	 * True when the last visible position is the final item, e.g. 20 items with position 19
	 * visible gives 20 <= 20.
	 */
	private boolean reachedEnd() {
		return layoutHelper.getItemCount() <= layoutHelper.getLastVisiblePosition() + 1;
	}

	private void applyColorScheme() {
		setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.yyg_view_pull_refresh_recycler, this, true);
		recyclerView = findViewById(R.id.mRecyclerView);
		initScrollListener();
		applyColorScheme();
	}

	private void initScrollListener() {
		// Resolves to SwipeRefreshLayout's overload because this view is an OnRefreshListener, not
		// a PullRefreshCallback, so swipe gestures land in onRefresh.
		setOnRefreshListener(this);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// load more data
				if (adapter.hasItems() && refreshState == RefreshState.IDLING
						&& loadMoreEnabled && reachedEnd()) {

					// The footer is shown even when the adapter reports it is finished; only an
					// unfinished adapter moves to LOAD_MORE, disables swiping and requests more
					// data.
					adapter.setFooterVisible(true);

					if (!adapter.isFinished()) {
						refreshState = RefreshState.LOAD_MORE;
						PullRefreshRecyclerView.this.setEnabled(false);
						refreshCallback.onLoadMore();
					}
				}
			}
		});
	}

	private @interface RefreshState {
		int IDLING = 0;
		int PULL_DOWN = 1;
		int LOAD_MORE = 2;
	}

	public interface PullRefreshCallback {
		void onRefresh();

		void onLoadMore();
	}
}
