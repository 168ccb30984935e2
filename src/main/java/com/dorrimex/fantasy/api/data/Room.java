package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** A contest room of an event that the user's team joined (the event it belongs to, its number and rank). */
@Keep
public class Room extends Event {
    public String roomId;
    public String contestName;
    public String myTeamId;
    public String myTeamName;
    public int ranking;
    public int attenders;
    public double scorePoints;
    public double rewardAmount;
}
