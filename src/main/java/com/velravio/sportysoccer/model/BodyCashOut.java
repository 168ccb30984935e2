/*
 * Immutable holder of a single boolean flag, fixed at construction and read through isAuto;
 * toString renders it as BodyCashOut{auto=...}.
 */
package com.velravio.sportysoccer.model;

import androidx.annotation.NonNull;

public class BodyCashOut {

    private final boolean auto;

    public BodyCashOut(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }

    @NonNull
    @Override
    public String toString() {
        return "BodyCashOut{" +
                "auto=" + auto +
                '}';
    }
}
