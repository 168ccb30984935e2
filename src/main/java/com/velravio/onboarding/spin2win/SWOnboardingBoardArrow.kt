/*
 * Highlights the same centred box as the plain board view. The up-arrow drawable sits under the
 * box's right part, and a right-aligned text column to its left ends beside the arrow. The arrow's
 * x position in setupImage is built from the same terms as the text width in onMeasure, so the two
 * formulas must change together.
 */
package com.velravio.onboarding.spin2win

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SWOnboardingBoardArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        val BOX_WIDTH = 0.806f
        val BOX_UP = 0.12329999f
        val BOX_DOWN = 1 - 0.7443f
    }

    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_any_grid_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_any_grid_text)
    private val boxInset = dpToPx(5f)
    private val imageRatio = 0.07f
    private val textLeftRatio = 0.05f
    private val textTopRatio = 0.07f
    private val textRightRatio = 0.18f
    override val BITMAP_ID = com.velravio.sglibrary.R.drawable.onb_arrow_up

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (w == 0 || h == 0) return
        setMeasuredDimension(w, h)
        val bitmapSize = (h * imageRatio).toInt()
        initializeScaledBitmap(bitmapSize, bitmapSize)
        // Equals 0.72w - 0.07h; at 1080×2000 that is 637.6. It turns negative once h exceeds about
        // 10.3 times w.
        val textWidth = w - textRightRatio * w - imageRatio * h - w * 2 * textLeftRatio
        val textHeight = (h * textTopRatio).toInt()
        // ALIGN_OPPOSITE right-aligns the lines in left-to-right text, so they end against the
        // arrow.
        initializeTextLayout(textWidth.toInt(), textHeight, Layout.Alignment.ALIGN_OPPOSITE)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val boxLeft = (width - width * BOX_WIDTH) / 2
        val boxTop = height * BOX_UP
        val boxRight = boxLeft + width * BOX_WIDTH
        val boxBottom = height * (1 - BOX_DOWN)
        drawFocusBox(
            canvas,
            boxLeft + width * 0.01f,
            boxTop + height * 0.002f,
            boxRight - width * 0.01f,
            boxBottom - height * 0.0015f,
            boxInset,
            boxInset
        )
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val imageTop = height * (1 - BOX_DOWN + 0.015f)
        // Reduces to 0.1w plus the text width, which leaves a 0.05w gap after the text. The arrow
        // then ends at 0.82w, leaving 0.18w on the right: 745.6 to 885.6 at 1080×2000.
        val imageStart = width * textLeftRatio * 2 + (width - textRightRatio * width - height * imageRatio - width * 2 * textLeftRatio)
        drawImage(canvas, imageStart, imageTop)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // The text starts 5% of the height lower than the arrow, at 80.93% of the height.
        val imageTop = height * (1 - BOX_DOWN + 0.015f + 0.05f)
        val imageStart = width * textLeftRatio
        drawText(canvas, imageStart, imageTop)
    }
}
