/*
 * Names the five pre-match filter kinds; ordinals follow declaration order.
 */
package com.elnetia.plugin.elmelio.prematch.data;

public enum PreMatchFilterType {
    SPORT,
    TIME,
    LEAGUE,
    ODDS,
    SORT
}
