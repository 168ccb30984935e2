/*
 * Binds an EventItem into a finished-event row: the team names, the tournament, a fixed completed
 * label and the score from OngoingEventViewHolder.scoreOf; a tap goes to the item's listener when
 * one is set.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Event;
import com.elnetia.android.gp.R;

import model.EventItem;

/** A row of a finished event: the teams, the final score and "Completed"; a tap opens it. */
public class CompletedEventViewHolder extends BaseViewHolder {
    /**
     * The text views are package-private so PostponedEventViewHolder can overwrite the status and
     * score after this class has bound the row.
     */
    final TextView homeTeamName;
    final TextView awayTeamName;
    final TextView cupTitle;
    final TextView statusText;
    final TextView scoreText;

    public CompletedEventViewHolder(View itemView) {
        super(itemView);
        homeTeamName = itemView.findViewById(R.id.home_team_name);
        awayTeamName = itemView.findViewById(R.id.away_team_name);
        cupTitle = itemView.findViewById(R.id.cup_title);
        statusText = itemView.findViewById(R.id.status_text);
        scoreText = itemView.findViewById(R.id.score_text);
    }

    public void setData(EventItem item) {
        // The event and both of its teams must be non-null; a missing team throws before any click
        // listener is set, so the row keeps the previous listener.
        Event event = item.event;
        homeTeamName.setText(event.home.name);
        awayTeamName.setText(event.away.name);
        cupTitle.setText(event.tournamentName);
        statusText.setText(R.string.ft_status_completed);
        scoreText.setText(OngoingEventViewHolder.scoreOf(event));
        itemView.setOnClickListener(v -> {
            if (item.listener != null) {
                item.listener.onItemClick(item);
            }
        });
    }
}
