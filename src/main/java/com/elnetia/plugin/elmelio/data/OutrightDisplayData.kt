package com.elnetia.plugin.elmelio.data

/**
 * One row of the outright lists. type is the row's layout: a category with its tournaments, or,
 * in the market list, a category header or a tournament row. catName is the category's name, or
 * the tournament's in a tournament row; eventId is the tournament row's outright event. isExpanded
 * keeps whether a category row is open.
 */
data class OutrightDisplayData(
    val type: Int,
    val catName: String = "",
    val tournaments: List<OutrightTournament> = emptyList(),
    val eventId: String? = null,
) {
    var isExpanded: Boolean = false

    val viewType: Int get() = type

    val name: String get() = catName
}
