package com.dorrimex.android.common.uievent

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.choice.marker.SwitchChannelEvent
import app.ui.extension.showAlertDialog
import app.util.ActivityNavigator

/**
 * Carries out on a screen the UI events of the payment view models: shows their alert dialogs, opens the
 * help desk, and leaves the screen on cancel. Other events are the screen's own to handle.
 */
class CommonUiEventProcessor {
    fun process(event: SwitchChannelEvent, activity: Activity) {
        when (event) {
            is SwitchChannelEvent.ShowAlertDialog -> event.showAlertDialog(activity)
            is SwitchChannelEvent.SportyDeskEvent -> ActivityNavigator.openSportyDesk(activity, event.entryPoint)
            SwitchChannelEvent.CancelEvent -> activity.finish()
            else -> {}
        }
    }

    /** Shows a fragment's UI event on its screen. */
    fun handle(event: UiEvent, fragment: Fragment) {
        when (event) {
            is UiEvent.Dialog -> AlertDialog.Builder(fragment.requireContext())
                .setTitle(event.title?.toCharSequence(fragment.requireContext()))
                .setMessage(event.message.toCharSequence(fragment.requireContext()))
                .setPositiveButton(android.R.string.ok, null)
                .show()
            is UiEvent.AlertDialog -> AlertDialog.Builder(fragment.requireContext())
                .setTitle(event.title.toCharSequence(fragment.requireContext()))
                .setMessage(event.message.toCharSequence(fragment.requireContext()))
                .setPositiveButton(android.R.string.ok) { _, _ -> event.callback(AlertDialogCallbackType.Positive) }
                .setNegativeButton(event.negativeText.toCharSequence(fragment.requireContext())) { _, _ ->
                    event.callback(AlertDialogCallbackType.Negative)
                }
                .setOnCancelListener { event.callback(AlertDialogCallbackType.Cancel) }
                .show()
        }
    }
}
