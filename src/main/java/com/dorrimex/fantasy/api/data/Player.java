package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** A player of an event's squad, with the credits he costs and his points. */
@Keep
public class Player {
    public String playerId;
    public String name;
    public String teamId;
    public String teamAbbreviationName;
    public String roleId;
    public String roleDisplayName;
    public String imageUrl;
    public double credits;
    public double seasonPoints;
    public double scorePoints;
    public boolean isCaptain;
    public boolean isViceCaptain;
}
