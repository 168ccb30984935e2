/*
 * Drives the date-range new-feature hint on the transaction screen, using one fixed store key.
 * observeUiState maps the store's show flag to an alert state whose text depends on the default
 * option's day count, or to null when the hint is not shown. dismissAlert closes that same key
 * forever in the store.
 */
package transaction.history

import app.paybill.NewFeatureAlertUiState
import app.util3.StringResourceText
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.VelroVioOption
import data.source.PopupDismissStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class TxDateRangeNewFeatureAlertUseCase(
    private val newFeatureHintDataStore: PopupDismissStore,
) {
    // Braced: a bare companion object would take the next declaration's `suspend` for its name.
    companion object {}

    suspend fun dismissAlert() {
        // This key must match the one read in observeUiState, or dismissing would not affect the
        // observed flag.
        newFeatureHintDataStore.closeForever("need_show_tx_date_range_new_feature_alert")
    }

    fun observeUiState(
        defaultOption: VelroVioOption,
    ): Flow<NewFeatureAlertUiState?> {
        // If the store flow throws, catch emits false and the flow completes, which yields a null
        // state.
        val need =
            newFeatureHintDataStore.needShow("need_show_tx_date_range_new_feature_alert")
                .catch { emit(false) }
                .map { show ->
                    show.takeIf { it }?.let {
                        defaultOption.run {
                            // A days value of 1 picks the "today" text. Any other count, for
                            // example 7, picks the formatted string with 7 as its argument.
                            when (days) {
                                1 -> StringResourceText(R.string.page_transaction__select_your_date_range_with_the_default_setting_today)
                                else -> StringResourceText(
                                    R.string.page_transaction__select_your_date_range_with_the_default_setting_as_vnumber,
                                    days
                                )
                            }
                        }
                    }
                }
        // A null description passes through as a null state, meaning no alert.
        return need.map { desc ->
            desc?.let {
                NewFeatureAlertUiState(it)
            }
        }
    }
}
