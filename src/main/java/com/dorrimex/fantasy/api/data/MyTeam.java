/*
 * @Keep data holder for a team of players with its id, name and score points.
 */
package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MyTeam {
    public List<Player> players;

    public String myTeamId;

    public String myTeamName;

    public double scorePoints;

    public MyTeam() {
        players = new ArrayList<>();
    }

    /**
     * Keeps the given list reference as it is, without copying it.
     */
    public MyTeam(List<Player> players) {
        this.players = players;
    }
}
