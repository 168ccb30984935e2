package com.velravio.commons.models

/** A row of a game's bet history (DraveNor): its id, and whether the row shows its details. */
interface DraveNorBase {
    val id: Long
    var isExpanded: Boolean
}
