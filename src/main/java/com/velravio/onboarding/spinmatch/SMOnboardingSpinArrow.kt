/*
 * Draws an onboarding screen with a down-arrow drawable and a caption. The arrow is placed just
 * above 91% of the height, and the caption is placed above the arrow. onMeasure sizes the square
 * arrow bitmap from the height and gives initializeTextLayout a horizontal value and a start
 * height. setupImage and setupText work out their positions again from the current width and
 * height, using the same ratios.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet

import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

internal class SMOnboardingSpinArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {
    override val BITMAP_ID = R.drawable.onb_arrow_down
    override val TEXT_KEY = context.getString(R.string.onboarding_spin_cms)
    override val DEFAULT_TEXT = context.getString(R.string.onboarding_spin_text)

    private val arrowXRatio = 0.3f
    private val arrowYRatio = 0.91f
    /**
     * The arrow is square, with each side 10% of the view height.
     */
    private val bitmapSizeRatio = 0.10f
    private val textHeightRatio = 0.12f
    init {
        setFocusBoxPrimary(
            focusBox = OnboardingFocusBox(
                right = 0.30F,
                bottom = 0.91F,
                topMargin = 0.0f,
                leftMargin = 0.0f,
                strokeWidth = STROKE_WIDTH,
                bottomMargin = -STROKE_WIDTH,
                texturePaddingLeft = -STROKE_WIDTH,
                texturePaddingRight = 0.0f
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        if (desiredWidth != 0 && desiredHeight != 0) {
            setMeasuredDimension(desiredWidth, desiredHeight)

            // For a 1000×2000 spec, the arrow bitmap is 200×200.
            val bitmapSize = (bitmapSizeRatio * desiredHeight).toInt()
            initializeScaledBitmap(bitmapSize, bitmapSize)

            val leftMargin = arrowXRatio * desiredWidth
            val rightMargin = 0.0f * desiredWidth
            // rightMargin is always 0, so the span runs from 30% of the width to the right edge.
            // At a width of 1000 it is 700 wide, and its centre is at 650.
            val textMaxWidth = (desiredWidth * (1 - rightMargin)) - leftMargin

            val centerX = leftMargin + textMaxWidth / 2

            // At 1000×2000 this gives x = 650 − 70 − 40 = 540, and y = 240.
            val x = (centerX - textMaxWidth * 0.1f - desiredWidth * 0.04f).toInt()
            val y = (desiredHeight * textHeightRatio).toInt()

            initializeTextLayout(x, y, Layout.Alignment.ALIGN_OPPOSITE)
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val topY = (height * arrowYRatio)
            // The arrow's bottom sits 1% of the height above 91%. At a height of 2000 this gives y
            // = 1820 − 20 − 200 = 1600.
            val y = topY - 0.01f * height - bitmapSizeRatio * height
            val leftMargin = arrowXRatio * width
            val rightMargin = 0.0f * width
            val textMaxWidth = (width * (1 - rightMargin)) - leftMargin
            val centerX = leftMargin + textMaxWidth / 2
            // x comes out at 580 for a width of 1000. That is 40 to the right of the value passed
            // to initializeTextLayout, because this line leaves out the 0.04 width term.
            val x = centerX - textMaxWidth * 0.1f

            drawImage(canvas, x, y)
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val topY = (height * arrowYRatio)
            // The text is drawn from x = 0. Its y is the arrow's top at 91%, minus 1% and minus
            // 12% of the height: 1560 at a height of 2000, which is 40 above the arrow's top.
            val y = topY - 0.01f * height - textHeightRatio * height
            drawText(canvas, 0.0F, y)
        }
    }
}
