/*
 * Immutable bundle of an index, a show-dialog flag and a DiscardAction.
 */
package com.elnetia.plugin.elmelio.data

import model.DiscardAction

data class DiscardDialogData(
    val index: Int,
    val needShowDialog: Boolean,
    val discardAction: DiscardAction
)
