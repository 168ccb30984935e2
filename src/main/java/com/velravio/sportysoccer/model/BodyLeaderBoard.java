/*
 * Immutable holder of one int streak value, fixed at construction, read through getStreak and
 * rendered by toString.
 */
package com.velravio.sportysoccer.model;

public class BodyLeaderBoard {
    private final int streak;

    public BodyLeaderBoard(int streak) {
        this.streak = streak;
    }

    public int getStreak() {
        return streak;
    }
    @Override
    public String toString() {
        return "BodyLeaderBoard{" + "streak=" + streak + '}';
    }
}
