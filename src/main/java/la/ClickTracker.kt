package la

import android.view.View
import timber.log.Timber

/** Records a tap on a page's view (its id name) in the app log. */
object ClickTracker {
    fun instrument(view: View) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
        Timber.tag("CLICK").d(name)
    }
}
