/*
 * Groups a currency string, a list of StakeData and a streak count, all fixed at construction with
 * no setters. getStakePayouts returns the stored stakes list itself, not a copy, and no value is
 * checked for null.
 */
package com.elnetia.plugin.mibevex.api.data;

import java.util.List;

public class GameConfig {
    private String currency;
    private List<StakeData> stakes;
    private int streak;

    public GameConfig(String currency, List<StakeData> stakeList, int streak) {
        this.currency = currency;
        this.stakes = stakeList;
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

    @Override
    public String toString() {
        return "GameConfig{" +
                "currency='" + currency + '\'' +
                ", stakes=" + stakes +
                ", streak=" + streak +
                '}';
    }
}
