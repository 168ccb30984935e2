package com.dorrimex.android.common.uievent

import com.dorrimex.android.common.uitext.UiText

/** A one-off thing a screen's view model asks the screen to show. */
sealed class UiEvent {
    /** A message dialog with an OK button. */
    class Dialog(val message: UiText, val title: UiText? = null) : UiEvent()

    /** A dialog with a title, OK and a second (negative) button; the callback hears which was tapped. */
    class AlertDialog(
        val title: UiText,
        val message: UiText,
        val negativeText: UiText,
        val callback: (AlertDialogCallbackType) -> Unit,
    ) : UiEvent()
}
