/*
 * Draws an onboarding step with the same bottom focus box, a small square arrow bitmap just above
 * the box, and a text block above the arrow. onMeasure scales the arrow to a square sized by the
 * view height and lays out the text at 90% of the width. setupFocusBox, setupImage and setupText
 * each rebuild the box top from width and height, then stack their element above it. The spacing
 * steps of 1% of height build on one another, so a change to one shifts everything above it.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SDBOnboardingAmountArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyle, defStyleRes) {


    /**
     * Left edge of the focus box, as a fraction of the view width.
     */
    private val horizontalRatio = 0.06f
    /**
     * Right inset of the focus box; with 0.06 the box spans from 6% to 94% of the width.
     */
    private val boxInsetRatio = 0.06f
    private val cornerRadius = dpToPx(27f)
    /**
     * A height of 2000 gives a 140px square arrow.
     */
    private val bitmapSizeRatio = 0.07f        // bitmap size relative to height
    private val textWidthRatio = 0.9f
    /**
     * Text layout height as a fraction of the view height; 500px at height 2000.
     */
    private val textHeightRatio = 0.25f

    // Bitmap resource ID
    override val BITMAP_ID = R.drawable.onb_arrow_down

    // CMS Keys
    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_bet_amount_cms)

    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_bet_amount_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // A zero width or height skips all setup, so the bitmap and text layout stay as they were.
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)

            // Resize bitmap once based on size ratio
            val bitmapSizePx = (height * bitmapSizeRatio).toInt()
            initializeScaledBitmap(bitmapSizePx, bitmapSizePx)

            initializeTextLayout(
                width = (width * textWidthRatio).toInt(),
                height = (height * textHeightRatio).toInt(),
                verticalAlignment = VerticalAlignment.ALIGN_BOTTOM
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {

            val boxLeft = horizontalRatio * width
            val boxRightAdjusted = (1 - boxInsetRatio) * width
            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)

            // 90% viewport height as reference
            val referenceHeight = height * 0.9f
            val bmpVPadTopRatio = 0.02f
            val boxHeight = referenceHeight * 0.39f

            val desiredBoxHeight =
                minOf(cutoutBoxHeight, 0.36f * boxHeight)

            // Same box formula as in setupImage and setupText; both place their element relative
            // to this top.
            val boxTop = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp) -
                    (boxHeight * 0.35f) - desiredBoxHeight + (bmpVPadTopRatio * height)

            drawFocusBox(
                canvas,
                left = boxLeft,
                top = boxTop,
                right = boxRightAdjusted,
                bottom = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp),
                radiusX = cornerRadius,
                radiusY = cornerRadius
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // Fixed reference height and ratios as base
            val referenceHeight = height * 0.9f
            val bitmapVPadTopRatio = 0.02f
            val boxHeight = referenceHeight * 0.39f

            // The float form of the size set in onMeasure, where it was truncated to an Int.
            val bitmapHeight = height * bitmapSizeRatio
            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)
            val desiredBoxHeight = minOf(cutoutBoxHeight, boxHeight * 0.36f)


            val boxTop = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp) -
            (boxHeight * 0.35f) - desiredBoxHeight + (bitmapVPadTopRatio * height)
            
            // Leaves a gap of 1% of height between the arrow's bottom and the box top, which is
            // 20px at height 2000.
            val drawTop = boxTop - (0.01f * height) - bitmapHeight

            drawImage(
                canvas,
                drawLeft = width * 0.45f ,
                drawTop = drawTop,
            )
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // Fixed reference height and ratios as base
            val referenceHeight = height * 0.9f
            val bitmapVPadTopRatio = 0.02f
            val boxHeight = referenceHeight * 0.39f

            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)
            val desiredBoxHeight = minOf(cutoutBoxHeight, boxHeight * 0.36f)
            val bitmapHeight = height * bitmapSizeRatio
            val textHeight = height * textHeightRatio


            val boxTop = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp) -
                    (boxHeight * 0.35f) - desiredBoxHeight + (bitmapVPadTopRatio * height)

            // Stacks upward from the box top: a 1% gap, the arrow, another 1% gap, then the full
            // text height, so the bottom-aligned text ends just above the arrow. At height 2000
            // the text top is boxTop - 20 - 140 - 20 - 500.
            val drawTop = boxTop - (0.01f * height) - bitmapHeight - (0.01f * height) - (textHeight)


            // The text starts at x = 0 and its layout is 90% of the width, so it does not span the
            // whole view.
            drawText(canvas, left = 0f, top = drawTop)
        }
    }
}
