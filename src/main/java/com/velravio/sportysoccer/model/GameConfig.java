/*
 * Immutable bundle of a currency string, a list of StakeData entries and an int streak, all set
 * once in the constructor and read through getters; toString prints all three.
 */
package com.velravio.sportysoccer.model;

import androidx.annotation.NonNull;

import java.util.List;

public class GameConfig {

    private final String currency;
    private final List<StakeData> stakes;
    private final int streak;

    public GameConfig(String currency, List<StakeData> stakes, int streak) {
        this.currency = currency;
        // The list reference is kept as given with no null check, so later changes through the
        // caller's list show up in getStakePayouts.
        this.stakes = stakes;
        this.streak = streak;
    }

    public String getCurrency() {
        return currency;
    }

    public List<StakeData> getStakePayouts() {
        return stakes;
    }

    public int getStreak() {
        return streak;
    }

    @NonNull
    @Override
    public String toString() {
        return "GameConfig{" +
                "currency='" + currency + '\'' +
                ", stakes=" + stakes +
                ", streak=" + streak +
                '}';
    }
}
