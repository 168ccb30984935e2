/*
 * Fills one bet row of a round ticket. It shows team names, a formatted result line, an optional
 * sequence number and hit or not-hit marks, all into views held by the base layout. It then calls
 * bindBetInfo for the fields common to every bet row. The number and the outcome marks depend on
 * the concrete entity type and on outcome data, and each is updated only when that data is
 * present.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;

import com.elnetia.android.torsavik.adapter.ticket.round.RoundPlaceholderEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketComboEntity;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

import torsavik.ticket.BaseBetInfo;

public class RoundTicketBetInfoLayout extends BaseBetInfoLayout {
    public RoundTicketBetInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundTicketBetInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the row layout into this view itself, so the inherited view fields refer to its
        // children.
        inflate(getContext(), ItemTypes.round_ticket_bet_info_layout, this);
        setGravity(Gravity.NO_GRAVITY);
    }

    @Override
    public void setData(BaseBetInfo betInfo) {
        EventInRound event = betInfo.getEvent();
        // With no event, the team and result texts keep whatever they showed before.
        if (event != null) {
            awayTeamText.setText(event.awayTeamName);
            homeTeamText.setText(event.homeTeamName);

            // result[0] and result[1] are read, so the parsed array needs at least two entries.
            // They fill the first two format slots, and the two score strings fill the rest.
            int[] result = JalveDorNavigator.parseResultSequence(event.resultSequence);
            resultText.setText(getContext().getString(StringRes.round_result,
                    String.valueOf(result[0]), String.valueOf(result[1]),
                    event.homeTeamScore, event.awayTeamScore));
        }
        // Only placeholder and combo entities carry a number. Any other bet info hides the number
        // view.
        if (betInfo instanceof RoundPlaceholderEntity) {
            RoundPlaceholderEntity entity = (RoundPlaceholderEntity) betInfo;
            numberText.setVisibility(entity.isNumberVisible() ? VISIBLE : GONE);
            numberText.setText(String.valueOf(entity.getNumber()));
        } else if (betInfo instanceof RoundTicketComboEntity) {
            RoundTicketComboEntity entity = (RoundTicketComboEntity) betInfo;
            numberText.setVisibility(entity.isNumberVisible() ? VISIBLE : GONE);
            numberText.setText(String.valueOf(entity.getNumber()));
        } else {
            numberText.setVisibility(GONE);
        }
        OutcomeInRound outcome = betInfo.getOutcome();
        // isWinning equal to 1 shows the hit view, and any other value shows the not-hit view.
        // With no outcome, both views keep their previous visibility.
        if (outcome != null) {
            notHitView.setVisibility(outcome.isWinning == 1 ? GONE : VISIBLE);
            hitView.setVisibility(outcome.isWinning == 1 ? VISIBLE : GONE);
        }
        // Runs last, after the round-specific fields above are set.
        bindBetInfo(betInfo);
    }
}
