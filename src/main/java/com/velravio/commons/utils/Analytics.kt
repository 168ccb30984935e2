package com.velravio.commons.utils

import android.os.Bundle
import android.util.Log

/** The games' analytics events (name and parameters), written to the log. */
object Analytics {
    @JvmStatic
    fun sendEvent(name: String, params: Bundle) {
        Log.i("SGAnalytics", name + " " + params.keySet().associateWith { params.get(it) })
    }

    /** An event with its values in order (the game, the dialog, the button ...), written to the log. */
    @JvmStatic
    fun sendEvents(name: String, vararg values: String?) {
        Log.i("SGAnalytics", name + " " + values.joinToString())
    }
}
