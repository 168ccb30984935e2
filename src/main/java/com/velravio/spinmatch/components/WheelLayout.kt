package com.velravio.spinmatch.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.sglibrary.R
import com.velravio.spinmatch.util.RotationAngle

/**
 * Spin Match's two wheels, a disc each. A spin turns both (a few turns more than the angle of a slot of the
 * drawn colour, RotationAngle) and, once they stop, paints each disc the colour it landed on.
 */
class WheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val wheels = listOf(disc(), disc())

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        wheels.forEach { addView(it, LayoutParams(240, 240).apply { setMargins(24, 24, 24, 24) }) }
    }

    private fun disc() = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.LTGRAY) }
    }

    /** Spins the left wheel to [left] and the right one to [right]; [onStopped] runs when both stand. */
    fun spin(left: String?, right: String?, onStopped: () -> Unit) {
        val angles = listOf(RotationAngle.getLeftAngle(left.orEmpty()), RotationAngle.getRightAngle(right.orEmpty()))
        wheels.forEachIndexed { i, wheel ->
            wheel.text = ""
            wheel.rotation = 0f
            wheel.animate().rotation((3 * 360 + angles[i]).toFloat()).setDuration(SPIN_MS).withEndAction {
                val colour = if (i == 0) left else right
                wheel.text = colour
                (wheel.background as GradientDrawable).setColor(colourOf(colour))
                if (i == 1) onStopped()
            }.start()
        }
    }

    private fun colourOf(colour: String?): Int = when (colour) {
        "yellow" -> context.getColor(R.color.sg_spin_match_yellow)
        "orange" -> context.getColor(R.color.sg_spin_match_orange)
        "pink" -> context.getColor(R.color.sg_spin_match_pink)
        "green" -> context.getColor(R.color.sg_spin_match_green)
        "blue" -> context.getColor(R.color.sg_spin_match_blue)
        else -> Color.GRAY
    }

    companion object {
        const val SPIN_MS = 2000L
    }
}
