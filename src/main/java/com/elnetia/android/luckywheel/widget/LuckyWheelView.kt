package com.elnetia.android.luckywheel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.elnetia.android.data.luckywheel.LuckyWheelPrizeState
import com.elnetia.android.luckywheel.LuckyWheelColor

/**
 * The Lucky Wheel: one slice per prize area, clockwise from the pin at the top (each prize's
 * degree is 360 less its slice's start), in the prize's colour with its amount. [spinTo] turns the
 * wheel until a slice of the colour stops under the pin and tells the [spinListener].
 */
class LuckyWheelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var spinListener: SpinListener? = null
    private var prizes = LuckyWheelPrizeState()
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.density
    }
    private val bounds = RectF()

    fun setPrizes(state: LuckyWheelPrizeState) {
        prizes = state
        invalidate()
    }

    /** Spins to the first slice of the colour; false when the wheel has none. */
    fun spinTo(color: LuckyWheelColor): Boolean {
        val index = prizes.prizeList.indexOfFirst { it.colorName == color }
        if (index < 0) return false
        val middle = (360f - prizes.prizeList[index].degree) % 360f + prizes.degree / 2f
        val target = FULL_TURNS * 360f + (360f - middle)
        rotation %= 360f
        spinListener?.onSpinStart()
        ObjectAnimator.ofFloat(this, View.ROTATION, rotation, target).apply {
            duration = SPIN_MILLIS
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    spinListener?.onSpinEnd(color, index, true)
                }
            })
        }.start()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        bounds.set((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        val radius = size / 2f
        prizes.prizeList.forEach { prize ->
            val start = (360f - prize.degree) % 360f
            slicePaint.color = COLORS.getValue(prize.colorName)
            // Canvas angles start at three o'clock; the wheel's at the pin.
            canvas.drawArc(bounds, start - 90f, prizes.degree, true, slicePaint)
            val angle = Math.toRadians((start + prizes.degree / 2f - 90f).toDouble())
            canvas.drawText(prize.prizeAmount.toString(),
                bounds.centerX() + (radius * 0.65f * Math.cos(angle)).toFloat(),
                bounds.centerY() + (radius * 0.65f * Math.sin(angle)).toFloat(), textPaint)
        }
    }

    companion object {
        private const val FULL_TURNS = 5
        private const val SPIN_MILLIS = 4000L
        private val COLORS = mapOf(
            LuckyWheelColor.RED to Color.rgb(0xC6, 0x28, 0x28),
            LuckyWheelColor.YELLOW to Color.rgb(0xF9, 0xA8, 0x25),
            LuckyWheelColor.GREEN to Color.rgb(0x2E, 0x7D, 0x32),
            LuckyWheelColor.BLUE to Color.rgb(0x15, 0x65, 0xC0),
            LuckyWheelColor.PURPLE to Color.rgb(0x6A, 0x1B, 0x9A),
        )
    }
}
