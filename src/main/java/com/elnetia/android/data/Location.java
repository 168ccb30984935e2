package com.elnetia.android.data;

/**
 * One state/area pair of the location list.
 */
public class Location {
    public String state;
    public String area;
}
