package loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter with a footer row after the items: it reads "loading" while the next page loads
 * and the no-more text once the last page is in. Subclasses give each item's view type (D) and
 * holder (G); a holder binds its row (b) and hears taps on it (c).
 */
public abstract class LoadMoreController<T> extends RecyclerView.Adapter<LoadMoreViewHolder> {
    private static final int FOOTER = -1;

    protected final Context j;
    protected final List<T> k;
    private boolean showLoading = true;
    private boolean showNoMore;
    private boolean loadingMore;
    private String noMoreText = "";

    protected LoadMoreController(Context context, List<T> list) {
        this.j = context;
        this.k = list;
    }

    protected abstract int D(int position);

    protected abstract LoadMoreViewHolder G(ViewGroup parent, int viewType);

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setNoMoreText(String text) {
        this.noMoreText = text;
    }

    public void setShowNoMore(boolean showNoMore) {
        boolean changed = this.showNoMore != showNoMore;
        this.showNoMore = showNoMore;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean footer = hasFooter();
        this.loadingMore = loadingMore;
        if (footer != hasFooter()) {
            notifyDataSetChanged();
        }
    }

    /** Load-more applies once there are rows to page from. */
    public boolean isLoadMoreSupported() {
        return k != null && !k.isEmpty();
    }

    /** After the last page nothing more is asked for. */
    public boolean isLoadMoreDisabled() {
        return showNoMore;
    }

    private boolean hasFooter() {
        return showNoMore || loadingMore && showLoading;
    }

    @Override
    public int getItemCount() {
        int size = k == null ? 0 : k.size();
        return hasFooter() ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= (k == null ? 0 : k.size()) ? FOOTER : D(position);
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER) {
            return G(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LoadMoreViewHolder(footer) {
            @Override
            public void b(int position) {
                footer.setText(showNoMore ? noMoreText : "…");
            }
        };
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, int position) {
        holder.b(position);
    }
}
