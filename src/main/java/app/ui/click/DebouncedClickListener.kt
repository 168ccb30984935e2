package app.ui.click

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

internal class DebouncedClickListener(private val onClick: (View) -> Unit) :
    View.OnClickListener {
    /**
     * Weak keys let entries for views that are no longer referenced drop out.
     */
    private val lastClickTimes = WeakHashMap<View, Long>()

    override fun onClick(
        clickedView: View,
    ) {
        val lastClickTime = lastClickTimes[clickedView]
        // Uptime is monotonic, so wall-clock changes cannot skip or extend the one-second window.
        val currentClickTime = SystemClock.uptimeMillis()

        // Clicks on the same view within one second of the last handled one are ignored.
        if (lastClickTime == null || currentClickTime - lastClickTime > 1000) {
            lastClickTimes[clickedView] = currentClickTime
            onClick.invoke(clickedView)
        }
    }

    companion object
}
