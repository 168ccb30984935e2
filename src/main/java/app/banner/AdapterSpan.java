package app.banner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Span and item counts for a grid list, plus the layout manager getter.
 */
public interface AdapterSpan {
    int getSpanCount();

    int getItemCount();

    RecyclerView.LayoutManager getRecycledViewPool();
}
