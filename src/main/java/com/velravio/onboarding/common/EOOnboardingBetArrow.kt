/*
 * Draws an onboarding step with a down arrow and text stacked above a fixed line at 92% of the
 * view height. The focus box is set once in init from imageTopRatio, so that one ratio moves the
 * box, the arrow and the text together. onMeasure sizes the square bitmap and the text layout from
 * the measured size.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class EOOnboardingBetArrow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    val imageTopRatio = 0.92f
    val bitmapSizeRatio = 0.07f
    val textWidthRatio = 0.9f
    val textHeightRatio = 0.25f

    override val BITMAP_ID = R.drawable.onb_arrow_down
    override val TEXT_KEY: String = context.getString(R.string.onboarding_pick_to_place_bet_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_pick_to_place_bet_text)

    init {
        focusBoxPrimary = OnboardingFocusBox(
            0f, imageTopRatio,
            0f, 0f,
            STROKE_WIDTH, 0f,
            -STROKE_WIDTH, -STROKE_WIDTH,
            0f
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            // Height 2000 gives a 140 px square arrow. The text layout is 90% of the width by 500
            // px and is bottom-aligned.
            val bitmapSize = (height * bitmapSizeRatio).toInt()
            initializeScaledBitmap(bitmapSize, bitmapSize)
            initializeTextLayout((width * textWidthRatio).toInt(), (height * textHeightRatio).toInt(), verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val x = width * 0.45f
            // At height 2000 the arrow's y is 1840 − 20 − 140 = 1680.
            val y = height * imageTopRatio - height * 0.01f - (height * bitmapSizeRatio)
            drawImage(canvas, x, y)
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val x = 0f
            // The text goes one more 1% gap plus its own 25% height higher: at height 2000 this is
            // 1680 − 20 − 500 = 1160.
            val y = height * imageTopRatio -
                    height * 0.01f - (height * bitmapSizeRatio) -
                    height * 0.01f - (height * textHeightRatio)
            drawText(canvas, x, y)
        }
    }
}
