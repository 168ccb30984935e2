/*
 * Draws one onboarding step: a small rounded focus box near the top-right corner, an image tied to
 * BITMAP_KEY and DEFAULT_URL placed below the box, and the chat text to the box's left. onMeasure
 * sizes the bitmap and the text layout from the measured size. Each setup method then recomputes
 * positions from width and height, using the same two bounds helpers.
 */
package com.velravio.onboarding.rush

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class RushOnboardingChat @JvmOverloads constructor(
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
    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_up_full_cms)
    override val DEFAULT_URL: String = "https://cdn.example/cms/assets/brand_up_full.png"
    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)

    val cornerRadius = dpToPx(8f)
    val textStartFactor = 0.05f
    val textGapFactor = 0.015f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight)

            val imageWidth = (measuredHeight.toFloat() * 0.65f).toInt()
            initializeScaledBitmap((imageWidth.toFloat() * 0.3963964f).toInt(), imageWidth)

            val verticalBounds = computeVerticalBounds(measuredHeight)
            val horizontalBounds = computeHorizontalBounds(measuredWidth)
            // The text runs from textStartFactor of the width up to a textGapFactor gap before the
            // box, so for width 1000 its width is the box's left edge minus 65.
            val totalTextWidth = horizontalBounds[0] - (textStartFactor + textGapFactor) * measuredWidth

            // Top bound plus bottom bound always sums to 7% of the height whatever STROKE_WIDTH
            // is, for example 70 for height 1000.
            initializeTextLayout(
                totalTextWidth.toInt(),
                (verticalBounds[0] + verticalBounds[1]).toInt(),
                alignment = DynamicOnboardingScreenBasicBase.VerticalAlignment.ALIGN_CENTER
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        val horizontalBounds = computeHorizontalBounds(width)
        val verticalBounds = computeVerticalBounds(height)

        drawFocusBox(
            canvas,
            horizontalBounds[0],
            verticalBounds[0],
            horizontalBounds[1],
            verticalBounds[1],
            cornerRadius,
            cornerRadius
        )
    }

    override fun setupImage(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        val verticalBounds = computeVerticalBounds(height)
        val horizontalBounds = computeHorizontalBounds(width)

        // x subtracts the same truncated value passed first to initializeScaledBitmap in
        // onMeasure, which is 257 for height 1000; y lies 3% of the height below the box's bottom
        // bound.
        drawImage(
            canvas,
            horizontalBounds[0] - ((height * 0.65f).toInt() * 0.3963964f).toInt(),
            verticalBounds[1] + height * 0.03f
        )
    }

    override fun setupText(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        val horizontalBounds = computeHorizontalBounds(width)

        // The x expression reduces to textStartFactor times width, the same text start that
        // onMeasure assumed when it sized the text.
        drawText(
            canvas,
            horizontalBounds[0] - width * textGapFactor - (horizontalBounds[0] - (textStartFactor + textGapFactor) * width),
            computeVerticalBounds(height)[1] * 0.002f
        )
    }

    /**
     * With width 1000 and the sdp dimensions left out, right is 940 and left is 860, giving a 6%
     * margin and a box 8% of the width wide; each is then widened by its dimension resource.
     */
    fun computeHorizontalBounds(width: Int): Array<Float> {
        val currencyWidth = 0.08f * width.toFloat()
        val right = width.toFloat() - (0.06f * width.toFloat() + context.resources.getDimension(R.dimen._20sdp))
        val left = right - currencyWidth - context.resources.getDimension(R.dimen._15sdp)
        return arrayOf(left, right)
    }

    /**
     * Both bounds are inset into a band 7% of the height tall, by STROKE_WIDTH plus 0.2% of that
     * band.
     */
    fun computeVerticalBounds(height: Int): Array<Float> {
        val innerHeight = 0.07f * height.toFloat()
        val inset = STROKE_WIDTH + 0.002f * innerHeight
        return arrayOf(inset, innerHeight - inset)
    }
}
