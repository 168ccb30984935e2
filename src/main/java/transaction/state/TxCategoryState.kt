/*
 * Holds the selected transaction category and whether it is the default choice.
 */
package transaction.state

import com.elnetia.android.transaction.domain.model.TxCategory

data class TxCategoryState(
    val category: TxCategory,
    val isDefault: Boolean,
)
