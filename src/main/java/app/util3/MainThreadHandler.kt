/*
 * Runs work on the main thread through one lazily created Handler bound to the main Looper, and
 * tells callers whether they already are on it.
 */
package app.util3

import android.os.Handler
import android.os.Looper

object MainThreadHandler {

    @get:JvmName("lazyMainHandler")
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun getMainHandler(): Handler = mainHandler

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun post2(runnable: Runnable?) {
        // A null runnable is silently dropped, as in postDelayed.
        runnable?.let { getMainHandler().post(it) }
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable?, delay: Long) {
        runnable?.let { getMainHandler().postDelayed(it, delay) }
    }
}
