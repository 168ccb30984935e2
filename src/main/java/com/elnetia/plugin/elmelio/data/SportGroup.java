package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the sports menu query (LorveMexService): the sports and, per sport, its
 * popular categories and tournaments.
 */
public class SportGroup {
    public List<Sport> sportList;
    public List<Sport> popularEvents;
}
