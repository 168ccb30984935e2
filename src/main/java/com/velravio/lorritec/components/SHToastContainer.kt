package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** A one-line notice over Sporty Hero's screen (a bet placed, a refused bet, the network lost). */
class SHToastContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val message = TextView(context)

    init {
        addView(message)
        visibility = View.GONE
    }

    fun show(text: String) {
        message.text = text
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    /** Shows [text] on the colour [colorRes] (an error red, a success green). */
    fun setMessageandBG(colorRes: Int, text: String) {
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
        alpha = 1f
        show(text)
    }

    /** Fades the notice out, then hides it. */
    fun setFadeOut() {
        animate().alpha(0f).withEndAction { hide(); alpha = 1f }
    }
}
