package com.elnetia.android.luckywheel

import androidx.annotation.StringRes
import mvvm.UiEvent

/**
 * One-off UI events of the lucky wheel screen.
 */
sealed class LuckyWheelUiEvent : UiEvent {
    data class UnavailableState(
        @param:StringRes val message: Int,
    ) : LuckyWheelUiEvent()

    /**
     * Carries the color the wheel stops on and the prize won by that spin.
     */
    data class SpinSuccess(
        val color: LuckyWheelColor,
        val winningPrize: Int,
    ) : LuckyWheelUiEvent()

    /**
     * Holds a string resource id, unlike ShowErrorMessage, which carries backend text unchanged.
     */
    data class ShowError(@param:StringRes val messageRes: Int) : LuckyWheelUiEvent()

    // error string from backend
    data class ShowErrorMessage(val message: String) : LuckyWheelUiEvent()
}
