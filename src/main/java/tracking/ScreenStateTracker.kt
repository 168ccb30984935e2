/*
 * One shared instance, reached through getInstance, keeps a foreground flag per activity:
 * setForeground writes it and isForeground reads it, giving false for an activity never recorded.
 */
package tracking

import android.app.Activity
import java.util.WeakHashMap

/** Which of the tracked screens are in the foreground. */
class ScreenStateTracker private constructor() {
    /**
     * Weak keys let an activity with no other references drop out of the map without being
     * removed.
     */
    private val foreground = WeakHashMap<Activity, Boolean>()

    fun setForeground(activity: Activity, isForeground: Boolean) {
        foreground[activity] = isForeground
    }

    fun isForeground(activity: Activity): Boolean = foreground[activity] == true

    companion object {
        private val INSTANCE = ScreenStateTracker()

        @JvmStatic
        fun getInstance(): ScreenStateTracker = INSTANCE
    }
}
