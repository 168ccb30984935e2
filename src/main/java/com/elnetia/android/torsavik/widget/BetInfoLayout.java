/*
 * Shows one ticket selection as two stacked text views built in code: the match line and the pick
 * line. Each setData call rewrites both from the BaseBetInfo's event, market, outcome and bet
 * result.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;
import torsavik.ticket.BaseBetInfo;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.EventInRound;

/** A selection on the ticket detail: the match (with its score once played), the pick and its odds, and its result. */
public class BetInfoLayout extends LinearLayout {
    private final TextView match;
    private final TextView pick;

    public BetInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        match = new TextView(context);
        pick = new TextView(context);
        addView(match);
        addView(pick);
    }

    public void setData(BaseBetInfo info) {
        EventInRound event = info.getEvent();
        String teams = event == null ? "" : getContext().getString(R.string.p14_detail_match, event.homeTeamName, event.awayTeamName);
        // The score is appended only when the event and its setScore exist, so an unplayed match
        // shows just the teams.
        match.setText(event != null && event.setScore != null ? teams + " " + event.setScore : teams);
        BaseBetInfo.BetResult result = info.getBetResult(getContext());
        // A missing outcome or market gives an empty string in the pick line rather than failing.
        String outcome = info.getOutcome() == null ? "" : info.getOutcome().desc;
        String market = info.getMarket() == null ? "" : info.getMarket().title;
        // Hit or missed is shown only once the event has a score; before that the open label is
        // shown, whatever the bet result says.
        pick.setText(getContext().getString(R.string.p14_detail_pick, market, outcome, AmountFormatter.format(result.odds),
                getContext().getString(event != null && event.setScore != null
                        ? (result.hit ? R.string.p14_detail_hit : R.string.p14_detail_missed) : R.string.p14_history_open)));
    }
}
