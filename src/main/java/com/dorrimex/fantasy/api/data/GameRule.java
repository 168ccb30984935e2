package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** The game's rule for a sport: the roles, the team size and the credits a team may spend. */
@Keep
public class GameRule {
    public List<Role> role = new ArrayList<>();
    public int maxPlayers;
    public int maxPlayersPerTeam;
    public double totalCredits;
}
