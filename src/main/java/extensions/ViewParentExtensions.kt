package extensions

import android.view.View
import android.view.ViewGroup

/** Removes the view from the group holding it, if any, so it can be added elsewhere. */
fun View.detachFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
