package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A sport (gson field names). In a list response it holds categories, each with its tournaments
 * and their events; on a single event it holds the one category and tournament of that event.
 */
public class Sport {
    public String id;
    public String name;
    public int eventSize;
    public Category category;
    public List<Categories> categories;

    /** A sport needs an id to be shown. */
    public boolean isValid() {
        return id != null && !id.isEmpty();
    }

    /**
     * Fills what the list response leaves out: each tournament gets its category id and name, and
     * each event without one gets its sport/category/tournament chain.
     */
    public void fixData() {
        if (categories == null) return;
        for (Categories c : categories) {
            if (c == null || c.tournaments == null) continue;
            for (Tournament t : c.tournaments) {
                if (t == null) continue;
                t.categoryId = c.id;
                t.categoryName = c.name;
                if (t.events == null) continue;
                for (Event e : t.events) {
                    if (e == null || e.sport != null) continue;
                    Tournament tournament = new Tournament();
                    tournament.id = t.id;
                    tournament.name = t.name;
                    Category category = new Category();
                    category.id = c.id;
                    category.name = c.name;
                    category.tournament = tournament;
                    Sport sport = new Sport();
                    sport.id = id;
                    sport.name = name;
                    sport.category = category;
                    e.sport = sport;
                }
            }
        }
    }
}
