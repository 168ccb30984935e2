package com.elnetia.plugin.myfavorite.widget.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.gp.R;

import app.myfavorite.data.FavoriteItem;

/**
 * One favourite row (sport, league, market or team): its name and a tick for the pinned state.
 * A tap flips the pin and reports the item to its listener with the row position.
 */
public class MyFavoriteViewHolder extends BaseViewHolder {

    private final TextView nameView;
    private final CheckBox checkBox;

    public MyFavoriteViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.favorite_name);
        checkBox = view.findViewById(R.id.favorite_check);
    }

    /** The name shown is the item's marketId, which the view models fill with the display name. */
    public void setData(FavoriteItem item) {
        nameView.setText(item.marketId);
        checkBox.setChecked(item.pinned);
        itemView.setOnClickListener(v -> {
            item.pinned = !item.pinned;
            if (item.listener != null) {
                item.listener.onItemUpdated(getAdapterPosition(), item);
            }
        });
    }
}
