package app.torsavik.ticket;

/**
 * The Instant Virtuals slip's bet types: 1 single, 2 multiple, 3 system.
 */
public final class JalveDorNavigator {

    private JalveDorNavigator() {
    }

    /**
     * What a stake row wins: the stake times the odds, held to the limit when limited is set and
     * the limit is positive.
     */
    public static String formatWinText(java.math.BigDecimal stake, java.math.BigDecimal odds, boolean limited,
            java.math.BigDecimal limit) {
        java.math.BigDecimal win = (stake == null ? java.math.BigDecimal.ZERO : stake).multiply(odds);
        if (limited && limit != null && limit.signum() > 0 && win.compareTo(limit) > 0) {
            win = limit;
        }
        return app.util.AmountFormatter.format(win);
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

    /** The half-time score of a goal sequence ('A' home, 'B' away, 'H' half time): home and away goals before 'H'. */
    public static int[] parseResultSequence(String sequence) {
        int[] result = new int[2];
        for (int i = 0; sequence != null && i < sequence.length() && sequence.charAt(i) != 'H'; i++) {
            result[sequence.charAt(i) == 'A' ? 0 : 1]++;
        }
        return result;
    }

    /** A score "home:away" as its two numbers; 0:0 when it has none. */
    public static int[] parseScore(String score) {
        String[] parts = score == null ? new String[0] : score.split(":");
        return parts.length < 2 ? new int[] {0, 0}
                : new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /** The event's market of the type, or null. */
    public static com.elnetia.android.torsavik.api.data.Market findMarket(
            com.elnetia.android.torsavik.api.data.Event event, com.elnetia.android.torsavik.api.data.MarketType marketType) {
        if (event.markets != null) {
            for (com.elnetia.android.torsavik.api.data.Market m : event.markets) {
                if (android.text.TextUtils.equals(m.type, marketType.type)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The event of the id, or null. */
    public static com.elnetia.android.torsavik.api.data.Event findEvent(
            java.util.List<com.elnetia.android.torsavik.api.data.Event> events, String eventId) {
        for (com.elnetia.android.torsavik.api.data.Event e : events) {
            if (android.text.TextUtils.equals(e.eventId, eventId)) {
                return e;
            }
        }
        return null;
    }

    /** The match row of the event among the league headers' rows, or null. */
    public static torsavik.ticket.MatchEventItem findEventItem(
            java.util.List<com.chad.library.adapter.base.entity.MultiItemEntity> items, String eventId) {
        for (Object row : rows(items)) {
            if (row instanceof torsavik.ticket.MatchEventItem
                    && android.text.TextUtils.equals(((torsavik.ticket.MatchEventItem) row).eventId, eventId)) {
                return (torsavik.ticket.MatchEventItem) row;
            }
        }
        return null;
    }

    /** The match row (all its markets) of the event among the league headers' rows, or null. */
    public static app.torsavik.items.MatchSpannerItem findSpannerItem(
            java.util.List<com.chad.library.adapter.base.entity.MultiItemEntity> items, String eventId) {
        for (Object row : rows(items)) {
            if (row instanceof app.torsavik.items.MatchSpannerItem
                    && android.text.TextUtils.equals(((app.torsavik.items.MatchSpannerItem) row).eventId, eventId)) {
                return (app.torsavik.items.MatchSpannerItem) row;
            }
        }
        return null;
    }

    private static java.util.List<Object> rows(java.util.List<com.chad.library.adapter.base.entity.MultiItemEntity> items) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (com.chad.library.adapter.base.entity.MultiItemEntity item : items) {
            out.add(item);
            if (item instanceof torsavik.ticket.LeagueItem && ((torsavik.ticket.LeagueItem) item).getSubItems() != null) {
                out.addAll(((torsavik.ticket.LeagueItem) item).getSubItems());
            }
        }
        return out;
    }

    /** The league header's column titles: the market type's outcome names. */
    public static String[] formatBannerTitle(java.util.List<String> bannerTitles) {
        return bannerTitles == null ? new String[0] : bannerTitles.toArray(new String[0]);
    }

    /** The market a match row of all markets opens on: the type's spanner index, within the match's markets. */
    public static int buildSpannerLabel(int spannerIndex, java.util.List<jalvedor.EventDetail> details) {
        return Math.max(0, Math.min(spannerIndex, details.size() - 1));
    }

    /** The prompt that the round could not be had; its OK runs the listener. */
    public static void showErrorDialog(android.app.Activity activity,
                                       android.content.DialogInterface.OnClickListener listener) {
        showDialog(activity, null, activity.getString(com.elnetia.android.gp.R.string.p26b_round_error),
                activity.getString(com.elnetia.android.gp.R.string.p14_ok), listener);
    }
}
