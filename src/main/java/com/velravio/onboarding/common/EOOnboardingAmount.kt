/*
 * Draws one onboarding step as a focus frame, an image and a bottom-aligned text block on the
 * canvas. onMeasure sizes the bitmap and text layout from the width, and the setup methods
 * recompute the same bitmap height so that image and text line up against the focus box top. Each
 * step is skipped while width or height is zero.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R
import outline.ScaledSum
import outline.ScaledTerm

class EOOnboardingAmount(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Horizontal insets and bottom margin of the focus box, as fractions of the view size. At
     * width 1000 and height 2000 the box spans x 60 to 940, with its bottom at 1710.
     */
    val focusLeftRatio = 0.06f
    val focusRightRatio = 0.06f
    val bottomMarginRatio = 0.145f
    val focusBoxSize = dpToPx(27F)
    val textOffsetRatio = 0.02f
    val textHeightRatio = 0.83f

    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_left_half_cms)
    override val DEFAULT_URL: String = "https://assets.example/cms/assets/brand_left_half.png"
    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_bet_amount_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_bet_amount_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            // The bitmap is 60% of the width and 95% as tall as it is wide, so width 1000 gives
            // 600 by 570. The text layout then gets 490 by 473 (570 × 0.83, truncated).
            val bitmapWidth = (width * 0.6).toInt()
            val bitmapHeight = (bitmapWidth * 0.95).toInt()
            initializeScaledBitmap(bitmapWidth, bitmapHeight)
            initializeTextLayout((width * 0.49f).toInt(), (bitmapHeight * textHeightRatio).toInt(), verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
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

            // focusBoxSize is passed as both trailing size arguments.
            drawFocusBox(
                canvas,
                left, top,
                right, bottom,
                focusBoxSize, focusBoxSize
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val h = height.toFloat()
            // Same formula as in onMeasure, so both must change together or the drawn position
            // drifts from the sized bitmap.
            val bitmapHeight = ((width * 0.6).toInt() * 0.95).toInt()
            // width / 2 is integer division: width 1001 gives 500 − 150.15 = 349.85.
            val x = width / 2 - width * 0.15f
            val y = h * 0.038f + ScaledTerm.of(h, 0.9f, 0.28689998f, (1f - bottomMarginRatio) * h) - (STROKE_WIDTH + bitmapHeight)
            drawImage(canvas, x, y)
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val x = width * textOffsetRatio
            val h = height.toFloat()
            val bitmapHeight = ((width * 0.6).toInt() * 0.95).toInt()
            // The text uses exactly the image's y, so both sit the same distance above the
            // ScaledTerm anchor; only their x differs.
            val y = h * 0.038f + ScaledTerm.of(h, 0.9f, 0.28689998f, (1f - bottomMarginRatio) * h) - (STROKE_WIDTH + bitmapHeight)
            drawText(canvas, x, y)
        }
    }
}
