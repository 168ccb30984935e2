package com.dorrimex.fantasy.widgets.viewholder;

import android.view.View;

import com.elnetia.android.gp.R;

import model.EventItem;

/** A row of a postponed event (on the completed row's layout): no score, "Postponed". */
public class PostponedEventViewHolder extends CompletedEventViewHolder {
    public PostponedEventViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(EventItem item) {
        super.setData(item);
        statusText.setText(R.string.ft_status_postponed);
        scoreText.setText("-");
    }
}
