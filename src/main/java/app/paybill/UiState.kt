/*
 * UI states for a screen: idle, a loaded MobileMoneyState page, or an error with optional text and
 * a generic fallback string resource.
 */
package app.paybill

import androidx.annotation.StringRes
import com.elnetia.android.gp.R

sealed interface UiState {
    object Idle : UiState

    data class PageState(
        val page: MobileMoneyState,
    ) : UiState

    data class Error(
        val errorString: String? = null,
        @StringRes val errorStringRes: Int = R.string.common_feedback__something_went_wrong_please_try_again
    ) : UiState
}
