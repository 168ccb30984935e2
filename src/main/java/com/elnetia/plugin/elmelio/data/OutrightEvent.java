package com.elnetia.plugin.elmelio.data;

/**
 * An outright event of the lorveMex outright query (LorveMexService).
 */
public class OutrightEvent {
    public String eventId;
    /** The sport, with the event's category and, in that, its tournament. */
    public Sport sport;
}
