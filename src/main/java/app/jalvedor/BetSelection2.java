package app.jalvedor;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import java.util.Objects;

/**
 * One pick on the bet slip: an outcome of a market (with its specifier) of an event. Two picks are
 * the same when they name the same event, market, specifier and outcome, so a pick stays one map
 * key while its odds and statuses change.
 */
public class BetSelection2 {
    public Event event;
    public Market market;
    public Outcome outcome;
    /** Where the pick came from when a builder added it (Multi Maker, related bets), else null. */
    public BetType betType;

    public BetSelection2(Event event, Market market, Outcome outcome) {
        this.event = event;
        this.market = market;
        this.outcome = outcome;
    }

    /**
     * The id the order names the pick by: event, market, specifier and outcome joined by "_", for
     * example "sr:match:1001_18_total=2.5_12" (an empty specifier for a market without one).
     */
    public String getSelectionId() {
        return event.eventId + "_" + market.id + "_" + (market.specifier == null ? "" : market.specifier)
                + "_" + outcome.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BetSelection2)) return false;
        BetSelection2 that = (BetSelection2) o;
        return Objects.equals(event.eventId, that.event.eventId)
                && Objects.equals(market.id, that.market.id)
                && Objects.equals(market.specifier, that.market.specifier)
                && Objects.equals(outcome.id, that.outcome.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event.eventId, market.id, market.specifier, outcome.id);
    }
}
