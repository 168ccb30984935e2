/*
 * Draws an onboarding overlay that highlights a small box near the top-right corner, places a tall
 * bitmap below and left of it, and puts vertically centred text in the space to its left. The box
 * edges come from chatHorizontalBounds and chatVerticalBounds, which onMeasure and every draw step
 * recompute from the view size so the image and text stay aligned with the box. The image width
 * expression appears both in onMeasure and in setupImage, and the two must stay identical.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SMOnboardingChat @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val offsetRatio = 0.01f
    private val focusRadius = dpToPx(8f)
    private val textPadding = 0.05f
    private val textGap = 0.015f

    private val imageRatio = 0.65f

    override val DEFAULT_TEXT = context.getString(R.string.onboarding_chat_text)
    override val TEXT_KEY = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_URL: String = "https://assets.example/cms/assets/brand_up_full.png"
    override val BITMAP_KEY = context.getString(R.string.onboarding_brand_up_full_cms)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if(width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            val dynamicImageHeight = (imageRatio * height).toInt()
            // Width follows from height by a fixed factor; setupImage repeats this exact
            // expression so that the image's right edge meets the box.
            val dynamicImageWidth = (dynamicImageHeight * 0.3963964f).toInt()
            initializeScaledBitmap(dynamicImageWidth, dynamicImageHeight)

            // The text area runs from 5% of width to 1.5% of width short of the box's left edge.
            val dynamicTextWidth = (chatHorizontalBounds(width)[0] - (textPadding + textGap) * width).toInt()
            // This is the sum of the top and bottom coordinates, which is 0.07 of height, taller
            // than the box itself at 0.05 of height.
            val dynamicTextHeight = (chatVerticalBounds(height)[0] + chatVerticalBounds(height)[1]).toInt()
            initializeTextLayout(
                dynamicTextWidth,
                dynamicTextHeight,
                verticalAlignment = VerticalAlignment.ALIGN_CENTER
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if(width != 0 && height != 0) {
            drawFocusBox(
                canvas,
                chatHorizontalBounds(width)[0],
                chatVerticalBounds(height)[0],
                chatHorizontalBounds(width)[1],
                chatVerticalBounds(height)[1],
                focusRadius,
                focusRadius
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if(width != 0 && height != 0) {
            val dynamicDefaultYTranslation = chatVerticalBounds(height)[1] + 0.03f * height
            // The box's left edge minus the bitmap width puts the image's right edge on the box's
            // left edge; Y is set to 3% of height below the box bottom.
            val dynamicDefaultXTranslation = (chatHorizontalBounds(width)[0] - ((imageRatio * height).toInt() * 0.3963964f).toInt())
            drawImage(canvas, dynamicDefaultXTranslation, dynamicDefaultYTranslation)
        }
    }

    override fun setupText(canvas: Canvas) {
        if(width != 0 && height != 0) {
            // Simplifies to textPadding * width, the left end of the text area sized in onMeasure.
            val dynamicDefaultXTraslation = (chatHorizontalBounds(width)[0] - textGap * width) - (chatHorizontalBounds(width)[0] - (textPadding + textGap) * width)
            val dynamicDefaultYTraslation = 0.003f * chatVerticalBounds(height)[1]
            drawText(canvas, dynamicDefaultXTraslation, dynamicDefaultYTraslation)
        }
    }

    // Left and right edges of the chat focus box.
    private fun chatHorizontalBounds(availableWidth: Int) : Array<Float> {
        // E.g. width 1000 with _12sdp resolving to 30px gives right = 1000 - 30 - 95 = 875, and
        // with _16sdp at 40px, left = 875 - 80 - 40 = 755.
        val right = availableWidth - (context.resources.getDimension(R.dimen._12sdp) + 0.095f * availableWidth)
        val left = right - availableWidth * 0.08f - context.resources.getDimension(R.dimen._16sdp)
        return arrayOf(left, right)
    }

    // Top and bottom edges of the chat focus box.
    private fun chatVerticalBounds(availableHeight: Int) : Array<Float> {
        val top = offsetRatio * availableHeight
        // Bottom lands at 0.06 of height, so the box height is (0.07 - 2 * offsetRatio) of height.
        val bottom = (0.07f - offsetRatio) * availableHeight
        return arrayOf(top, bottom)
    }
}
