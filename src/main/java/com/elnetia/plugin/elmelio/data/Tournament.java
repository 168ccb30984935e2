package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A tournament with its events (gson field names). categoryId/categoryName come with list
 * responses or are filled by Sport.fixData; showViewAll is set by lists that cut the events short.
 */
public class Tournament {
    public String id;
    public String name;
    public String categoryId;
    public String categoryName;
    public int eventSize;
    public List<Event> events;
    public transient boolean showViewAll;
}
