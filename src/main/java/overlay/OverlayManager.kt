package overlay

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The floating overlays over a page: the views of its content tagged [TAG]. [update] shows or
 * hides those of the given page.
 */
class OverlayManager private constructor() {
    fun update(activity: Activity, show: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            if (child.tag == TAG) child.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val TAG = "overlay"
        private val instance = OverlayManager()

        @JvmStatic
        fun getInstance(): OverlayManager = instance
    }
}
