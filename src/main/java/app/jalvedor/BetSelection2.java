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

    public BetSelection2(Event event, Market market, Outcome outcome) {
        this.event = event;
        this.market = market;
        this.outcome = outcome;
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
