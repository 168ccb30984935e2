package navigation

import android.net.Uri
import app.gift.navigation.Destination
import com.elnetia.android.data.SystemInfo

/** Opens the app's screens for the notification centre: a destination, or the link a message carries. */
class Router {
    fun go(destination: Destination) {
        app.util.Router.getInstance().navigate(destination.route)
    }

    fun route(message: SystemInfo) {
        val url = message.url
        if (!url.isNullOrEmpty()) app.util.Router.getInstance().route(Uri.parse(url), null)
    }
}
