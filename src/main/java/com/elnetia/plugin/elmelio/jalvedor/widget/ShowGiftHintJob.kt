package com.elnetia.plugin.elmelio.jalvedor.widget

import android.widget.PopupWindow
import kotlinx.coroutines.delay

private suspend fun showGiftHintJob(w: PopupWindow, b: JalveDorFooter, v: Int) {
    w.showAsDropDown(b.binding.gifts, -(v / 2), 0)
    // If the coroutine is cancelled during this delay, dismiss is skipped.
    delay(2000)
    w.dismiss()
}
