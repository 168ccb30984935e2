/*
 * Holds a typed selection update carrying one selection's id and numeric status.
 */
package com.elnetia.plugin.elmelio.data

data class SelectionResult(
    val type: String,
    val data: SelectionResultData
) {
    data class SelectionResultData(
        val selectionId: String,
        val selectionStatus: Int
    )
}
