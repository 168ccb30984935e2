/*
 * Draws an onboarding overlay that highlights a square in the lower middle of the view, puts an
 * arrow bitmap above it and puts a bottom-aligned text block above the arrow. onMeasure sizes the
 * bitmap and text layout, and the three setup overrides then place the box, image and text using
 * the same height fractions. All work is skipped while either dimension is zero.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class FHOnboardingThrowArrow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Top edge of the highlight as a fraction of height; the image and text positions are derived
     * from it, so changing it moves all three.
     */
    private val anchorY: Float = 0.7625f
    private val bottomMargin: Float = 0.0375f
    private val focusRadius: Float = 10000f
    private val imageScale: Float = 0.07f
    private val textInset: Float = 0.05f

    private val textWidthRatio: Float = 1f - 2 * textInset
    private val textHeightRatio: Float = 0.25f

    override val BITMAP_ID: Int = R.drawable.onb_arrow_down
    override val TEXT_KEY : String = context.getString(R.string.onboarding_tap_knife_cms)
    override val DEFAULT_TEXT : String = context.getString(R.string.onboarding_tap_knife_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Spec sizes are used whatever their mode; with a zero size nothing is initialised.
        if(width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            val bitmapSize = (imageScale * height).toInt()
            initializeScaledBitmap(bitmapSize, bitmapSize)
            val dynamicTextWidth = (width * textWidthRatio).toInt()
            val dynamicTextHeight = (height * textHeightRatio).toInt()
            initializeTextLayout(
                dynamicTextWidth,
                dynamicTextHeight,
                verticalAlignment = VerticalAlignment.ALIGN_BOTTOM
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if(width != 0 && height != 0) {
            // The box height (0.2 of height) is reused as its width to give a centred square; e.g.
            // width 1000 and height 2000 give side 400, x 300..700 and y 1525..1925.
            val begY: Float = 1 * (1f - bottomMargin - anchorY) * height
            val endY: Float =
                (1f - bottomMargin) * height.toFloat()
            val begX = (width - begY) / 2
            drawFocusBox(canvas, begX, anchorY * height, begX + begY, endY, focusRadius, focusRadius)
        }
    }

    override fun setupImage(canvas: Canvas) {
        if(width != 0 && height != 0) {
            val dynamicDefaultXTranslation: Float = width * 0.415f
            // Raised by the bitmap's own 7% height and a 1% gap above the box; for height 2000
            // this is 1525 - 20 - 140 = 1365.
            val dynamicDefaultYTranslation: Float = (anchorY * height) - (0.01f * height) - (imageScale * height)
            drawImage(canvas, dynamicDefaultXTranslation, dynamicDefaultYTranslation)
        }
    }

    override fun setupText(canvas: Canvas) {
        if(width != 0 && height != 0) {
            val dynamicDefaultXTranslation: Float = textInset * width
            // Continues the stack: 1365 - 20 - 500 = 845 for height 2000, so the 25%-tall text
            // area ends 1% above the image.
            val dynamicDefaultYtranslation: Float =
                (anchorY * height) - (0.01f * height) - (imageScale * height) - (0.01f * height) - (height * textHeightRatio)
            drawText(canvas, dynamicDefaultXTranslation, dynamicDefaultYtranslation)
        }
    }
}
