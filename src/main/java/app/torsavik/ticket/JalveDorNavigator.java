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

    /** The slip's bet type (1 single, 2 multiple, 3 system) of its name; 0 for any other. */
    public static int getJalvedorType(String betType) {
        if ("single".equals(betType)) return 1;
        if ("multiple".equals(betType)) return 2;
        if ("system".equals(betType)) return 3;
        return 0;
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
        return buildOutcomeKey(entry.eventId, entry.marketId, entry.outcomeId);
    }

    public static String buildOutcomeKey(String eventId, String marketId, String outcomeId) {
        return eventId + "_" + marketId + "_" + outcomeId;
    }

    /** The number of selections a system bet combines, as its label shows it. */
    public static String formatSelectionCount(int count, android.content.Context context) {
        return context.getString(com.elnetia.android.gp.R.string.p14_selection_count, count);
    }

    /** A prompt with one button, which runs the listener. */
    public static void showDialog(android.app.Activity activity, String title, String message, String button,
                                  android.content.DialogInterface.OnClickListener listener) {
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(button, listener).show();
    }

    /** The prompt that the game's session has ended and the player is to log in again. */
    public static void showLoginPrompt(android.app.Activity activity,
                                       android.content.DialogInterface.OnClickListener listener) {
        showDialog(activity, null, activity.getString(com.elnetia.android.gp.R.string.common_functions__login_to_view),
                activity.getString(com.elnetia.android.gp.R.string.common_functions__ok), listener);
    }

    /** A score "home:away" as its two numbers; 0:0 when it has none. */
    public static int[] parseScore(String score) {
        String[] parts = score == null ? new String[0] : score.split(":");
        return parts.length < 2 ? new int[] {0, 0}
                : new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }
}
