/*
 * Highlights a short box near the top right of the view, draws an image below it whose right edge
 * meets the box's left edge, and places text to the left of the box. computeBoxEdges and
 * computeStrokeInsets are shared by measurement and drawing and are recomputed on each call.
 * setupImage repeats the image-size arithmetic from onMeasure, so the two have to match.
 */
package com.velravio.onboarding.spin2win

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SWOnboardingChat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {
    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_up_full_cms)
    override val DEFAULT_URL =
        "https://cdn.example/games/assets/brand_up_full.png"

    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)
    private val boxInset = dpToPx(8f)
    private val leftRatio = 0.05f
    private val rightRatio = 0.015f

    // Left and right bounds of the chat focus box
    private fun computeBoxEdges(w: Int): Array<Float> {
        // The right edge sits 0.104w plus _23sdp from the right. The left edge is a further 0.072w
        // plus _15sdp in.
        val vector = w - (w * 0.104f + context.resources.getDimension(R.dimen._23sdp))
        return arrayOf(vector - w * 0.072f - context.resources.getDimension(R.dimen._15sdp), vector)
    }

    // Top and bottom bounds of the chat focus box, inset by the stroke width
    private fun computeStrokeInsets(h: Int): Array<Float> {
        val boxHeight = h * 0.0738f
        // At h = 2000, boxHeight is 147.6 and the inset is STROKE_WIDTH + 0.2952.
        val inset = STROKE_WIDTH + 0.002f * boxHeight
        return arrayOf(inset, boxHeight - inset)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (w == 0 || h == 0) return
        setMeasuredDimension(w, h)
        val imageHeight = (h * 0.65f).toInt()
        // At h = 2000 the image is 1300 tall and 515 wide.
        val imageWidth = (imageHeight * 0.3963964f).toInt()
        initializeScaledBitmap(imageWidth, imageHeight)
        // The text runs from 0.05w up to 0.015w short of the box's left edge.
        val textWidth = computeBoxEdges(w)[0] - (leftRatio + rightRatio) * w
        val textTop = computeStrokeInsets(h)[1]
        val textBottom = computeStrokeInsets(h)[0]
        // The stroke insets cancel in the sum, so the text height is boxHeight truncated (147 at h
        // = 2000). Centring then aligns the text with the box.
        initializeTextLayout(textWidth.toInt(), (textBottom + textTop).toInt(), verticalAlignment = VerticalAlignment.ALIGN_CENTER)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val left = computeBoxEdges(width)[0]
        val right = computeBoxEdges(width)[1]
        val top = computeStrokeInsets(height)[0]
        val bottom = computeStrokeInsets(height)[1]
        drawFocusBox(
            canvas,
            left,
            top,
            right,
            bottom,
            boxInset,
            boxInset
        )
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val imageTop = computeStrokeInsets(height)[1] + height * 0.03f
        // Recomputes the image width with the same truncations as onMeasure, so the image's right
        // edge lands on the box's left edge.
        drawImage(canvas, computeBoxEdges(width)[0] - ((height * 0.65f).toInt() * 0.3963964f).toInt(), imageTop)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val textStart = computeBoxEdges(width)[0] - width * rightRatio
        // The x value simplifies to leftRatio * width = 0.05w. The y value is nearly 0, so the
        // layout starts at the top of the view, level with the box.
        drawText(canvas, textStart - (computeBoxEdges(width)[0] - (leftRatio + rightRatio) * width), computeStrokeInsets(height)[1] * 0.002f)
    }
}
