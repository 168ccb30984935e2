/*
 * Draws an onboarding step with a wide rounded focus box, the BITMAP_KEY image above the box's top
 * bound, and the coefficient text at the left edge. onMeasure sizes the bitmap from the width and
 * the text layout from the bitmap's height. setupImage and setupText recompute that same height to
 * place both above the box. The box bounds pass through WidthOffset and WidthShift before drawing.
 */
package com.velravio.onboarding.rush

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R
import offsets.WidthOffset
import outlines.ScaleMath
import outlines.WidthShift

class RushOnboardingCoefficient @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_left_half_cms)
    override val DEFAULT_URL: String = "https://cdn.example/cms/assets/brand_left_half.png"
    override val TEXT_KEY: String = context.getString(R.string.onboarding_target_coefficient_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_target_coefficient_text)

    val cornerRadius = dpToPx(50f)
    val bitmapWidthFactor = 0.58f
    val textXFactor = 0.02f
    val textYFactor = 0.84f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight)

            val bitmapWidth = measuredWidth.toFloat() * bitmapWidthFactor
            // The bitmap height is 95% of its width, so a 1000 px wide view gets a 580 by 551
            // bitmap.
            val bitmapHeight = (bitmapWidth * 0.95f).toInt()
            initializeScaledBitmap(
                bitmapWidth.toInt(),
                bitmapHeight
            )

            // The text gets 42% of the width; its second argument is 84% of the bitmap height,
            // which is 462 for that view, with bottom alignment.
            initializeTextLayout(
                (measuredWidth.toFloat() * 0.42f).toInt(),
                (bitmapHeight * textYFactor).toInt(),
                alignment = DynamicOnboardingScreenBasicBase.VerticalAlignment.ALIGN_BOTTOM
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        val horizontalBounds = computeHorizontalBounds(width)
        val verticalBounds = computeVerticalBounds(height)

        // The bounds helpers return empty arrays for a zero size, and this check guards the index
        // reads below.
        if (horizontalBounds.isEmpty() || verticalBounds.isEmpty()) return

        drawFocusBox(
            canvas,
            WidthOffset.offset(width, 0.012f, horizontalBounds[0]),
            WidthOffset.offset(width, 0.012f, verticalBounds[0]),
            WidthShift.shift(width, 0.012f, horizontalBounds[1]),
            WidthShift.shift(width, 0.012f, verticalBounds[1]),
            cornerRadius,
            cornerRadius
        )
    }

    override fun setupImage(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        val verticalBounds = computeVerticalBounds(height)

        // y is the box top minus STROKE_WIDTH and minus the bitmap height, recomputed with the
        // same truncation onMeasure used, so the image sits one bitmap height plus the stroke
        // above the box top.
        drawImage(
            canvas,
            width.toFloat() * 0.3f,
            verticalBounds[0] - (STROKE_WIDTH + (width.toFloat() * bitmapWidthFactor * 0.95f).toInt())
        )
    }

    override fun setupText(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        // This uses the same y as setupImage, so the text and the image share a top line; x is 2%
        // of the width, against the image's 30%.
        drawText(
            canvas,
            width.toFloat() * textXFactor,
            computeVerticalBounds(height)[0] - (STROKE_WIDTH + (width.toFloat() * bitmapWidthFactor * 0.95f).toInt())
        )
    }

    /**
     * The box takes 77% of the width left after a _7sdp inset on each side and is centred; with
     * width 1000 and a 20 px inset it spans 130.4 to 869.6.
     */
    fun computeHorizontalBounds(width: Int): Array<Float> {
        if (width == 0 || height == 0) return arrayOf()

        val inset = context.resources.getDimension(R.dimen._7sdp)
        val availableWidth = width - inset * 2f
        val boxWidth = 0.77f * availableWidth
        val left = (availableWidth - boxWidth) / 2f + inset
        return arrayOf(left, boxWidth + left)
    }

    fun computeVerticalBounds(height: Int): Array<Float> {
        if (width == 0 || height == 0) return arrayOf()

        // The _7sdp terms cancel in heightDiff, which works out to 0.535 of the height minus 12
        // dp.
        val minY = 0.465f * height.toFloat() + dpToPx(12f) - context.resources.getDimension(R.dimen._7sdp)
        val heightDiff = height.toFloat() - context.resources.getDimension(R.dimen._7sdp) - minY
        val boxHeight = minY * 0.7f
        val resultHeight = ScaleMath.scale(boxHeight, 0.25f, 2f, boxHeight)
        val thirdHeight = resultHeight / 3f

        // The top bound reduces to heightDiff plus a third of resultHeight. The bottom bound
        // reduces to heightDiff plus half of boxHeight minus a sixth of resultHeight.
        return arrayOf(
            (resultHeight - thirdHeight) / 2f + heightDiff,
            (heightDiff + boxHeight + heightDiff) / 2f - thirdHeight / 2f
        )
    }
}
