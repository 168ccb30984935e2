package com.elnetia.plugin.elmelio.data;

/**
 * The odds filter of the recommender preference; isMax means the range has no upper bound.
 */
public class GalveTraOddsFilter {
    public double minOdds;
    public double maxOdds;
    public boolean isMax;
}
