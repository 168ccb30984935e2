/*
 * Holds flexible-bet settings that are read from and written to the "flexibet_sp" preferences
 * store, and maps a match count to a minimum limit. When loading, any invalid stored value
 * replaces all three settings with their defaults.
 */
package com.elnetia.plugin.elmelio.data;

import app.util.SharedPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlexibleBetConfig {
    private float oddsKey;
    private int status;
    private String flexibleMinOdds;

    private double convertToDouble(String money) {
        BigDecimal bigDecimal = new BigDecimal(money);
        return bigDecimal.doubleValue();
    }

    //17X比赛数量扩展的限制
    private static final int RESTRICT_THRESHOLD = 17;
    /**
     * Indexed by matchCount minus 18, so its 33 entries cover match counts 18 to 50.
     */
    private static List<Integer> RESTRICT_LIST = new ArrayList<Integer>(Arrays.asList(
                                                 11, 13, 14, 16, 17, 18, 20, 21, 22, 23, 24, 25,
                                                 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
                                                 40, 41, 42, 43, 44, 45, 46, 47));

    public static FlexibleBetConfig createFromStorage() {
        FlexibleBetConfig config = new FlexibleBetConfig();
        config.oddsKey = SharedPrefs.getFloat("flexibet_sp", "flexibet_oddskey", 0.8F);
        config.status = SharedPrefs.getInt("flexibet_sp", "flexibet_status", 2);
        config.flexibleMinOdds = SharedPrefs.getString("flexibet_sp", "flexibet_minodds", "1.05");
        // One bad value discards every stored setting, not just the faulty one.
        if (!config.isValid()) {
            config.oddsKey = 0.8F;
            config.status = 2;
            config.flexibleMinOdds = "1.05";
        }
        return config;
    }

    /**
     * Counts of 17 or less, including zero or negative, give 2. For example, 18 reads index 0 and
     * gives 11, and 20 reads index 2 and gives 14.
     */
    public static int getMinLimit(int matchCount) {
        if (matchCount <= RESTRICT_THRESHOLD) {
            return 2;
        }
        return RESTRICT_LIST.get(matchCount - RESTRICT_THRESHOLD - 1);
    }

    public double getFlexibleMinOdds() {
        return convertToDouble(flexibleMinOdds);
    }

    public float getOddsKey() {
        return oddsKey;
    }

    public int getStatus() {
        return status;
    }

    public boolean isValid() {
        if (this.oddsKey < 0 || this.oddsKey > 1) {
            return false;
        }
        if (this.status != 0 &&
                this.status != 1 &&
                this.status != 2) {
            return false;
        }
        // The catch also covers a null string, which makes BigDecimal throw.
        try {
            convertToDouble(this.flexibleMinOdds);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * apply() commits in the background without reporting failure.
     */
    public void saveToStorage() {
        SharedPrefs.getPrefs("flexibet_sp").edit()
                .putFloat("flexibet_oddskey", oddsKey)
                .putInt("flexibet_status", status)
                .putString("flexibet_minodds", flexibleMinOdds)
                .apply();
    }

    /**
     * No range check here, so a value outside 0 to 2 can be saved and is reset on the next load.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
