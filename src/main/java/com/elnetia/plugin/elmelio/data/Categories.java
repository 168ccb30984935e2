package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A category in a sport list response, with all of its tournaments.
 */
public class Categories {
    public String id;
    public String name;
    public int eventSize;
    public List<Tournament> tournaments;
}
