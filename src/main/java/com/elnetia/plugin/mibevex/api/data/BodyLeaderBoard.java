/*
 * Holds one int streak, fixed at construction with no setter, and prints it in toString.
 */
package com.elnetia.plugin.mibevex.api.data;

public class BodyLeaderBoard {
    private int streak;

    public BodyLeaderBoard(int streak) {
        this.streak = streak;
    }

    public int getStreak() {
        return streak;
    }

    @Override
    public String toString() {
        return "BodyLeaderBoard{" +
                "streak=" + streak +
                '}';
    }
}
