/*
 * Wraps one event as a live section row, carrying its view type and a boost-sign flag.
 */
package com.elnetia.plugin.elmelio.live.data

import com.elnetia.plugin.elmelio.data.Event
import app.listener.ItemType

data class LiveEventData(
    private val viewType: ItemType,
    val event: Event,
    val showBoostSign: Boolean
) : LiveSectionData {
    override fun getViewType(): ItemType = viewType
}
