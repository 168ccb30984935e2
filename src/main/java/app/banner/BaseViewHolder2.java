package app.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of LoadMoreAdapter's rows: the adapter binds each row through bind(position); configure is
 * a hook a row may override.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    protected void configure(View v, int position) {
    }

    public abstract void bind(int position);
}
