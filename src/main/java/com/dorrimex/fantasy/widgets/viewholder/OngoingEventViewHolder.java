/*
 * Binds an EventItem into a live row, and holds scoreOf, which the completed row also uses for its
 * score text, so both rows show scores the same way.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Event;
import com.elnetia.android.gp.R;

import model.EventItem;

/** A row of an event being played: the teams, the running score and "Live"; a tap opens it. */
public class OngoingEventViewHolder extends BaseViewHolder {
    private final TextView homeTeamName;
    private final TextView awayTeamName;
    private final TextView cupTitle;
    private final TextView statusText;
    private final TextView scoreText;

    public OngoingEventViewHolder(View itemView) {
        super(itemView);
        homeTeamName = itemView.findViewById(R.id.home_team_name);
        awayTeamName = itemView.findViewById(R.id.away_team_name);
        cupTitle = itemView.findViewById(R.id.cup_title);
        statusText = itemView.findViewById(R.id.status_text);
        scoreText = itemView.findViewById(R.id.score_text);
    }

    /**
     * Both teams must be non-null, because their names and scores are read directly; the tap goes
     * to the item's listener only when one is set.
     */
    public void setData(EventItem item) {
        Event event = item.event;
        homeTeamName.setText(event.home.name);
        awayTeamName.setText(event.away.name);
        cupTitle.setText(event.tournamentName);
        statusText.setText(R.string.ft_status_live);
        scoreText.setText(scoreOf(event));
        itemView.setOnClickListener(v -> {
            if (item.listener != null) {
                item.listener.onItemClick(item);
            }
        });
    }

    /**
     * Rounds each side to a whole number with Math.round: scores 2.4 and 1.6 give "2 - 2".
     */
    static String scoreOf(Event event) {
        return Math.round(event.home.score) + " - " + Math.round(event.away.score);
    }
}
