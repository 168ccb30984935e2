package com.elnetia.plugin.elmelio.data;

/** One selection of an order: the event (teams or, for an outright, the tournament) and the pick. */
public class RSelection {
    public String eventId;
    public String home;
    public String away;
    public String tournamentName;
    public String marketDesc;
    public String outcomeDesc;
    public String odds;
}
