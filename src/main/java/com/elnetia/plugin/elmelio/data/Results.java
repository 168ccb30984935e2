package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the lorveMex results query (LorveMexService): the finished events by
 * tournament, and whether more tournaments follow the last one (paged by lastId).
 */
public class Results {
    public List<Tournament> tournaments;
    public boolean moreEvents;
}
