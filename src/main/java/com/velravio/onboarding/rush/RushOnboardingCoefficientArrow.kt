/*
 * Draws an onboarding overlay with a highlighted box, the up-arrow drawable below it, and a text
 * block below the arrow. onMeasure sizes the bitmap and text layout from the measured size through
 * the base-class initializers. The three setup overrides work out positions from the current width
 * and height. The second value of computeArrowPoints anchors both the image and the text, so
 * changing it moves both together.
 */
package com.velravio.onboarding.rush

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class RushOnboardingCoefficientArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    override val TEXT_KEY: String = context.getString(R.string.onboarding_target_coefficient_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_target_coefficient_text)
    private val boxInset = dpToPx(50f)
    /**
     * Sets both the square arrow size in onMeasure and the vertical gap between the arrow and the
     * text in setupText, so the text follows any change to the arrow size.
     */
    private val bitmapRatio = 0.07f
    private val textWidthRatio = 0.8f
    private val textHeightRatio = 0.07f
    override val BITMAP_ID = com.velravio.sglibrary.R.drawable.onb_arrow_up

    // Vertical bounds of the focus box for the given height
    private fun computeArrowPoints(height: Int): Array<Float> {
        if (width == 0 || height == 0) return emptyArray()
        // Simplified, the result is end + offset/2 followed by end + offset/4, where offset = 0.7
        // * start2. For example, with h = 1000, a 12dp value of 36px and _7sdp = 20px: start =
        // 501, start2 = 481, end = 499 and offset = 336.7, giving [667.35, 583.175].
        val start = 0.465f * height + dpToPx(12f)
        val start2 = start - context.resources.getDimension(R.dimen._7sdp)
        val end = height - context.resources.getDimension(R.dimen._7sdp) - start2
        val offset = start2 * 0.7f
        val offset2 = offset * 0.25f * 2 + offset
        val gap = offset2 / 3
        return arrayOf((offset2 - gap) / 2f + end, (end + offset + end) / 2f - gap / 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // A zero spec size leaves the bitmap and text layout uninitialised for this pass; every
        // draw step has the same zero-size guard.
        if (w == 0 || h == 0) return
        // Takes the offered size whatever the spec mode is. For w = 1080 and h = 2000, the arrow
        // is 140×140 and the text area is 864×140.
        setMeasuredDimension(w, h)
        val bitmapSize = (h * bitmapRatio).toInt()
        initializeScaledBitmap(bitmapSize, bitmapSize)
        val textWidth = (w * textWidthRatio).toInt()
        val textHeight = (h * textHeightRatio).toInt()
        initializeTextLayout(textWidth, textHeight)
    }

    // Horizontal bounds of the focus box, centred within the padded width
    private fun computeBoxEdges(w: Int): Array<Float> {
        if (w == 0 || height == 0) return emptyArray()
        val padding = context.resources.getDimension(R.dimen._7sdp)

        // Padded width. For w = 1080 and padding = 20, right = 1040 and offset = 800.8, so the
        // result is [139.6, 940.4], an equal margin on each side.
        val right = w - padding * 2
        val offset = right * 0.77f
        val left = (right - offset) / 2 + padding
        return arrayOf(left, offset + left)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return

        val boxRange = computeBoxEdges(width)
        val coefArrowRange = computeArrowPoints(height)
        if (boxRange.isEmpty() || coefArrowRange.isEmpty()) return

        // Both axes shrink by 1.2% of the width, not the height; at w = 1080 that is 12.96px per
        // edge.
        val (boxLeftBound, boxRightBound) = (boxRange[0] + (0.012f * width)) to (boxRange[1] - (0.012f * width))
        val (boxTopBound, boxBottomBound) = (coefArrowRange[0] + (0.012f * width)) to (coefArrowRange[1] - (0.012f * width))

        drawFocusBox(canvas, boxLeftBound, boxTopBound, boxRightBound, boxBottomBound, boxInset, boxInset)
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return

        // The arrow starts at 45% of the width.
        val imageLeft = width * (1f - 0.55f)
        val coefArrowTop = computeArrowPoints(height)[1]
        val imageTop = coefArrowTop + height * 0.022f
        drawImage(canvas, imageLeft, imageTop)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return

        val coefArrowTop = computeArrowPoints(height)[1]
        // The term height * bitmapRatio equals the arrow height set in onMeasure, so the text
        // begins 1% of the height below the arrow.
        val textTop = coefArrowTop + height * 0.022f + height * bitmapRatio + height * 0.01f
        drawText(canvas, 0f, textTop)
    }
}
