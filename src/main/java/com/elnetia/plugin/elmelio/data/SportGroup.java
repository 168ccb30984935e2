package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of the sports menu query (LorveMexService): the sports and the popular links.
 */
public class SportGroup {
    public List<Sport> sportList;
    public List<Popular> popularEvents;
}
