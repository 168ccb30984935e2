package com.elnetia.plugin.elmelio.data;

/**
 * A sport in the order the server lists it for a product (lorveMex/orderedSportList).
 */
public class OrderedSportItem {
    public String id;
    public String name;
}
