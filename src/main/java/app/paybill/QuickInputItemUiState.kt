/*
 * Pairs a quick-input item with whether it is selected.
 */
package app.paybill

import com.elnetia.android.data.QuickInputItem

data class QuickInputItemUiState(
    val selected: Boolean,
    val quickInputItem: QuickInputItem
)
