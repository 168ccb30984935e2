/*
 * Groups a round's bets for display in a ticket view and derives their display text and money
 * totals. A group of type 2 splits itself at construction into one sub-group per distinct outcome.
 * Each sub-group shares the parent's round, bets, checker and position but carries its own
 * BetDetail, and is type 3 or 4, so it never splits further. buildInfo and buildEventNames build
 * their text once, using the Context of the first call, and return the cached result afterwards.
 * calcTotalWin and getTotalStake both scale raw sums down by AppConfig.TEN_THOUSAND.
 */
package torsavik.ticket;

import android.content.Context;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.StringRes;
import app.util3.SpanBuilder;
import app.config.AppConfig;
import torsavik.PellaDexHelper;

import androidx.core.content.ContextCompat;

import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.PellaDexInRound;
import com.elnetia.android.torsavik.api.data.PellaDexSelection;
import com.elnetia.android.torsavik.api.data.BetDetail;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class BetGroup {

    /**
     * Display pieces filled once by buildInfo: a header with odds, a market title that stays empty
     * for bet-builder groups, the home-vs-away event line, and selection lines that only
     * bet-builder groups fill.
     */
    public static class BetInfo2 {
        public CharSequence header;
        public CharSequence marketTitle;
        public CharSequence eventLine;
        public List<CharSequence> selections;

        BetInfo2(CharSequence header, CharSequence marketTitle, CharSequence eventLine, List<CharSequence> selections) {
            this.header = header;
            this.marketTitle = marketTitle;
            this.eventLine = eventLine;
            this.selections = selections;
        }
    }

    public final int betType;
    public final LinkedList<BetGroup> subGroups = new LinkedList<>();
    public final Round round;
    public final List<Bet> bets;
    public int position;
    /**
     * Sub-groups copy position unchanged, but first is true only for the first sub-group created.
     */
    public boolean first;
    /**
     * For a sub-group this is the single detail it stands for; buildInfo reads its marketId,
     * outcomeId and eventId.
     */
    public BetDetail detail;
    private final PellaDexHelper checker;
    /**
     * Both caches are set on first use and never reset here, so later changes to round or detail
     * are not reflected.
     */
    private BetInfo2 cachedInfo;
    private CharSequence eventNames;

    public BetGroup(Round round,
                    List<Bet> bets,
                    int betType,
                    BetDetail detail,
                    PellaDexHelper checker,
                    int position,
                    boolean first) {
        this.round = round;
        this.bets = bets;
        this.betType = betType;
        this.detail = detail;
        this.checker = checker;
        this.position = position;
        this.first = first;
        buildSubGroups();
    }

    // Only groups of type 2 are split into one sub-group per distinct outcome;
    // the last sub-group gets type 4, all others type 3.
    private void buildSubGroups() {
        if (betType != 2) return;

        // Keeps the first BetDetail met for each outcomeId across all bets; e.g. two bets that
        // each carry details for outcomes A and B give two entries, hence one type-3 sub-group
        // marked first and one type-4 sub-group.
        HashSet<String> visitedOutcomeId = new HashSet<>();
        HashSet<BetDetail> uniqueBetDetails = new HashSet<>();
        for (Bet bet : bets) {
            for (BetDetail betDetail : bet.betDetails) {
                if (!visitedOutcomeId.contains(betDetail.outcomeId)) {
                    uniqueBetDetails.add(betDetail);
                    visitedOutcomeId.add(betDetail.outcomeId);
                }
            }
        }
        int size = uniqueBetDetails.size();
        int i = 0;
        // Iteration follows the HashSet's order, not the order of bets, so which detail becomes
        // first or last is not set by input order.
        for (BetDetail betDetail : uniqueBetDetails) {
            if (i == 0) {
                if (size == 1) {
                    subGroups.add(new BetGroup(round, bets, 4, betDetail, checker, position, true));
                } else {
                    subGroups.add(new BetGroup(round, bets, 3, betDetail, checker, position, true));
                }
            } else {
                if (size - 1 == i) {
                    subGroups.add(new BetGroup(round, bets, 4, betDetail, checker, position, false));
                } else {
                    subGroups.add(new BetGroup(round, bets, 3, betDetail, checker, position, false));
                }
            }
            i++;
        }
    }

    /**
     * Sorted market ids joined with no separator give a key that ignores detail order: ids m2 then
     * m1 give m1m2.
     */
    private String buildMarketKey(Bet bet) {
        ArrayList<String> marketIds = new ArrayList<>();
        for (BetDetail betDetail : bet.betDetails) {
            marketIds.add(betDetail.marketId);
        }
        Collections.sort(marketIds);

        StringBuilder buf = new StringBuilder();
        for (String id : marketIds) {
            buf.append(id);
        }
        return buf.toString();
    }

    public Ticket getTicket() {
        return round.tickets.get(0);
    }

    public BetInfo2 buildInfo(Context context) {

        // The context is only read on the first call; later calls return the cached object even if
        // given a different context.
        if (cachedInfo == null) {
            List<CharSequence> selections = new ArrayList<>();
            SpanBuilder sb1 = new SpanBuilder();
            String title = "";
            // Bet-builder branch: detail.outcomeId is the key into the PellaDex lookup, and each
            // selection becomes one line of outcome description and market title; if the lookup
            // misses, header and selections stay empty.
            if (checker.isSameMarket(detail.marketId)) {
                PellaDexInRound bet = round.getLookupPellaDexByPellaDexIdMapping().get(detail.outcomeId);
                if (bet != null) {
                    sb1.append(context.getString(StringRes.bet_builder)).append(" @").appendBoldIf(true, bet.odds);

                    for (PellaDexSelection selection : bet.selections) {
                        OutcomeInRound outcome = round.getOutcomeBy(context, selection.marketId, selection.outcomeId,
                                checker.isSameMarket(selection.marketId));
                        MarketInRound market = round.getLookupMarketByMarketIdMapping().get(selection.marketId);
                        selections.add(outcome.desc + ", " + market.title);
                    }
                }
            } else {
                // Plain branch: header is outcome description plus bold odds and title is the
                // market title; each stays empty when its lookup finds nothing.
                OutcomeInRound outcome = round.getOutcomeBy(context, detail.marketId, detail.outcomeId, false);
                if (outcome != null) {
                    sb1.append(outcome.desc).append(" @").appendBoldIf(true, outcome.odds);
                }

                MarketInRound market = round.getLookupMarketByMarketIdMapping().get(detail.marketId);
                if (market != null) title = market.title;
            }

            EventInRound event = round.getLookupEventByEventIdMapping().get(detail.eventId);
            SpanBuilder sb2 = new SpanBuilder();
            if (event != null) {
                sb2.append(event.homeTeamName).appendColored(" vs ", ContextCompat.getColor(context, ColorRes.vs_separator))
                        .append(event.awayTeamName);
            }
            cachedInfo = new BetInfo2(sb1, title, sb2, selections);
        }
        return cachedInfo;
    }

    public CharSequence buildEventNames(Context context) {
        if (eventNames == null) {
            HashSet<String> visitedEventId = new HashSet<>();
            for (Bet bet : bets) {
                for (BetDetail betDetail : bet.betDetails) {
                    if (!visitedEventId.contains(betDetail.eventId)) {
                        visitedEventId.add(betDetail.eventId);
                    }
                }
            }
            SpanBuilder sb = new SpanBuilder();
            int i = 0;
            for (String eventId : visitedEventId) {
                // i counts only events found in the round, so a break goes before the 4th, 7th and
                // later shown events; four events give three pairs, a line break, then the fourth.
                if (i > 0 && i % 3 == 0) {
                    sb.append("\n");
                }
                EventInRound event = round.getLookupEventByEventIdMapping().get(eventId);
                if (event != null) {
                    sb.appendBoldIf(true, event.homeTeamName).appendColored(" vs ", ContextCompat.getColor(context, ColorRes.vs_separator))
                            .appendBoldIf(true, event.awayTeamName).append(", ");
                    i++;
                }
            }
            // Every appended event ends with ", " and breaks only follow an event, so a non-empty
            // builder always ends with that separator, which is cut here.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 2, sb.length());
            }
            eventNames = sb;
        }
        return eventNames;
    }

    public BigDecimal calcTotalWin(TorsaVikState accountSelected) {
        HashMap<String, BigDecimal> marketPotWinMapping = new HashMap<>();
        BigDecimal totalPotWin = BigDecimal.ZERO;

        // Bets sharing a market key count only once, with their largest potWin; e.g. key m1 with
        // 500 and 800 plus key m1m2 with 300 sum to 1100 before scaling.
        for (Bet bet : bets) {
            BigDecimal potWin2 = BigDecimal.valueOf(bet.potWin);
            String key = buildMarketKey(bet);

            if (marketPotWinMapping.get(key) == null) {
                marketPotWinMapping.put(key, potWin2);
            } else if (marketPotWinMapping.get(key).compareTo(potWin2) >= 0) {
                potWin2 = marketPotWinMapping.get(key);
                marketPotWinMapping.put(key, potWin2);
            } else {
                marketPotWinMapping.put(key, potWin2);
            }
        }

        for (BigDecimal potWin : marketPotWinMapping.values()) {
            totalPotWin = totalPotWin.add(potWin);
        }

        BigDecimal amount = totalPotWin.divide(AppConfig.TEN_THOUSAND);

        // The scaled total is capped at the selected account state's potential win.
        if (amount.compareTo(accountSelected.getPotentialWin()) > 0) {
            return accountSelected.getPotentialWin();
        }
        return amount;
    }

    public Bet getFirstBet() {
        return bets.get(0);
    }

    public BigDecimal getTotalStake() {
        BigDecimal totalStake = BigDecimal.ZERO;
        // Unlike calcTotalWin, every bet's stake is summed with no grouping by market.
        for (Bet bet : bets) {
            BigDecimal stake = BigDecimal.valueOf(bet.stake);
            totalStake = totalStake.add(stake);
        }
        return totalStake.divide(AppConfig.TEN_THOUSAND);
    }
}
