/*
 * Binds the keyboard's labels to grid cells and turns taps into OnKeyClickListener calls carrying
 * the cell's current adapter position. Position 5 shows only a delete icon, whose tap and long
 * press go to onDeleteClick and onDeleteLongClick; every other cell routes its text tap to
 * onKeyClick. Listeners are attached once per holder in onCreateViewHolder rather than on every
 * bind.
 */
package com.elnetia.plugin.yyg.virtualkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyViewHolder> {

	private Context context;
	private List<String> keys;

	private OnKeyClickListener listener;

	public KeyboardAdapter(Context context, List<String> list) {
		this.context = context;
		keys = list;
	}

	public void setOnKeyClickListener(OnKeyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return keys == null ? 0 : keys.size();
	}

	@Override
	public void onBindViewHolder(final KeyViewHolder holder, int position) {
		// Visibility is reset first because a recycled holder may come from the delete cell.
		holder.deleteIcon.setVisibility(View.GONE);
		holder.keyText.setVisibility(View.VISIBLE);
		if (position == 5) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.keyText.setVisibility(View.GONE);
		} else if (position == 6) {
			holder.keyText.setText(keys.get(position));
			// Shrinks the text of position 6, which carries the longer clear label from
			// KeyboardView.
			holder.keyText.setTextSize(12);
		} else {
			holder.keyText.setText(keys.get(position));
		}

		// Position 12 is the Done cell, which also gets its own background.
		if (position == 12) {
			holder.keyText.setBackgroundResource(R.drawable.yyg_selector_item_done);
		}
	}

	@Override
	public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.yyg_item_key_board, parent, false);
		KeyViewHolder holder = new KeyViewHolder(v);
		bindClickListeners(holder);
		return holder;
	}

	private void bindClickListeners(final KeyViewHolder holder) {
		holder.keyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					// Reads the position at click time, so it stays correct after recycling.
					listener.onKeyClick(view, holder, holder.getAdapterPosition());
				}
			}
		});

		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onDeleteClick(view, holder, holder.getAdapterPosition());
				}
			}
		});

		holder.deleteIcon.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				if (listener != null) {
					listener.onDeleteLongClick(view, holder, holder.getAdapterPosition());
				}
				// Returning false leaves the long press unconsumed, so a click may follow on
				// release; on the now-empty field that delete does nothing.
				return false;
			}
		});
	}

	class KeyViewHolder extends RecyclerView.ViewHolder {

		private TextView keyText;
		private ImageView deleteIcon;

		private KeyViewHolder(View itemView) {
			super(itemView);

			keyText = itemView.findViewById(R.id.tv_key);
			deleteIcon = itemView.findViewById(R.id.rl_del);
		}
	}

	public interface OnKeyClickListener {
		void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);
		void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
		void onDeleteLongClick(View view, RecyclerView.ViewHolder holder, int position);
	}
}
