/*
 * Draws an onboarding step with a square arrow image above a focus box and a text block above the
 * arrow. Sizes come from the measured height in onMeasure. setupImage and setupText stack upward
 * from the same ScaledTerm anchor used for the box top, each leaving a gap of 1% of the height.
 * Nothing is sized or drawn while either dimension is zero.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R
import outline.ScaledSum
import outline.ScaledTerm

class EOOnboardingAmountArrow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    val focusLeftRatio = 0.06f
    val focusRightRatio = 0.06f
    val bottomMarginRatio = 0.145f
    val focusBoxSize = dpToPx(27F)

    val bitmapSizeRatio = 0.07f
    val textWidthRatio = 0.9f
    val textHeightRatio = 0.25f

    override val BITMAP_ID = R.drawable.onb_arrow_down
    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_bet_amount_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_bet_amount_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            // The arrow is square at 7% of the height, so height 2000 gives 140 px. The text
            // layout is 90% of the width by 25% of the height, for example 900 by 500 for a 1000
            // by 2000 view.
            val bitmapSize = (height * bitmapSizeRatio).toInt()
            initializeScaledBitmap(bitmapSize, bitmapSize)
            initializeTextLayout((width * textWidthRatio).toInt(), (height * textHeightRatio).toInt(), verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val h = height.toFloat()
            val left = width * focusLeftRatio
            // Top edge is derived from the bottom edge and the view height
            val top = ScaledSum.of(h, 0.038f, ScaledTerm.of(h, 0.9f, 0.28689998f, (1f - bottomMarginRatio) * h))
            val right = (1f - focusRightRatio) * width
            val bottom = (1f - bottomMarginRatio) * height

            drawFocusBox(canvas, left, top, right, bottom, focusBoxSize, focusBoxSize)
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val x = width * 0.45f
            val h = height.toFloat()
            // At h 2000 this is 160 px above the anchor: a 20 px gap plus the 140 px arrow.
            val y = 0.038f * h + ScaledTerm.of(h, 0.9f, 0.28689998f, (1f - bottomMarginRatio) * h) - 0.01f * h - h * bitmapSizeRatio
            drawImage(canvas, x, y)
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val x = 0f
            val h = height.toFloat()
            // Continues the stack upward: at h 2000 the text starts 20 + 140 + 20 + 500 = 680 px
            // above the anchor, which leaves a second 1% gap under the arrow.
            val y = 0.038f * h + ScaledTerm.of(h, 0.9f, 0.28689998f, (1f - bottomMarginRatio) * h) - h * 0.01f - h * bitmapSizeRatio - height * 0.01f - (height * textHeightRatio)
            drawText(canvas, x, y)
        }
    }
}
