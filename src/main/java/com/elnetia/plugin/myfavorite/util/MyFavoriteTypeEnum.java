package com.elnetia.plugin.myfavorite.util;

/**
 * The favourites set-up pages and the kinds of item they list.
 */
public enum MyFavoriteTypeEnum {
    NONE,
    SPORT,
    LEAGUE,
    TEAM,
    SEARCH_TEAM,
    ACTION_BAR_SEARCH_TEAM,
    MARKET,
    MY_ODDS_RANGE,
    STAKE,
    DEFAULT_STAKE,
    QUICK_ADD_STAKE
}
