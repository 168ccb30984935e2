package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** A position of the team (goalkeeper, defender, ...), with how many players it takes. */
@Keep
public class Role {
    public String roleId;
    public String displayName;
    public int minPlayers;
    public int maxPlayers;
    public int currentSelected;
}
