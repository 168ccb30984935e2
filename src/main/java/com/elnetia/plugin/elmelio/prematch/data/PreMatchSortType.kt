package com.elnetia.plugin.elmelio.prematch.data

/** How a pre-match list is ordered; value is the request's sortBy. */
enum class PreMatchSortType(val value: Int) {
    DEFAULT(0),
    TIME(1),
    LEAGUE(2),
}
