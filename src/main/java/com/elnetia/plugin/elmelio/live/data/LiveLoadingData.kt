package com.elnetia.plugin.elmelio.live.data

import app.listener.ItemType
import app.listener.LoadState

/**
 * Loading row; pairs the shared viewType with the current LoadState.
 */
data class LiveLoadingData(
    override val viewType: ItemType,
    val loadingType: LoadState
) : LiveSectionData
