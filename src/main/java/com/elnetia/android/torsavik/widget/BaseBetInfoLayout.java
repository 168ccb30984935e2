package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;
import torsavik.ticket.BaseBetInfo;

import com.elnetia.android.gp.R;

/**
 * A selection's row: teams, result, number and hit markers, which a subclass fills from its bet,
 * and the pick with its odds (bindBetInfo). The subclass inflates its row into this layout.
 */
public abstract class BaseBetInfoLayout extends LinearLayout {
    protected TextView homeTeamText;
    protected TextView awayTeamText;
    protected TextView resultText;
    protected TextView numberText;
    protected View hitView;
    protected View notHitView;
    private TextView pickText;

    public BaseBetInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /** The row the subclass inflates is added after this constructor: its views are found then. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        homeTeamText = findViewById(R.id.round_bet_home_team);
        awayTeamText = findViewById(R.id.round_bet_away_team);
        resultText = findViewById(R.id.round_bet_result);
        numberText = findViewById(R.id.round_bet_number);
        hitView = findViewById(R.id.round_bet_hit);
        notHitView = findViewById(R.id.round_bet_not_hit);
        pickText = findViewById(R.id.round_bet_pick);
    }

    public abstract void setData(BaseBetInfo betInfo);

    /** The market, outcome and the odds taken. */
    protected void bindBetInfo(BaseBetInfo betInfo) {
        String market = betInfo.getMarket() == null ? "" : betInfo.getMarket().title;
        String outcome = betInfo.getOutcome() == null ? "" : betInfo.getOutcome().desc;
        pickText.setText(getContext().getString(R.string.p14_round_pick, market, outcome,
                AmountFormatter.format(betInfo.getBetResult(getContext()).odds)));
    }
}
