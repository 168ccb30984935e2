/*
 * Shows or hides any view; hiding uses GONE, so it takes no space.
 */
package rs

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
