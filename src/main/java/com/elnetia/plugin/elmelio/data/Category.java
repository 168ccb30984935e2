package com.elnetia.plugin.elmelio.data;

/**
 * The category (country or region) of one event, with that event's tournament.
 */
public class Category {
    public String id;
    public String name;
    public Tournament tournament;
}
