package com.elnetia.plugin.elmelio.data;

/**
 * The page spots whose market tabs (regular market rules per sport) are fetched and stored apart.
 */
public enum BelvaDorSpotEnum {
    MAIN_PAGE_LIVE_EVENTS,
    SPORTS_PAGE_PRE_MATCH
}
