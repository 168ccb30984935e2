package extensions

import android.view.View

object ViewExtensions {
    /** Sets the given paddings; a null one keeps the view's current value. */
    @JvmStatic
    fun setPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(left ?: view.paddingLeft, top ?: view.paddingTop,
            right ?: view.paddingRight, bottom ?: view.paddingBottom)
    }
}
