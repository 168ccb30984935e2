/*
 * Lists the grab screen's possible states as a closed set: loading, the active screen, success
 * with the gift value, and failure.
 */
package app.jalnorex.ui

import app.ui.button.ButtonState

sealed interface GrabScreenState {
    object GrabLoading : GrabScreenState

    /**
     * Defaults give empty text, an enabled grab button and cash-out not blocked.
     */
    data class GrabScreen(
        val giftValueString: String = "",
        val currency: String = "",
        val grabButtonState: ButtonState = ButtonState.ENABLE,
        val blockedCashOut: Boolean = false,
    ) : GrabScreenState

    data class GrabSuccess(
        val giftValueString: String = "",
        val currency: String = "",
    ) : GrabScreenState

    object GrabFailure : GrabScreenState
}
