package app.widget

import android.graphics.Typeface
import android.widget.TextView

/**
 * Gives a screen's title text its bold title style, keeping the typeface it already has.
 */
fun TextView.applyStyle() {
    setTypeface(typeface, Typeface.BOLD)
}
