package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** A fantasy event: a match between two teams, its tournament, start time and status. */
@Keep
public class Event {
    public String eventId;
    public String sportId;
    public String tournamentName;
    public long fixtureStartTime;
    /** "upcoming", "ongoing", "completed" or "postponed". */
    public String eventStatus;
    public boolean disabled;
    public Team home;
    public Team away;
    public String streamSingleBitRate;

    public boolean isUpcoming() {
        return "upcoming".equals(eventStatus);
    }

    public String getHomeTeamId() {
        return home == null ? null : home.teamId;
    }

    public String getAwayTeamId() {
        return away == null ? null : away.teamId;
    }
}
