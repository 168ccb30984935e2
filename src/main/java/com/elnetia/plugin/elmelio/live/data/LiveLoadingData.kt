/*
 * Marks a loading row in the live list by pairing a view type with a load state.
 */
package com.elnetia.plugin.elmelio.live.data

import app.listener.ItemType
import app.listener.LoadState

data class LiveLoadingData(
    private val viewType: ItemType,
    val loadingType: LoadState
) : LiveSectionData {
    override fun getViewType(): ItemType = viewType
}
