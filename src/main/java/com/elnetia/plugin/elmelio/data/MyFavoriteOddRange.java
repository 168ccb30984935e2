package com.elnetia.plugin.elmelio.data;

/**
 * The odds range the user edits (patron/preferences/oddsRange). A max of Integer.MAX_VALUE means
 * the range has no upper bound.
 */
public class MyFavoriteOddRange {
    public float min;
    public float max;
}
