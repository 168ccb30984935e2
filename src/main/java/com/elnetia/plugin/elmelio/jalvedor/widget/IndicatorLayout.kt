/*
 * Provides a FrameLayout that draws a 3px bar across its width inside the top padding, with a
 * small triangle rising from the bar at an anchor x. onSizeChanged puts the anchor at the
 * horizontal centre, with y = paddingTop - 3, and setTriangleOffset then moves the x to a given
 * offset. onDraw draws only when both anchor coordinates are positive and paddingTop is non-zero.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.elnetia.android.gp.R

class IndicatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * An offset of 0 means the triangle is centred, not placed at x = 0.
     */
    private var triangleOffset = 0
    private val anchorPoint = Point()
    private val paint = Paint()
    private fun alignAnchor() {
        anchorPoint.x = triangleOffset
    }

    private fun drawIndicator(canvas: Canvas) {
        // paddingTop sets the triangle's size: its apex sits h/2 above the bar and its base is h/2
        // wide on each side. Integer division applies, so a padding of 7 gives 3.
        val h = paddingTop

        // don't draw when not padding
        if (h == 0) {
            return
        }

        canvas.drawColor(Color.TRANSPARENT)

        val path = Path()
        // Because anchorPoint.y is paddingTop - 3, this 3px bar ends exactly where the top padding
        // ends.
        val height = 3f
        val top = anchorPoint.y.toFloat()

        path.addRect(
            RectF(
                0f,
                top,
                canvas.width.toFloat(),
                top + height,
            ),
            Path.Direction.CCW
        )

        // The triangle goes right base corner, then apex, then left base corner. With paddingTop
        // 20 and x 100, the corners are (110,y), (100,y-10) and (90,y).
        path.moveTo(
            (anchorPoint.x + h / 2).toFloat(),
            anchorPoint.y.toFloat()
        )
        path.lineTo(
            anchorPoint.x.toFloat(),
            (anchorPoint.y - h / 2).toFloat()
        )
        path.lineTo(
            (anchorPoint.x - h / 2).toFloat(),
            anchorPoint.y.toFloat()
        )
        path.close()

        canvas.drawPath(path, paint)
    }

    init {
        initPaint()
    }

    private fun initPaint() {
        val primaryColor = ContextCompat.getColor(
            context,
            R.color.line_type1_primary
        )
        // COMPLEX_UNIT_PX returns the value unchanged, so the shadow radius is 6 pixels on every
        // screen density.
        val shadowRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            6f,
            resources.displayMetrics
        ).toInt()

        paint.isAntiAlias = true
        paint.color = primaryColor
        paint.setShadowLayer(
            shadowRadius.toFloat(),
            0F,
            0F,
            primaryColor
        )

        // ViewGroups skip onDraw by default, and this call makes onDraw run.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A paddingTop of 3 or less makes anchorPoint.y zero or negative, so nothing is drawn.
        if (anchorPoint.x > 0
            && anchorPoint.y > 0
        ) drawIndicator(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        anchorPoint.x = w / 2
        anchorPoint.y = paddingTop - 3
        // Resizing resets x to the centre, so any stored offset has to be reapplied afterwards.
        if (triangleOffset != 0) alignAnchor()
    }

    fun setTriangleOffset(x: Int) {
        triangleOffset = x
        // Passing 0 restores the centred position using the current width.
        if (x != 0) alignAnchor() else anchorPoint.x = width / 2
        invalidate()
    }
}
