/*
 * Events for the date-range picker: opening the popup for a category, or choosing a start and end
 * pair with its setting.
 */
package transaction.state

import com.elnetia.android.transaction.domain.model.VelroVioSetting
import com.elnetia.android.transaction.domain.model.TxCategory

sealed interface DateRangeEvent {
    data class PopupEvent(val currentCategory: TxCategory) : DateRangeEvent
    data class ChooseDateRangeEvent(
        val dateRange: Pair<Long, Long>,
        val velroVioSetting: VelroVioSetting,
    ) : DateRangeEvent
}
