package com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

/**
 * Supplies the keypad cells. Cell 6 shows the delete icon and the rest show their text label.
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyViewHolder> {

    private List<String> keys;
    private Context context;
    private KeyClickListener keyClickListener;
    private boolean bigKeys = false; //using bigger key
    public KeyboardAdapter(Context context, List<String> keys, boolean bigKeys) {
        this.context = context;
        this.keys = keys;
        this.bigKeys = bigKeys;
    }

    private void setClickListeners(final KeyViewHolder holder) {
        holder.keyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyClickListener != null) {
                    // The position is read at click time, so listeners attached once at creation
                    // stay correct after rebinding.
                    keyClickListener.onKeyClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyClickListener != null) {
                    keyClickListener.onDeleteClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (keyClickListener != null) {
                    keyClickListener.onDeleteLongClick(view, holder, holder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so the release still delivers
                // a normal delete click.
                return false;
            }
        });
    }

    void setKeyClickListener(KeyClickListener listener) {
        keyClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null key list shows an empty grid.
        return keys == null ? 0 : keys.size();
    }

    @Override
    public void onBindViewHolder(KeyViewHolder holder, int position) {
        // Cell 6 must match the empty label and double-width delete cell that KeyboardView lays
        // out.
        if (position == 6) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.keyText.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText(keys.get(position));
        }
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(bigKeys ? R.layout.spr_item_bigger_key_board :  R.layout.spr_item_key_board, parent, false);
        KeyViewHolder holder = new KeyViewHolder(view);
        // Listeners are attached once per holder, not on each bind.
        setClickListeners(holder);
        return holder;
    }

    static class KeyViewHolder extends RecyclerView.ViewHolder {

        private TextView keyText;
        private ImageView deleteIcon;

        private KeyViewHolder(View itemView) {
            super(itemView);
            keyText = (TextView) itemView.findViewById(R.id.tv_key);
            deleteIcon = (ImageView) itemView.findViewById(R.id.rl_del);
        }
    }

    public interface KeyClickListener {

        /**
         * Do something when click the key,such as inserting the characters in an EditText.
         *
         * @param view     the item View
         * @param position the position of the clicked item
         */
        void onKeyClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        /**
         * Do something when click the delete key,such as deleting the last character in an
         * EditText
         *
         * @param view     delete key's View
         * @param position delete key's position in the data list
         */
        void onDeleteClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        /**
         * Do something when long click the delete key,such as deleting all the characters in an
         * EditText
         *
         * @param view     the delete key's View
         * @param position the delete key's position in the data list
         */
        void onDeleteLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }
}
