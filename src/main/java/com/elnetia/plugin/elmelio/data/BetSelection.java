package com.elnetia.plugin.elmelio.data;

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
}
