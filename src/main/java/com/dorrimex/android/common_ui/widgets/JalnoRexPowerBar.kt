/*
 * Draws a full-width rounded track and, on top of it, a rounded fill from the left edge to
 * progress percent of the width. Setting progress clamps the value and redraws the bar.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elnetia.android.gp.R

/** The live-bet gift's power bar: a track filled from the left as far as the round's progress (0-100). */
class JalnoRexPowerBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0, so the fill never
            // runs past the track.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.p19_gift_grab_power_track) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.p19_gift_grab_power_bar) }
    private val rect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is 8dp, which is 24 px at density 3. resolveSize lets an exact spec
        // from the parent, or a smaller at-most spec, override it.
        val height = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, track)
        // The fill reuses the track's top, bottom and left, so only the right edge moves. At width
        // 300 and progress 40, the fill ends at 120.
        rect.right = width * progress / 100f
        canvas.drawRoundRect(rect, radius, radius, fill)
    }
}
