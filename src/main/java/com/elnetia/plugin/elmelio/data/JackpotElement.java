package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * One game of a jackpot round: kick-off (epoch milliseconds), teams, its 1/X/2 outcomes and, once
 * played, the scores and result (0 none yet, 1 home, 2 draw, 3 away, 4 void).
 */
public class JackpotElement {
    public long date;
    public String home;
    public String away;
    public List<com.elnetia.plugin.jackpot.data.Outcome> outcomes;
    public int result;
    public String homeScore;
    public String awayScore;
}
