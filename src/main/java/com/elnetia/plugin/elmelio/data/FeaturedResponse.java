package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex featured events query (LorveMexService).
 */
public class FeaturedResponse {
    /** The featured event with the markets it offers; the shown market is picked from them. */
    public Event event;
    /** Label of the event's tab in the featured strip. */
    public String tabName;
    /** Icon URL of that tab. */
    public String tabIcon;
}
