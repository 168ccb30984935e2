/*
 * Pairs the top leaderboard rows with the player's own row, keeping both as given.
 */
package com.elnetia.plugin.mibevex.api.data;

import java.util.ArrayList;
import java.util.List;

/** The practice leaderboard (practice/leaderboard): the top rows and the player's own row. */
public class LeaderBoard {
    private List<LeaderBoardData> topRecords;
    private LeaderBoardData currentUser;

    public LeaderBoard(List<LeaderBoardData> topRecords, LeaderBoardData currentUser) {
        this.topRecords = topRecords;
        this.currentUser = currentUser;
    }

    /**
     * A missing list comes back as a new empty one, so callers can iterate without a null check.
     */
    public List<LeaderBoardData> geTopRecords() {
        return topRecords == null ? new ArrayList<>() : topRecords;
    }

    public LeaderBoardData getCurrentUser() {
        return currentUser;
    }
}
