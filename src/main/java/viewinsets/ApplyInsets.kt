package viewinsets

import android.view.View
import androidx.core.view.ViewCompat

/** Asks for the window insets to be dispatched to this view again. */
fun View.applyInsets() = ViewCompat.requestApplyInsets(this)
