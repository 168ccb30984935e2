package com.elnetia.plugin.elmelio.prematch.data

/**
 * Tag of a row's specifier spinner: the position last set, the event id and row position, and the
 * specifiers the spinner lists.
 */
data class SpinnerMeta(
    val lastSelectedPos: Int,
    val id: String,
    val eventPos: Int,
    val specifierList: List<String>
)
