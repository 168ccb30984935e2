/*
 * Draws an onboarding step with the same small focus box near the top-right corner as
 * RushOnboardingChat, a square arrow drawable under it, and the chat text across the width below
 * the arrow. onMeasure sizes the bitmap and the text layout. The setup methods recompute positions
 * at draw time, so bitmapSizeFactor sets both the arrow's size and where the text begins.
 */
package com.velravio.onboarding.rush

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class RushOnboardingChatArrow @JvmOverloads constructor(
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
    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)

    override val BITMAP_ID: Int = R.drawable.onb_arrow_up
    val bitmapSizeFactor = 0.07f
    val cornerRadius = dpToPx(5f)
    val textXFactor = 0.05f
    /**
     * This is 0.9 of the width, which leaves the 5% textXFactor margin on each side.
     */
    val textWidthFactor = 1f - 2f * 0.05f
    val textTopFactor = 0.07f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight)

            // The arrow is square, 7% of the height on each side, so 70 px for a 1000 px tall
            // view.
            val bitmapSize = (measuredHeight.toFloat() * bitmapSizeFactor).toInt()
            initializeScaledBitmap(bitmapSize, bitmapSize)

            initializeTextLayout(
                (measuredWidth.toFloat() * textWidthFactor).toInt(),
                (measuredHeight.toFloat() * textTopFactor).toInt()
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

        val horizontalBounds = computeHorizontalBounds(width)

        // x is the box centre minus two thirds of the box width; with width 1000 and the
        // dimensions left out, the box spans 860 to 940, so x is about 846.7.
        drawImage(
            canvas,
            (horizontalBounds[0] + horizontalBounds[1]) / 2 - (horizontalBounds[1] - horizontalBounds[0]) / 1.5f,
            computeVerticalBounds(height)[1] + height * 0.01f
        )
    }

    override fun setupText(canvas: Canvas?) {
        if (width == 0 || height == 0) return

        // y is the arrow's y (box bottom plus 1% of the height), plus the arrow's height, plus
        // another 1% gap.
        drawText(
            canvas,
            textXFactor * width,
            computeVerticalBounds(height)[1] + height * 0.01f + bitmapSizeFactor * height + height * 0.01f
        )
    }

    /**
     * Uses the same arithmetic as RushOnboardingChat, so the focus box sits in the same place on
     * both screens.
     */
    fun computeHorizontalBounds(width: Int): Array<Float> {
        val currencyWidth = 0.08f * width.toFloat()
        val right = width.toFloat() - (0.06f * width.toFloat() + context.resources.getDimension(R.dimen._20sdp))
        val left = right - currencyWidth - context.resources.getDimension(R.dimen._15sdp)
        return arrayOf(left, right)
    }

    fun computeVerticalBounds(height: Int): Array<Float> {
        val innerHeight = 0.07f * height.toFloat()
        val inset = STROKE_WIDTH + 0.002f * innerHeight
        return arrayOf(inset, innerHeight - inset)
    }
}
