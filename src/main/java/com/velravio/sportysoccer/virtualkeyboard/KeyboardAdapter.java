/*
 * Supplies the key views of an on-screen keyboard laid out by a RecyclerView, one cell per string
 * in keys, with the seventh cell always shown as a delete button. Click handlers are attached
 * once, when a holder is created. They forward each tap to the single listener together with the
 * holder's adapter position, so the listener decides what a key or delete press means. Setting
 * listener after creation still works, because the handlers read the field at tap time.
 */
package com.velravio.sportysoccer.virtualkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravio.sglibrary.R;

import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyboardViewHolder> {

    public final List<String> keys;
    public final Context context;
    public final boolean bigger;
    public OnKeyboardClickListener listener;

    public KeyboardAdapter(Context context, List<String> keys, boolean bigger) {
        this.context = context;
        this.keys = keys;
        this.bigger = bigger;
    }

    @Override
    public int getItemCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public void onBindViewHolder(KeyboardViewHolder holder, int position) {
        // Position 6 never shows its string from keys, but the list still needs an entry there for
        // the delete cell to exist.
        if (position != 6) {
            holder.keyText.setText(keys.get(position));
            holder.keyText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.keyText.setVisibility(View.GONE);
        }
    }

    @Override
    public KeyboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res = bigger ? R.layout.sg_spr_item_bigger_key_board : R.layout.sg_spr_item_key_board;
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        KeyboardViewHolder holder = new KeyboardViewHolder(view);
        bindKeyListeners(holder);
        return holder;
    }

    /**
     * Handlers are bound once per holder, not once per bind, and read getAdapterPosition at tap
     * time. A recycled holder therefore reports its current position, which may be
     * RecyclerView.NO_POSITION while an update is pending.
     */
    public final void bindKeyListeners(KeyboardViewHolder holder) {
        holder.keyText.setOnClickListener(view -> handleKeyClick(holder, view));
        holder.deleteButton.setOnClickListener(view -> handleDeleteClick(holder, view));
        holder.deleteButton.setOnLongClickListener(view -> handleDeleteLongClick(holder, view));
    }

    private void handleKeyClick(KeyboardViewHolder holder, View view) {
        if (listener != null) {
            listener.onKeyClick(view, holder, holder.getAdapterPosition());
        }
    }

    private void handleDeleteClick(KeyboardViewHolder holder, View view) {
        if (listener != null) {
            listener.onDeleteClick(view, holder, holder.getAdapterPosition());
        }
    }

    private boolean handleDeleteLongClick(KeyboardViewHolder holder, View view) {
        if (listener != null) {
            listener.onDeleteLongClick(view, holder, holder.getAdapterPosition());
        }
        // Returning false leaves the long press unconsumed, so Android also delivers a normal
        // click when the finger lifts, and onDeleteClick follows onDeleteLongClick.
        return false;
    }

    public static class KeyboardViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyText;
        public final ImageView deleteButton;

        public KeyboardViewHolder(View itemView) {
            super(itemView);

            keyText = itemView.findViewById(R.id.tv_key);
            deleteButton = itemView.findViewById(R.id.rl_del);
        }
    }

    public interface OnKeyboardClickListener {
        void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);
        void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
        void onDeleteLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
