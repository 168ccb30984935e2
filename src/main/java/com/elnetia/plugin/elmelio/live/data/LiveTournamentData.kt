/*
 * Wraps a tournament as a section row with a view type, collapse state and boost-sign flag.
 */
package com.elnetia.plugin.elmelio.live.data

import com.elnetia.plugin.elmelio.data.Tournament
import app.listener.ItemType

data class LiveTournamentData(
    private val viewType: ItemType,
    val tournament: Tournament,
    var collapsed: Boolean,
    val showBoostSign: Boolean
) : LiveSectionData {
    override fun getViewType(): ItemType = viewType
}
