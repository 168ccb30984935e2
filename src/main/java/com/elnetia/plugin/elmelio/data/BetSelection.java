package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * One pick of an open bet: the event, the market and outcome, the odds it was taken at and the
 * current odds.
 */
public class BetSelection {
    public String id;
    public String eventId;
    public String home;
    public String away;
    public String marketDesc;
    public String outcomeDesc;
    public String odds;
    public String currentOdds;
    public String sportId;
    public String tournamentName;
    /** 0 not started, 1 and 2 in play, above 2 ended (7 postponed). */
    public int eventStatus;
    /** The pick's BetStatus code. */
    public int status;
    public long startTime;
    public int ogOrderNum;
    public int marketStatus;
    /** The outcome's ActiveState code. */
    public int isOutcomeActive;
    public String subBetId;
    /** The sort numbers of the sub-bets (of a huge combo) holding the pick. */
    public List<String> subBetIdIndex;
    public String playedSeconds;
    public String period;
    public String remainingTimeInPeriod;
    public String matchStatus;
    public String setScore;
    public List<String> gameScore;
    public String pointScore;
    public String categoryId;
    public String tournamentId;
    public String marketId;
    public String specifier;
    public String outcomeId;
    /** Whether the pick's market is offered in play. */
    public boolean haveLive;
    public boolean banker;
    /** 1 the odds rose, 2 they fell since the last push. */
    public int oddsFlag;
    public double currentProbability;
}
