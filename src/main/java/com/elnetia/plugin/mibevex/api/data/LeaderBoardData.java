/*
 * Exposes a row's rank, score, user id, name and country through getters only; the class itself
 * never assigns them, so an unfilled row reads 0 and null.
 */
package com.elnetia.plugin.mibevex.api.data;

/** One row of the practice leaderboard. */
public class LeaderBoardData {
    private int rank;
    private int score;
    private String userId;
    private String userName;
    private String country;

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }
}
