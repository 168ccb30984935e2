package app.torsavik.ticket;

/**
 * The Instant Virtuals slip's bet types: 1 single, 2 multiple, 3 system.
 */
public final class JalveDorNavigator {

    private JalveDorNavigator() {
    }

    /** Whether the instant slip takes the bet type (a gift applies only to those). */
    public static boolean isBetTypeSupported(int betType) {
        return betType >= 1 && betType <= 3;
    }

    /** The event's market of the given id, or null. */
    public static com.elnetia.android.torsavik.api.data.Market findMarket(
            com.elnetia.android.torsavik.api.data.Event event, String marketId) {
        if (event.markets != null) {
            for (com.elnetia.android.torsavik.api.data.Market m : event.markets) {
                if (android.text.TextUtils.equals(m.marketId, marketId)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The market's outcome of the given id, or null. */
    public static com.elnetia.android.torsavik.api.data.Outcome findOutcome(
            com.elnetia.android.torsavik.api.data.Market market, String outcomeId) {
        if (market != null && market.outcomes != null) {
            for (com.elnetia.android.torsavik.api.data.Outcome o : market.outcomes) {
                if (android.text.TextUtils.equals(o.outcomeId, outcomeId)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The key a pick stands under in the slip: its match, market and outcome. */
    public static String buildOutcomeKey(jalvedor.GiftEntry entry) {
        return entry.eventId + "_" + entry.marketId + "_" + entry.outcomeId;
    }
}
