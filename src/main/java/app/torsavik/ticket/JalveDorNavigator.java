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

    /** The match's market as the pick lists show it: each outcome under its slip key, picked when the slip holds it. */
    public static jalvedor.EventDetail buildEventDetail(String eventId, com.elnetia.android.torsavik.api.data.Market market,
                                                        TorsaVikState betConfig) {
        java.util.HashMap<String, jalvedor.OutcomeData> outcomes = new java.util.LinkedHashMap<>();
        if (market.outcomes != null) {
            for (com.elnetia.android.torsavik.api.data.Outcome o : market.outcomes) {
                String key = buildOutcomeKey(eventId, market.marketId, o.outcomeId);
                outcomes.put(key, new jalvedor.OutcomeData(o.outcomeId, o.odds, o.desc, false, o.enable,
                        betConfig.getSelection(key) != null, market.marketId));
            }
        }
        return new jalvedor.EventDetail(market.marketId, market.type, market.attributes, market.title, market.subTitle, outcomes);
    }

    /** The panel's market (or a combo panel's market) of the given id, or null. */
    public static jalvedor.EventDetail findEventDetail(java.util.List<torsavik.ticket.MarketPanelData> panels, String marketId) {
        for (torsavik.ticket.MarketPanelData panel : panels) {
            if (android.text.TextUtils.equals(panel.market.marketId, marketId)) {
                return panel.market;
            }
            for (jalvedor.EventDetail detail : panel.getOutcomes()) {
                if (android.text.TextUtils.equals(detail.marketId, marketId)) {
                    return detail;
                }
            }
        }
        return null;
    }

    /** Whether the slip can take no more picks; if so the player is told. */
    public static boolean isBetBlocked(android.app.Activity activity, TorsaVikState betConfig) {
        if (!betConfig.isLimitReached()) {
            return false;
        }
        showDialog(activity, null, activity.getString(com.elnetia.android.gp.R.string.p26b_selection_limit,
                betConfig.getMaxSelections()), activity.getString(com.elnetia.android.gp.R.string.p14_ok), null);
        return true;
    }

    /** The prompt that the slip holds no pick yet. */
    public static void showEmptyJalveDor(android.app.Activity activity) {
        showDialog(activity, null, activity.getString(com.elnetia.android.gp.R.string.p26b_slip_empty),
                activity.getString(com.elnetia.android.gp.R.string.p14_ok), null);
    }

    /** The prompt that the round could not be had; its Retry runs the listener. */
    public static void showRetryDialog(android.app.Activity activity,
                                       android.content.DialogInterface.OnClickListener listener) {
        showDialog(activity, null, activity.getString(com.elnetia.android.gp.R.string.p26b_round_error),
                activity.getString(com.elnetia.android.gp.R.string.common_functions__retry), listener);
    }

    /** Opens the slip with the round and the chosen gift (the navigator's intent); gives back the gift chosen there. */
    public static androidx.activity.result.contract.ActivityResultContract<android.util.Pair<String,
            com.elnetia.android.common.gift.data.SelectedGiftData>, com.elnetia.android.common.gift.data.SelectedGiftData>
    createContract(app.gift.navigation.GiftNavigator navigator) {
        return new androidx.activity.result.contract.ActivityResultContract<android.util.Pair<String,
                com.elnetia.android.common.gift.data.SelectedGiftData>, com.elnetia.android.common.gift.data.SelectedGiftData>() {
            @Override
            public android.content.Intent createIntent(android.content.Context context,
                                                       android.util.Pair<String, com.elnetia.android.common.gift.data.SelectedGiftData> input) {
                return navigator.createSelectedGiftIntent(context, input);
            }

            @Override
            public com.elnetia.android.common.gift.data.SelectedGiftData parseResult(int resultCode, android.content.Intent intent) {
                return resultCode != android.app.Activity.RESULT_OK || intent == null ? null
                        : intent.getParcelableExtra("extra_gift_data");
            }
        };
    }

    /** A score "home:away" as its two numbers; 0:0 when it has none. */
    public static int[] parseScore(String score) {
        String[] parts = score == null ? new String[0] : score.split(":");
        return parts.length < 2 ? new int[] {0, 0}
                : new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }
}
