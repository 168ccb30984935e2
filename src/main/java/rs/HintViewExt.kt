/*
 * Shows or hides a HintView; hiding uses GONE, freeing its layout space.
 */
package rs

import android.view.View
import com.elnetia.android.widget.HintView

fun HintView.showHint() {
    visibility = View.VISIBLE
}

fun HintView.hideHint() {
    visibility = View.GONE
}
