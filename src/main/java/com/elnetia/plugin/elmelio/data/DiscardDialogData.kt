package com.elnetia.plugin.elmelio.data

import ss.b_2

/**
 * Equality also compares discardAction, so equal index and flag don't guarantee equal instances.
 */
data class DiscardDialogData(
    val index: Int,
    val needShowDialog: Boolean,
    val discardAction: b_2
)
