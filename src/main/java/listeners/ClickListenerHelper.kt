package listeners

import android.view.View

/** Hands a board tile's click to the board's listener, with the tile and its tag. */
object ClickListenerHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun notifyClick(
        owner: Any, ownerName: String, listener: Function2<*, *, *>, listenerName: String,
        view: View, viewName: String, target: Function2<*, *, *>, clicked: View,
    ) {
        (target as Function2<View, Any?, Any?>).invoke(clicked, clicked.tag)
    }
}
