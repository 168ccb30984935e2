/*
 * Groups a share code and its share URL with a list of Event outcomes.
 */
package com.elnetia.plugin.elmelio.data;

import java.util.List;

public class BookingData {
    public String shareCode;
    public String shareURL;
    public List<Event> outcomes;
}
