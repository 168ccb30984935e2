package com.elnetia.plugin.elmelio.data;

/** A live event added to (added true) or removed from the live list, with the list's insert position. */
public class LiveEventChange {
    public final Event event;
    public final boolean added;
    public final int position;

    public LiveEventChange(Event event, boolean added, int position) {
        this.event = event;
        this.added = added;
        this.position = position;
    }
}
