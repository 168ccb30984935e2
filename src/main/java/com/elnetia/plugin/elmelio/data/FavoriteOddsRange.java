package com.elnetia.plugin.elmelio.data;

/**
 * The saved odds range inside a {@link FavoriteSummary}; 0 means the bound is not set.
 */
public class FavoriteOddsRange {
    public float min;
    public float max;
}
