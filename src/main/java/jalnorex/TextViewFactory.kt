/*
 * Builds the TextView for info rows; the appearance is applied after the colour, so any colour it
 * defines wins.
 */
package jalnorex

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.layout.Colors
import app.layout.TextStyles

internal val TextViewFactory: (Context) -> TextView = {
    TextView(it).apply {
        setTextColor(ContextCompat.getColor(context, Colors.infoText))
        TextViewCompat.setTextAppearance(this, TextStyles.infoText)
    }
}
