/*
 * Pairs an event with the index of the first-market outcome its card currently shows.
 */
package app.galvetra.ui;

import com.elnetia.plugin.elmelio.data.Event;

public class GalveTraCardItem {

    public Event event;
    /**
     * Advanced in a wrap-around by each completed swipe animation.
     */
    public int outcomeIndex;

    public GalveTraCardItem(Event event, int outcomeIndex) {
        this.event = event;
        this.outcomeIndex = outcomeIndex;
    }
}
