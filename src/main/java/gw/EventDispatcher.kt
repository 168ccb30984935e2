package gw

import android.content.Context
import app.util.Router

/** Opens the app link a social event carries, through the app's router. */
class EventDispatcher private constructor() {
    fun dispatch(context: Context, link: String) {
        if (link.isNotEmpty()) Router.getInstance().navigate(link)
    }

    companion object {
        private val INSTANCE = EventDispatcher()

        @JvmStatic
        fun getInstance(): EventDispatcher = INSTANCE
    }
}
