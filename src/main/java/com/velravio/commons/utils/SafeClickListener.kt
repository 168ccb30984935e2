package com.velravio.commons.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val debounceInterval: Int = 1000,
    private val listener: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // Uses time since boot, so wall-clock changes do not affect the interval.
        val currentTime = SystemClock.elapsedRealtime()
        // Ignore the click if it is within the debounce interval
        if (currentTime - lastClickTime < debounceInterval) {
            return
        }
        // Update the last click time and invoke the listener
        lastClickTime = SystemClock.elapsedRealtime()
        listener.invoke(v)
    }
}
