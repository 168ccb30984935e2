package com.elnetia.android.torsavik.adapter.ticket.round;

import torsavik.PellaDexHelper;
import torsavik.ticket.BaseBetInfo;

import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

/** A selection of a round's ticket whose match the round does not list: its pick and its number in the bet. */
public class RoundPlaceholderEntity extends BaseBetInfo {
    private final int number;
    private final boolean numberVisible;

    public RoundPlaceholderEntity(MarketInRound market, OutcomeInRound outcome, PellaDexHelper checker, int number,
                                  boolean numberVisible) {
        super(null, market, outcome, null, null, null, checker);
        this.number = number;
        this.numberVisible = numberVisible;
    }

    public int getNumber() {
        return number;
    }

    public boolean isNumberVisible() {
        return numberVisible;
    }
}
