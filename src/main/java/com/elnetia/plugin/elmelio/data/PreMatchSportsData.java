package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the lorveMex pre-match sports query (LorveMexService): the tournaments with their
 * events, whether more events follow, and the index to page on from.
 */
public class PreMatchSportsData {
    public List<Tournament> tournaments;
    public boolean moreEvents;
    public int lastIndex;
}
