package com.elnetia.plugin.jackpot.data;

/**
 * A gift of the gift list, with its usability type: 10 usable; -10 incompatible bet type, 20
 * minimum stake not met, 30 mobile/PC only, 40 not in its valid dates, 50 other reasons.
 */
public class Gift extends com.dorrimex.android.common.data.Gift {
    public int type;
}
