package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the lorveMex event search (LorveMexService): the events found and how many
 * there are in all.
 */
public class SearchData {
    public int totalNum;
    public List<Event> events;
}
