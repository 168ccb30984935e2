package rs

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.gift.navigation.Destination
import app.util.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import route.RouteFactory

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/** Runs [block] on the receiver in [scope]. */
fun <T> T.launchWith(scope: CoroutineScope, block: suspend T.() -> Unit) = scope.launch { block() }

/** Runs [block] only on an activity still showing. */
fun <T : Activity> T?.runSafely(block: (T) -> Unit) {
    if (this != null && !isFinishing && !isDestroyed) block(this)
}

/** A fragment no longer attached, or whose view is gone, takes no news. */
fun Fragment.isFragmentStale(): Boolean = !isAdded || isDetached || view == null

/** Closes this page and opens the app's home. */
fun Activity.backToHome() {
    Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
    finish()
}
