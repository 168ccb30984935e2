package com.dorrimex.android.common.uievent

import android.app.Activity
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
}
