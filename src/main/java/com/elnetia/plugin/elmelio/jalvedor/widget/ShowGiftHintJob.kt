package com.elnetia.plugin.elmelio.jalvedor.widget

import android.widget.PopupWindow
import kotlinx.coroutines.delay

private suspend fun showGiftHintJob(w: PopupWindow, b: JalveDorFooter, v: Int) {
    w.showAsDropDown(b.binding.gifts, -(v / 2), 0)
    // The popup is dismissed even if the coroutine is cancelled during this delay.
    try {
        delay(2000)
    } finally {
        w.dismiss()
    }
}
