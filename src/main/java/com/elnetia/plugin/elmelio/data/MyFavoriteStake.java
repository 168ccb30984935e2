package com.elnetia.plugin.elmelio.data;

/**
 * The saved default stake and the three quick-add stakes (patron/preferences/defaultStake). The
 * server keeps each amount multiplied by 10000; a field is null when the user has not set it.
 */
public class MyFavoriteStake {
    private Double defaultStake;
    private Double quickAddStake1;
    private Double quickAddStake2;
    private Double quickAddStake3;

    public Double getDefaultStake() {
        return defaultStake;
    }

    public void setDefaultStake(Double defaultStake) {
        this.defaultStake = defaultStake;
    }

    public Double getQuickAddStake1() {
        return quickAddStake1;
    }

    public void setQuickAddStake1(Double quickAddStake1) {
        this.quickAddStake1 = quickAddStake1;
    }

    public Double getQuickAddStake2() {
        return quickAddStake2;
    }

    public void setQuickAddStake2(Double quickAddStake2) {
        this.quickAddStake2 = quickAddStake2;
    }

    public Double getQuickAddStake3() {
        return quickAddStake3;
    }

    public void setQuickAddStake3(Double quickAddStake3) {
        this.quickAddStake3 = quickAddStake3;
    }
}
