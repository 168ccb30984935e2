/*
 * Mutable holder for one set of bet figures: stake, odds, payout, a count and a selected flag. It
 * has plain getters and setters, with no checks and no derived values.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

public class JalvedorAmounts {
    private double stake;
    private double odds;
    private double payout;
    /**
     * Being volatile, a count written on one thread is visible to readers on other threads; the
     * other fields have no such guarantee.
     */
    private volatile int count;
    private boolean selected;

    public double getStake() {
        return this.stake;
    }

    public double getPayout() {
        return this.payout;
    }

    public double getOdds() {
        return this.odds;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setStake(double stake) {
        this.stake = stake;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
