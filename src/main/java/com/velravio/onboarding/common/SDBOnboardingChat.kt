/*
 * Highlights a narrow rounded box near the top right, draws an image keyed by BITMAP_KEY just
 * below it, and lays out text to its left. getTextBounds gives the box's horizontal span from the
 * width and two dimension resources, and getFocusBounds gives its vertical span from height
 * ratios. onMeasure and every draw hook recompute these spans from the current size rather than
 * storing them. The image is 65% of the height, with its width fixed at 0.3963964 of its height.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

internal class SDBOnboardingChat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private companion object {
        private const val FOCUS_START_Y_RATIO = 0.01f
        private const val FOCUS_END_Y_RATIO = 0.937837f

        private const val TEXT_START_X_RATIO = 0.05f
        private const val TEXT_HORIZONTAL_GAP_RATIO = 0.015f
    }

    private val cornerRadius = dpToPx(8f)

    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_up_full_cms)
    override val DEFAULT_URL: String =
        "https://cdn.example/assets/onboarding_up_full.png"

    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)

    /**
     * Returns [startX, endX]. endX sits _11sdp plus 9.5% of the width in from the right edge, and
     * startX sits a further 8% of the width plus _17sdp to the left. With a width of 1000 and
     * dimensions of 20 and 30 px, this gives endX 885 and startX 775.
     */
    fun getTextBounds(width: Int): Array<Float> {
        val endX = width - (context.resources.getDimension(R.dimen._11sdp) + width * 0.095f)
        val startX = endX - (width * 0.08f) - context.resources.getDimension(R.dimen._17sdp)
        return arrayOf(startX, endX)
    }

    /**
     * Returns [startY, endY], where endY is about 6.2% of the height. For a height of 2000 this is
     * 20 and about 124.3.
     */
    fun getFocusBounds(height: Int): Array<Float> {
        val startY = height * FOCUS_START_Y_RATIO
        val endY = height * (1 - FOCUS_END_Y_RATIO)
        return arrayOf(startY, endY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width == 0 || height == 0) return

        setMeasuredDimension(width, height)

        // Image is 65% of the view height, scaled to its width-to-height ratio
        val imageHeight = (height * 0.65f).toInt()
        // With a height of 2000 the image is 1300 tall and 515 wide.
        val imageWidth = (imageHeight * 0.3963964f).toInt()
        initializeScaledBitmap(imageWidth, imageHeight)

        // The text width is the space left of startX, minus a 5% margin and a 1.5% gap. With
        // startX at 775 and a width of 1000, it is 710.
        val textAvailableWidth = getTextBounds(width)[0] - (TEXT_START_X_RATIO + TEXT_HORIZONTAL_GAP_RATIO) * width
        // The text height is endY + startY, which is about 144.3 for a height of 2000.
        val textAvailableHeight = getFocusBounds(height)[1] + getFocusBounds(height)[0]
        initializeTextLayout(textAvailableWidth.toInt(), textAvailableHeight.toInt(), verticalAlignment = VerticalAlignment.ALIGN_CENTER)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return

        val left = getTextBounds(width)[1]  // endX
        val right = getTextBounds(width)[0] // startX
        val top = getFocusBounds(height)[0]
        val bottom = getFocusBounds(height)[1]
        // The call passes startX, top, endX and bottom, in that order.
        drawFocusBox(canvas, right, top, left, bottom, cornerRadius, cornerRadius)
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return

        val imageHeight = (height * 0.65f).toInt()
        val imageWidth = (imageHeight * 0.3963964f).toInt()
        // The image's right edge lines up with the box's startX, and its top sits 3% of the height
        // below the box.
        val x = getTextBounds(width)[0] - imageWidth
        val y = getFocusBounds(height)[1] + height * 0.03f
        drawImage(canvas, x, y)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return

        val textX = getTextBounds(width)[0] - (width * TEXT_HORIZONTAL_GAP_RATIO)
        // This is only a tiny fraction of endY, about 0.37 px for a height of 2000, so the text
        // starts at the top.
        val textY = getFocusBounds(height)[1] * 0.003f
        val textWidth = getTextBounds(width)[0] - (TEXT_START_X_RATIO + TEXT_HORIZONTAL_GAP_RATIO) * width
        // textX - textWidth simplifies to 0.05 * width, so the text's left edge always sits at
        // TEXT_START_X_RATIO of the width, whatever the resource dimensions are.
        drawText(canvas, textX - textWidth, textY)
    }
}
