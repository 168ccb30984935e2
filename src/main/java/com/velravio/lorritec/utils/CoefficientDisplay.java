/*
 * Maps a numeric coefficient to a chip colour resource through a fixed table of thresholds.
 * getChipColor scans the table and returns the colour of an exact key, or else the colour of the
 * smallest key above the value, falling back to the last colour.
 */
package com.velravio.lorritec.utils;

import com.velravio.sglibrary.R;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class CoefficientDisplay {

    public static final CoefficientDisplay INSTANCE = new CoefficientDisplay();

    /**
     * Keys rise in order and act as upper thresholds. The last entry's colour is also the fallback
     * for values above every key.
     */
    public static final Map<Double, Integer> COEFFICIENT_COLORS = MapsKt.mapOf(
            new Pair<>(1.19, R.color.sh_chip1),
            new Pair<>(1.79, R.color.sh_chip2),
            new Pair<>(3.59, R.color.sh_chip3),
            new Pair<>(7.19, R.color.sh_chip4),
            new Pair<>(14.39, R.color.sh_chip5),
            new Pair<>(28.79, R.color.sh_chip6),
            new Pair<>(28.81, R.color.sh_chip7)
    );

    // An exact match wins; otherwise the colour of the closest coefficient above is used.
    public final int getChipColor(double coefficient) {
        Integer defaultChipColorRes = COEFFICIENT_COLORS.get(1.19);
        if (defaultChipColorRes != null) {
            defaultChipColorRes.intValue();
        }
        // This is the fallback when no key is equal to or larger than the coefficient. For
        // example, 30.0 finds no larger key and keeps this colour.
        int chipColorRes = R.color.sh_chip7;
        double minCoefficient = 0.0;
        double maxCoefficient = 0.0;

        for (Map.Entry<Double, Integer> entry : COEFFICIENT_COLORS.entrySet()) {
            if (entry.getKey() < coefficient) {
                if (minCoefficient == 0.0) {
                    minCoefficient = entry.getKey();
                    entry.getValue().intValue();
                } else if (entry.getKey() > minCoefficient) {
                    minCoefficient = entry.getKey();
                    entry.getValue().intValue();
                }
            } else if (entry.getKey() > coefficient) {
                // Zero means no larger key has been seen yet, which works because every key is
                // positive. For 2.0 the scan settles on 3.59 and returns sh_chip3.
                if (maxCoefficient == 0.0) {
                    maxCoefficient = entry.getKey();
                    chipColorRes = entry.getValue();
                } else if (entry.getKey() < maxCoefficient) {
                    maxCoefficient = entry.getKey();
                    chipColorRes = entry.getValue();
                }
            } else {
                chipColorRes = entry.getValue();
                break;
            }
        }
        return chipColorRes;
    }
}
