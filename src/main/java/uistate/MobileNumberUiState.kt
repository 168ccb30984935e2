package uistate

import com.dorrimex.android.common.uitext.UiText

/** The new mobile number as typed: nothing yet, complete, wrong (why), or incomplete (a hint). */
sealed interface MobileNumberUiState {
    val number: String

    data class Empty(override val number: String = "") : MobileNumberUiState
    data class Valid(override val number: String) : MobileNumberUiState
    data class Error(override val number: String, val text: UiText) : MobileNumberUiState
    data class Hint(override val number: String, val text: UiText) : MobileNumberUiState
}
