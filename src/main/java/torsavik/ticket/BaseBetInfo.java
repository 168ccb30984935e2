package torsavik.ticket;

import android.content.Context;
import android.text.TextUtils;

import app.torsavik.ticket.ItemTypes;
import torsavik.PellaDexHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;
import com.elnetia.android.torsavik.api.data.PellaDexInRound;

import java.math.BigDecimal;
import java.util.List;

/**
 * A ticket detail row's selection: the match, market and outcome picked (a bet-builder pick with
 * its outcomes), and the outcomes competing with it.
 */
public class BaseBetInfo implements MultiItemEntity {

    /** A selection's result: whether it came true, and the odds it was taken at. */
    public static final class BetResult {
        public final boolean hit;
        public final BigDecimal odds;

        BetResult(boolean hit, BigDecimal odds) {
            this.hit = hit;
            this.odds = odds;
        }
    }

    private final EventInRound event;
    private final MarketInRound market;
    private final OutcomeInRound outcome;
    private final PellaDexInRound bet;
    private final List<OutcomeInRound> pellaDexOutcomes;
    private final List<OutcomeInRound> competingOutcomes;
    private final PellaDexHelper checker;

    public BaseBetInfo(EventInRound event, MarketInRound market, OutcomeInRound outcome, PellaDexInRound bet,
                       List<OutcomeInRound> pellaDexOutcomes, List<OutcomeInRound> competingOutcomes, PellaDexHelper checker) {
        this.event = event;
        this.market = market;
        this.outcome = outcome;
        this.bet = bet;
        this.pellaDexOutcomes = pellaDexOutcomes;
        this.competingOutcomes = competingOutcomes;
        this.checker = checker;
    }

    public EventInRound getEvent() {
        return event;
    }

    public MarketInRound getMarket() {
        return market;
    }

    public OutcomeInRound getOutcome() {
        return outcome;
    }

    /** A bet-builder pick counts its combined odds and comes true only when all its outcomes do. */
    public BetResult getBetResult(Context context) {
        if (bet != null && market != null && checker.isSameMarket(market.marketId)) {
            boolean hit = pellaDexOutcomes != null && !pellaDexOutcomes.isEmpty();
            if (pellaDexOutcomes != null) for (OutcomeInRound o : pellaDexOutcomes) hit &= o.isWinning == 1;
            return new BetResult(hit, odds(bet.odds));
        }
        return new BetResult(outcome != null && outcome.isWinning == 1, odds(outcome == null ? null : outcome.odds));
    }

    private static BigDecimal odds(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    @Override
    public int getItemType() {
        return ItemTypes.ticketDetailItem;
    }
}
