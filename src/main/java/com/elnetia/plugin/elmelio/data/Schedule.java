package com.elnetia.plugin.elmelio.data;

/**
 * An event of the lorveMex schedule (LorveMexService): when it starts, who plays and in which
 * league.
 */
public class Schedule {
    public String eventId;
    public long estimateStartTime;
    public String homeTeamName;
    public String awayTeamName;
    public String categoryName;
    public String tournamentName;
}
