package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.sglibrary.R

/** The round's multiplier as it rises ("2.35x"), the crash ("Flew away at 3.10x") and the wait for the next round. */
class ShMultiplierContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val value = TextView(context)

    init {
        orientation = VERTICAL
        addView(value)
    }

    fun showMultiplier(multiplier: String) {
        value.text = context.getString(R.string.sh_multiplier_value, multiplier)
    }

    fun showEnded(multiplier: String) {
        value.text = context.getString(R.string.sh_multiplier_flew_away, multiplier)
    }

    fun showWaiting() {
        value.text = context.getString(R.string.sh_multiplier_waiting)
    }

    val text: CharSequence get() = value.text
}
