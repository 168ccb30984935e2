/*
 * Draws a rounded rectangle with 4dp corners filled with a background color, then paints a
 * vertical gradient over a four-sided region on its left whose right edge slants. The constructor
 * takes color resource IDs, and draw resolves them through the application context each time it
 * paints. Alpha and color filters are ignored, and the opacity is reported as translucent.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.util.ViewUtils
import com.elnetia.android.App

class SlantedGradientDrawable(gradientStartColorRes: Int, gradientEndColorRes: Int, bgColorRes: Int) : Drawable() {

    private var startColor = 0
    private var endColor = 0
    private var fillColor = 0

    override fun draw(canvas: Canvas) {
        val roundedPathRect = Path()
        roundedPathRect.reset()
        val bounds = bounds
        val rectF = RectF(bounds)
        roundedPathRect.addRoundRect(
            rectF,
            ViewUtils.dpToPx(App.getInstance().applicationContext, 4).toFloat(),
            ViewUtils.dpToPx(App.getInstance().applicationContext, 4).toFloat(),
            Path.Direction.CW
        )
        // Saving before clipping lets restore undo the rounded clip, so later drawing on the same
        // canvas is not clipped.
        canvas.save()
        canvas.clipPath(roundedPathRect)
        val fillColorPaint = Paint()
        fillColorPaint.color =
            ContextCompat.getColor(App.getInstance().applicationContext, fillColor)
        val bound = bounds
        canvas.drawRect(RectF(bound), fillColorPaint)
        val paint = Paint()
        // The gradient runs from y = 0 to bounds.bottom in canvas coordinates, and MIRROR reflects
        // the colors beyond that range.
        val shader = LinearGradient(
            0f,
            0f,
            0f,
            bounds.bottom.toFloat(),
            ContextCompat.getColor(App.getInstance().applicationContext, startColor),
            ContextCompat.getColor(App.getInstance().applicationContext, endColor),
            Shader.TileMode.MIRROR
        )
        paint.shader = shader
        // Right edge of the gradient area is slanted at this angle
        val angle = 60.0
        val path = Path()
        path.moveTo(bounds.left.toFloat(), bounds.top.toFloat())
        // The top edge stops a quarter of the width short of the right side; with integer bounds
        // of 0,0 to 400,100 it ends at x = 300.
        path.lineTo((bounds.right - bounds.width() / 4).toFloat(), bounds.top.toFloat())
        // The bottom point is moved left by height / tan(60°): for a height of 100 that is about
        // 57.7, so the bottom edge ends near x = 242.3 and the right edge slants down to the left.
        path.lineTo(
            (bounds.right - bounds.width() / 4 - bounds.height() / Math.tan(
                Math.toRadians(
                    angle
                )
            )).toFloat(),
            bounds.bottom.toFloat()
        )
        path.lineTo(bounds.left.toFloat(), bounds.bottom.toFloat())
        path.close()
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * Reporting TRANSLUCENT matches the rounded corners, which leave the pixels outside the clip
     * undrawn.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        this.startColor = gradientStartColorRes
        this.endColor = gradientEndColorRes
        this.fillColor = bgColorRes
    }
}
