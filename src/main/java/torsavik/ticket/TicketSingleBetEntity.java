package torsavik.ticket;

import torsavik.PellaDexHelper;

import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

/** A selection row of a bet, first and last of its bet's run of rows, with the bet's code. */
public class TicketSingleBetEntity extends BaseBetInfo {
    private final boolean first;
    private final boolean last;
    private final String code;

    public TicketSingleBetEntity(EventInRound event, MarketInRound market, OutcomeInRound outcome,
                                 boolean first, boolean last, String code, PellaDexHelper checker) {
        super(event, market, outcome, null, null, null, checker);
        this.first = first;
        this.last = last;
        this.code = code;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public String getCode() {
        return code;
    }
}
