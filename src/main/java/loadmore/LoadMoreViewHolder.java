package loadmore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a LoadMoreController: b binds the row at a position, c hears a tap on it. */
public abstract class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                c(v, position);
            }
        });
    }

    public abstract void b(int position);

    protected void c(View view, int position) {
    }
}
