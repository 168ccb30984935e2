package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the sports menu query (LorveMexService): the sports with their categories, and the popular sports (the categories picked out above them).
 */
public class SportGroup {
    public List<Sport> sportList;
    public List<Sport> popularEvents;
}
