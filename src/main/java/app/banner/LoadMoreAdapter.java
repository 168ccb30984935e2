/*
 * Base RecyclerView adapter for a paged list that can append one footer row after its content.
 * View types are layout ids. getItemViewType returns the footer layout for the last position while
 * the footer is visible and defers to getContentViewType otherwise. onCreateViewHolder routes on
 * that id to the footer holder or to the subclass's createItemHolder. The footer's look comes from
 * hasMore, hint, hintIsButton and footerClickListener, which subclasses set before the footer is
 * bound.
 */
package app.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    protected Activity activity;
    protected List<T> items;

    /**
     * Whether the last adapter position is the footer. It is changed only through
     * setFooterVisible, so that RecyclerView is told of the change.
     */
    private boolean footerVisible;
    /**
     * Drives both canLoadMore and whether the footer shows the spinner or the end-of-list display.
     */
    protected boolean hasMore;
    protected String hint;
    protected boolean hintIsButton;
    protected View.OnClickListener footerClickListener;

    public LoadMoreAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int layoutId) {
        // Any other view type, including whatever getContentViewType returns, is passed to
        // createItemHolder as a layout id.
        if (layoutId == R.layout.jap_view_pull_to_refresh_recycler_footer) {
            return createFooterHolder(parent, layoutId);
        } else {
            return createItemHolder(parent, layoutId);
        }
    }

    private BaseViewHolder2 createFooterHolder(ViewGroup parent, int layoutId) {
        View child = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FooterHolder(child);
    }

    protected abstract BaseViewHolder2 createItemHolder(ViewGroup parent, int layoutId);

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public boolean canLoadMore() {
        return hasMore;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // Binding is handed to the holder by position, so content holders must look up their own
        // data from that position.
        holder.bind(position);
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        // The subclass count must include the footer while it is visible. With 10 items,
        // getItemCount returns 11 after showing, so position 10 is announced as inserted. After
        // hiding it returns 10, so position 10 is announced as removed.
        if (visible) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (footerVisible && position == getItemCount() - 1) {
            return R.layout.jap_view_pull_to_refresh_recycler_footer;
        }

        return getContentViewType(position);
    }

    @Override
    public abstract int getItemCount();

    protected abstract int getContentViewType(int position);

    /**
     * Inner class, so bind can read the adapter's hasMore, hint and click listener directly. Its
     * views are looked up once in the constructor.
     */
    private class FooterHolder extends BaseViewHolder2 {
        ProgressBar progressBar;
        TextView hintText;


        LinearLayout loadingContainer;
        LinearLayout hintContainer;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintText = (TextView) itemView.findViewById(R.id.hint);
            loadingContainer = (LinearLayout) itemView.findViewById(R.id.loading_container);
            hintContainer = (LinearLayout) itemView.findViewById(R.id.hint_container);
        }

        @Override
        protected void configure(View v, int position) {

        }

        @Override
        public void bind(int position) {
            // When nothing more can be loaded, the spinner is hidden. A hint is shown as a clickable
            // container if hintIsButton is set, otherwise as text. With no hint, the no-more-data
            // text is used.
            if (!hasMore) {
                progressBar.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(hint)) {
                   if (hintIsButton) {
                       loadingContainer.setVisibility(View.GONE);
                       hintText.setVisibility(View.GONE);
                       hintContainer.setVisibility(View.VISIBLE);
                       hintContainer.setOnClickListener(footerClickListener);
                   } else {
                       loadingContainer.setVisibility(View.VISIBLE);
                       hintText.setVisibility(View.VISIBLE);
                       hintContainer.setVisibility(View.GONE);
                       hintText.setText(hint);
                   }
                } else {
                    hintText.setText(activity.getString(R.string.common_feedback__no_more_data));
                }
            } else {
                // While more can be loaded the spinner is shown, and the loading text takes the last
                // whitespace-separated word of hint. For example, "Loaded 20" gives "20".
                progressBar.setVisibility(View.VISIBLE);

                // Starts as one empty word, so with no hint the loading text gets an empty count
                // instead of indexing an empty array.
                String[] split = new String[]{""};

                if (!TextUtils.isEmpty(hint)) {
                    split = hint.split("\\s+");
                }

                hintText.setText(activity.getString(R.string.app_common__loading_more_num, split[split.length - 1]));
            }
        }
    }
}
