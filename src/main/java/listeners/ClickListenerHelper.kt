package listeners

import android.view.View

/** Hands a board tile's click to the board's listener, with the tile's tag (its bet) and the tile, in the order of the board's numberBoardClickListener. */
object ClickListenerHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun notifyClick(
        owner: Any, ownerName: String, listener: Function2<*, *, *>, listenerName: String,
        view: View, viewName: String, target: Function2<*, *, *>, clicked: View,
    ) {
        (target as Function2<Any?, View, Any?>).invoke(clicked.tag, clicked)
    }
}
