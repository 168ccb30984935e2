/*
 * Static helpers for sim-mode betting tickets. Most of them read flags from JalvedorSettings or
 * bonus limits from SimShareData. buildScoreTicket is the main routine. It first indexes the
 * ticket's bets by event and by outcome, collecting a serial tag for each bet detail. It then
 * walks the ticket's events and turns each event's selected outcomes into rows of at most three
 * serial numbers. The result is a sorted SimScoreTicket.
 */
package app.specifier;

import android.text.TextUtils;

import app.jalvedor.JalvedorSettings;
import jalvedor.BetSelection2;
import logging.Logger;
import com.elnetia.plugin.elmelio.data.sim.Bet;
import com.elnetia.plugin.elmelio.data.sim.SimMatchBetDetail;
import com.elnetia.plugin.elmelio.data.sim.SimMatchEvent;
import com.elnetia.plugin.elmelio.data.sim.SimMatchMarket;
import com.elnetia.plugin.elmelio.data.sim.SimMatchOutcome;
import com.elnetia.plugin.elmelio.data.sim.SimOutcomeTag;
import com.elnetia.plugin.elmelio.data.sim.SimOutcomeTagData;
import com.elnetia.plugin.elmelio.data.sim.SimScoreData;
import com.elnetia.plugin.elmelio.data.sim.SimScoreItem;
import com.elnetia.plugin.elmelio.data.sim.SimScoreTicket;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.data.sim.SimTicketResult;
import com.elnetia.plugin.elmelio.data.sim.SimTransferData;
import torsavik.ticket.BetOddsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class SimTicketUtils {

    /**
     * Subtracts the minimum odds count from the market count. Below that minimum the result is 0.
     * Otherwise it is one more than the excess, capped at the bonus-ratio list size when the
     * excess is larger. Example: with a minimum of 2, five ratios and 4 markets, the excess is 2
     * and the method returns 3.
     */
    public static int clampBonusCount(int numberMarket) {
        int clampedCount = numberMarket - SimShareData.INSTANCE.getMinOddsCount();
        int maxCount = SimShareData.INSTANCE.getMultiBetBonusRatio().size();
        if (clampedCount < 0) {
            return 0;
        } else {
            return clampedCount > maxCount ? maxCount : ++clampedCount;
        }
    }

    public static boolean isSingleSelection() {
        // True only in sim mode with exactly one selection.
        return JalvedorSettings.isSimMode() && JalvedorSettings.getSelections().size() == 1 ? true : false;
    }

    public static boolean isSimLive() {
        return JalvedorSettings.isSimMode() && JalvedorSettings.isLive();
    }

    public static boolean canSimulate() {
        return JalvedorSettings.isSimMode() && JalvedorSettings.canSimulate();
    }

    // Counts 'A' and 'B' characters, stopping at the first 'H'.
    public static int[] countBetTypes(String betTypes) {
        // Index 0 holds the count of 'A' and index 1 the count of 'B'. Any other character is
        // skipped, and a null or empty input yields {0, 0}.
        int[] betTypeCount = new int[]{0, 0};
        if (!TextUtils.isEmpty(betTypes)) {
            int len = betTypes.length();

            for (int i = 0; i < len; ++i) {
                char type = betTypes.charAt(i);
                if ('H' == type) {
                    break;
                }

                if ('A' == type) {
                    ++betTypeCount[0];
                } else if ('B' == type) {
                    ++betTypeCount[1];
                }
            }
        }
        return betTypeCount;
    }

    /**
     * Works in two passes. The first pass over bets fills refEventOutcome and refOutcomeSerials.
     * The second pass over events uses them with the market and outcome lookups from
     * SimTransferData. Every event gets a score item, including events with no bet on them.
     */
    public static SimScoreTicket buildScoreTicket(SimTicketResult ticketResult) {
        SimTransferData transferData = new SimTransferData();
        transferData.create(ticketResult);
        List<SimScoreItem> scoreList = new ArrayList<>();
        List<Bet> betList = ticketResult.getBets();
        List<SimMatchEvent> eventList = ticketResult.getEvents();
        // Maps event id to its outcome ids in first-seen order. The set drops a repeat of the same
        // outcome within an event.
        Map<String, LinkedHashSet<String>> refEventOutcome = new HashMap<>();
        // Maps outcome id to one tag per bet detail that named it, in insertion order.
        Map<String, List<SimOutcomeTag>> refOutcomeSerials = new LinkedHashMap<>();
        HashMap<String, SimMatchMarket> refLookupMarketByMarketId = transferData.getRefLookupMarketByMarketId();
        HashMap<String, SimMatchOutcome> refLookupOutcomeByOutcomeId = transferData.getRefLookupOutcomeByOutcomeId();
        for (Bet bet : betList) {
            for (SimMatchBetDetail betDetail : bet.getBetDetails()) {
                String mEventId = betDetail.getEventId();
                if (!refEventOutcome.containsKey(mEventId)) {
                    refEventOutcome.put(mEventId, new LinkedHashSet<String>());
                }
                LinkedHashSet<String> outcomeSet = refEventOutcome.get(mEventId);
                outcomeSet.add(betDetail.getOutcomeId());
                List<SimOutcomeTag> serialTags = refOutcomeSerials.get(betDetail.getOutcomeId());
                // Keyed by outcome id alone, so a later detail with the same outcome adds to the
                // earlier tag list.
                if (serialTags == null) {
                    serialTags = new ArrayList<>();
                    refOutcomeSerials.put(betDetail.getOutcomeId(), serialTags);
                }
                // Every outcome id placed into a set above also gets a tag list here, so the
                // lookup of tags in the second pass is never null.
                serialTags.add(SimOutcomeTagData.generateOutcomeTag(ticketResult.getType()));
            }
        }

        // Walks events in the order of the ticket's event list.
        for (SimMatchEvent event : eventList) {
            List<BetOddsItem> betOddsItemList = new ArrayList<>();
            LinkedHashSet<String> matchSets = refEventOutcome.get(event.getEventId());
            // True when at least one bet detail named this event. The same flag feeds
            // setUserSelected below.
            boolean containsPrimary = matchSets != null;
            SimMatchMarket mSimMatchMarket = refLookupMarketByMarketId.get(event.getEventId());
            if (containsPrimary) {
                for (String outcomeId : matchSets) {
                    // isPrimary is true exactly when the market lookup above found nothing.
                    // Primary outcomes get an extra blank row after each real row.
                    boolean isPrimary = mSimMatchMarket == null;
                    SimMatchOutcome mSimMatchOutcome = refLookupOutcomeByOutcomeId.get(outcomeId);
                    if (mSimMatchOutcome == null) {
                        // An outcome missing from the lookup is only logged, and that outcome
                        // produces no rows.
                        Logger.tag("SB_TORSAVIK").log("can't find Outcome by outcomeId: %s", outcomeId);
                    } else {
                        List<SimOutcomeTag> tags = refOutcomeSerials.get(outcomeId);
                        List<Integer> serialList = new ArrayList<>();
                        List<Integer> multiSerialList = new ArrayList<>();
                        // Tags of type "single" go to serialList, "multiple" and "flexible" share
                        // multiSerialList, and any other type is dropped.
                        for (SimOutcomeTag simOutcomeTag : tags) {
                            if (simOutcomeTag.getJalvedorType().equals("single")) {
                                serialList.add(simOutcomeTag.getSerialNumber());
                            } else if (simOutcomeTag.getJalvedorType().equals("multiple") || simOutcomeTag.getJalvedorType().equals("flexible")) {
                                multiSerialList.add(simOutcomeTag.getSerialNumber());
                            }
                        }

                        // Serial numbers are shown in rows of at most three.
                        if (serialList.size() > 0) {
                            int singleOddsCount;

                            // This is a ceiling division. For example, 7 serials give 7 / 3 = 2
                            // plus 1, so 3 rows, while 6 serials give exactly 2.
                            if (serialList.size() % 3 == 0) {
                                singleOddsCount = serialList.size() / 3;
                            } else {
                                singleOddsCount = (serialList.size() / 3) + 1;
                            }

                            for (int j = 0; j < singleOddsCount; ++j) {
                                int limitation = serialList.size();
                                int start = j * 3;
                                int end = (j + 1) * 3;
                                // The last row is cut at the list size, so 7 serials are split
                                // into [0,3), [3,6) and [6,7).
                                if (end >= limitation) {
                                    end = limitation;
                                }

                                betOddsItemList.add(
                                        new BetOddsItem(
                                                mSimMatchMarket != null ? mSimMatchMarket.getTitle() : "",
                                                mSimMatchOutcome.getDesc(),
                                                mSimMatchOutcome.getOdds(),
                                                new BetSelection2("single", serialList.subList(start, end)),
                                                isPrimary,
                                                mSimMatchOutcome.getHit()
                                        )
                                );

                                // The blank row repeats the same serial slice and hit flag, with
                                // empty title, description and odds.
                                if (isPrimary) {
                                    betOddsItemList.add(
                                            new BetOddsItem(
                                                    "",
                                                    "",
                                                    "",
                                                    new BetSelection2("single", serialList.subList(start, end)),
                                                    false,
                                                    true,
                                                    mSimMatchOutcome.getHit()
                                            )
                                    );
                                }
                            }
                        }

                        if (multiSerialList.size() > 0) {
                            // Same ceiling-by-three split as for single serials, with the rows
                            // labelled "multiple".
                            int multiOddsCount = multiSerialList.size() % 3 == 0 ? multiSerialList.size() / 3 : (multiSerialList.size() / 3) + 1;
                            for (int k = 0; k < multiOddsCount; ++k) {
                                int limitation = multiSerialList.size();
                                int start = k * 3;
                                int end = (k + 1) * 3;
                                if (end >= limitation) {
                                    end = limitation;
                                }
                                betOddsItemList.add(
                                        new BetOddsItem(
                                                mSimMatchMarket != null ? mSimMatchMarket.getTitle() : "",
                                                mSimMatchOutcome.getDesc(),
                                                mSimMatchOutcome.getOdds(),
                                                new BetSelection2("multiple", multiSerialList.subList(start, end)),
                                                isPrimary,
                                                mSimMatchOutcome.getHit()
                                        )
                                );
                                if (isPrimary) {
                                    betOddsItemList.add(
                                            new BetOddsItem(
                                                    "",
                                                    "",
                                                    "",
                                                    new BetSelection2("multiple", multiSerialList.subList(start, end)),
                                                    false,
                                                    true,
                                                    mSimMatchOutcome.getHit()
                                            )
                                    );
                                }
                            }
                        }
                    }
                }
            }

            SimScoreData scoreData = new SimScoreData.Builder()
                    .setEventId(event.getEventId())
                    .setHomeTeamName(event.getHomeTeamName())
                    .setAwayTeamName(event.getAwayTeamName())
                    .setHomeTeamScore(Integer.parseInt(event.getHomeTeamScore()))
                    .setAwayTeamScore(Integer.parseInt(event.getAwayTeamScore()))
                    .setResultSequence(event.getResultSequence())
                    .setUserSelected(containsPrimary)
                    .setBetOddsItems(betOddsItemList)
                    .create();

            // Each event is wrapped with fixed constructor values 0, false and -1.
            scoreList.add(new SimScoreItem(0, scoreData, false, -1));
        }

        // Ordering comes from SimScoreItem's natural ordering, so the event order above does not
        // decide the final order.
        Collections.sort(scoreList);
        return new SimScoreTicket(ticketResult.getTicketId(), scoreList, ticketResult.getTotalReturn(), ticketResult.getFlexibleMinWinnings(), ticketResult.getCutbet());
    }

    /** A pick the slip refused in sim mode hit the sim ticket's limits, so the sim limit dialog tells why. */
    public static boolean shouldShowSimDialog() {
        // Returns true whenever sim mode is on; no other condition is checked.
        return JalvedorSettings.isSimMode();
    }
}
