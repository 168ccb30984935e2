package analytics

import android.os.Bundle

/** Tracks an event with its string parameters through the app's analytics sender. */
class Analytics private constructor() {
    fun track(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        params.forEach { (k, v) -> bundle.putString(k, v) }
        com.velravio.commons.utils.Analytics.sendEvent(name, bundle)
    }

    companion object {
        @JvmField
        val instance = Analytics()
    }
}
