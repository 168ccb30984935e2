package com.elnetia.plugin.myfavorite.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.gp.R;

import app.myfavorite.data.FavoriteOption;

/**
 * One league in the left list of the team picker: the league name (the option's subtitle) with the
 * count of teams picked in it (its position) and the category (its iconUrl); the selected league
 * is marked. A tap reports the option to its listener.
 */
public class MyTeamLeftViewHolder extends BaseViewHolder {

    private final TextView nameView;
    private final TextView categoryView;

    public MyTeamLeftViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.league_name);
        categoryView = view.findViewById(R.id.league_category);
    }

    public void setData(FavoriteOption option) {
        nameView.setText(option.position > 0 ? option.subtitle + " (" + option.position + ")" : option.subtitle);
        categoryView.setText(option.iconUrl);
        itemView.setSelected(option.selected);
        itemView.setOnClickListener(v -> {
            if (option.listener != null) {
                option.listener.onOptionSelected(getAdapterPosition(), option);
            }
        });
    }
}
