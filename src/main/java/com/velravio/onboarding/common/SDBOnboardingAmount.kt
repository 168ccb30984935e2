/*
 * Draws an onboarding step with three parts: a rounded focus box near the bottom, a scaled bitmap
 * just above it, and a text block whose top lines up with the bitmap's top. onMeasure scales the
 * bitmap and builds the text layout once the view has a non-zero size. On each draw, the three
 * setup methods recompute the same box geometry from width and height. The bitmap size and the
 * box-top formula are repeated in several methods, so they must be changed together or the image
 * and text drift off the box.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SDBOnboardingAmount @JvmOverloads constructor(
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
    /**
     * Passed as both radiusX and radiusY, so the box corners are circular arcs.
     */
    private val cornerRadius = dpToPx(27f)

    override val DEFAULT_URL: String = "https://assets.example/cms/brand_left_half.png"

    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_bet_amount_text)

    // CMS Keys
    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_bet_amount_cms)

    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_left_half_cms)

    private val textOffsetRatio = 0.02f            // Text margin
    /**
     * Text layout height as a fraction of the scaled bitmap height, not of the view height.
     */
    private val textHeightRatio = 0.83f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // A zero width or height skips all setup, so the bitmap and text layout stay as they were.
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)

            // A 1000x2000 view gives a 600x570 bitmap and a 490x473 text layout; setupImage and
            // setupText repeat these formulas to position both.
            val totalBitmapWidth = (width * 0.6).toInt()
            val bitmapResizeHeight = (totalBitmapWidth * 0.95).toInt()
            initializeScaledBitmap(totalBitmapWidth, bitmapResizeHeight)

            // Bottom alignment is requested inside a layout that is 0.83 of the bitmap height, so
            // the layout ends above the level of the image's bottom edge.
            initializeTextLayout(
                width = (width * 0.49f).toInt(),
                height = (bitmapResizeHeight * textHeightRatio).toInt(),
                verticalAlignment = VerticalAlignment.ALIGN_BOTTOM,
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val boxRight = (1 - boxInsetRatio) * width
            val boxLeft = horizontalRatio * width
            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)

            // 90% viewport height as reference
            val referenceHeight = height * 0.9f
            val bmpVPadTopRatio = 0.02f
            // referenceHeight * 0.39 is 0.351 of the height; a height of 2000 gives 702, and 0.36
            // of that is about 253.
            val boxHeight = referenceHeight * 0.39f

            // Capped by the _80sdp dimension, so on tall screens the box stops growing with
            // height.
            val desiredBoxHeight = minOf(cutoutBoxHeight, boxHeight * 0.36f)


            // The box bottom is fixed at 91% of height minus _4sdp. The top is that bottom minus
            // 35% of boxHeight and minus desiredBoxHeight, then moved down by 2% of height; at
            // height 2000, top = bottom - 245.7 - desiredBoxHeight + 40.
            val boxTop = height * 0.91f - context.resources.getDimension(R.dimen._4sdp) -
                    (boxHeight * 0.35f) - desiredBoxHeight + (bmpVPadTopRatio * height)

            drawFocusBox(
                canvas,
                left = boxLeft,
                top = boxTop,
                right = boxRight,
                bottom = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp),
                radiusX = cornerRadius,
                radiusY = cornerRadius
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val desiredImageHeightRatio = 0.95 // desired image height as % of bitmap width

            val bitmapWidth = (width * 0.6).toInt()
            val targetHeight = (bitmapWidth * desiredImageHeightRatio).toInt()
            // Fixed reference height and ratios as base
            val referenceHeight = height * 0.9f
            val bitmapVPadTopRatio = 0.02f
            val boxHeight = referenceHeight * 0.39f

            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)
            val desiredBoxHeight = minOf(cutoutBoxHeight, boxHeight * 0.36f)


            val boxTop = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp) -
            (boxHeight * 0.35f) - desiredBoxHeight + (bitmapVPadTopRatio * height)
            
            // Puts the image's bottom edge STROKE_WIDTH above the box top, so the image clears the
            // box outline.
            val imageTop = boxTop - (STROKE_WIDTH + targetHeight)

            // width / 2 is integer division; drawLeft works out to about 35% of the width, e.g.
            // 350 at width 1000.
            drawImage(
                canvas,
                drawLeft = width / 2 - (width * 0.15f),
                drawTop = imageTop,
            )
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {

            // The text starts at 2% of the width, left of the image, and its layout is 49% wide.
            val boxLeft = width * textOffsetRatio

            val referenceHeight = height * 0.9f
            val TextVPadTopRatio = 0.02f
            val boxHeight = referenceHeight * 0.39f

            val cutoutBoxHeight = context.resources.getDimension(R.dimen._80sdp)
            val desiredBoxHeight = minOf(cutoutBoxHeight, 0.36f * boxHeight)


            val boxTop = (height * 0.91f) - context.resources.getDimension(R.dimen._4sdp) -
                    (boxHeight * 0.35f) - desiredBoxHeight + (TextVPadTopRatio * height)

            val bitmapWidth = (width * 0.6).toInt()
            val bitmapResizeHeightRatio = 0.95
            val bitmapHeight = (bitmapWidth * bitmapResizeHeightRatio).toInt()

            // Same formula as imageTop, so the text layout starts level with the image top and,
            // being 0.83 of the bitmap height tall, ends before reaching the box.
            val textTopYPosition = boxTop - (STROKE_WIDTH + bitmapHeight)


            drawText(canvas, left = boxLeft, top = textTopYPosition)
        }
    }
}
