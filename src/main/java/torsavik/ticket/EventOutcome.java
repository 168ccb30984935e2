package torsavik.ticket;

/**
 * One outcome of one market of a match, as the pick lists and the bet builder report it; index is
 * the spanner row's chosen market.
 */
public class EventOutcome {
    public final String eventId;
    public final String marketId;
    public final String outcomeId;
    public int index;

    public EventOutcome(String eventId, String marketId, String outcomeId) {
        this.eventId = eventId;
        this.marketId = marketId;
        this.outcomeId = outcomeId;
    }
}
