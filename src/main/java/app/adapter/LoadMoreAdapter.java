/*
 * Base RecyclerView adapter that can show a loading footer as its last row, after content rows a
 * subclass supplies. View types are layout resource ids: the footer has its own layout, and every
 * other position goes to getContentViewType and createContentViewHolder. Each holder draws itself
 * through bind(position). Subclasses own getItemCount, and setFooterVisible relies on that count
 * to place the footer.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

/**
 * RecyclerView adapter with load more footer.
 *
 * Use this class as super class for your own adapter to make it support load more.
 *
 * @param <T>  Type of item.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<ViewHolderBase> {

    /**
     * Switches the footer from the spinner with loading text to the end text.
     */
    protected boolean finished;
    protected List<T> items;
    private boolean footerVisible;
    /**
     * Shown as is once finished; while loading, only its last whitespace-separated word fills the
     * loading text.
     */
    protected String hint;
    protected Activity activity;


    public LoadMoreAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }


    private class FooterViewHolder extends ViewHolderBase{
        ProgressBar progress;
        TextView hintText;
        public FooterViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.progress);
            hintText = itemView.findViewById(R.id.hint);
        }

        @Override
        public void bind(int position) {
            if (finished){
                progress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hint)){
                    hintText.setText(hint);
                }else{
                    hintText.setText(activity.getString(R.string.common_feedback__no_more_data));
                }

            } else {
                progress.setVisibility(View.VISIBLE);
                String[] array ={""};
                if (!TextUtils.isEmpty(hint)){
                    // e.g. the hint "page 3" passes "3", and a null or empty hint passes "".
                    array = hint.split("\\s+");
                }
                hintText.setText(activity.getString(R.string.app_common__loading_more_num,array[array.length -1]));
            }
        }

        @Override
        protected void onItemClick(View view, int position) {

        }
    }


    protected abstract int getContentViewType(int position);
    protected abstract ViewHolderBase createContentViewHolder(ViewGroup parent, int viewType);


    private ViewHolderBase createFooterHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FooterViewHolder(itemView);
    }


    /**
     * Sets whether the footer is visible or not.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        if (visible) {
            // Notifies at the last position getItemCount returns, which getItemViewType treats
            // as the footer; that count is defined by the subclass.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // After the flag is cleared, the removal is notified at the index equal to
            // getItemCount.
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content view types must never equal the footer layout id, or this branch would build a
        // footer for them.
        if (viewType == R.layout.yyg_view_pull_to_refresh_recycler_footer){
            return createFooterHolder(parent, viewType);
        } else {
            return createContentViewHolder(parent, viewType);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The footer claims the last position only while footerVisible is set; otherwise that
        // position goes to the subclass.
        if (footerVisible && position == getItemCount() - 1){
            return R.layout.yyg_view_pull_to_refresh_recycler_footer;
        }else {
            return getContentViewType(position);
        }
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public abstract int getItemCount();
}
