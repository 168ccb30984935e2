/*
 * Adapts LinearLayoutManager to the AdapterSpan interface so PullRefreshRecyclerView can query it,
 * and keeps a layout pass from failing when adapter data changes during layout.
 */
package com.elnetia.plugin.elmelio.betorder.RecyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.AdapterSpan;

public class CustomLinearLayoutManager extends LinearLayoutManager implements AdapterSpan {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int getSpanCount() {
        // Reports the last visible adapter position, not a span count; PullRefreshRecyclerView
        // compares it with the item count to find the list end.
        return findLastVisibleItemPosition();
    }

    @Override
    public RecyclerView.LayoutManager getRecycledViewPool() {
        return this;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Inconsistent adapter data during layout is ignored
        }
    }
}
