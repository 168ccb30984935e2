/*
 * Holds one auto flag, fixed at construction with no setter, and prints it in toString.
 */
package com.elnetia.plugin.mibevex.api.data;

public class BodyCashOut {
    private boolean auto;

    public BodyCashOut(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }

    @Override
    public String toString() {
        return "BodyCashOut{" +
                "auto=" + auto +
                '}';
    }
}
