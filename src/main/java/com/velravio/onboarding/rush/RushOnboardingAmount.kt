/*
 * Lays out an onboarding screen whose focus box frames a band derived from the view height, with
 * an image and bottom-aligned text placed above it. onMeasure sizes the bitmap and text area from
 * the width. getFocusEdges turns the height into the box's vertical edges, and setupImage and
 * setupText set their own top from the box's top edge, so all three stay tied to the box.
 */
package com.velravio.onboarding.rush

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import boxmath.LeadingFocusEdge
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R
import floatmath.FocusExtent
import floatmath.TrailingFocusEdge

class RushOnboardingAmount @JvmOverloads constructor(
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
    override val BITMAP_KEY = context.getString(R.string.onboarding_brand_left_half_cms)

    override val TEXT_KEY = context.getString(R.string.onboarding_enter_bet_amount_cms)

    override val DEFAULT_URL = "https://assets.example/cms/brand_left_half.png"

    override val DEFAULT_TEXT = context.getString(R.string.onboarding_enter_bet_amount_text)

    /**
     * The same value fills both final arguments of drawFocusBox.
     */
    private val focusStroke = dpToPx(50f)
    private val imageWidthRatio = 0.58f
    private val textLeftRatio = 0.02f
    private val textWidthRatio = 0.84f
    
    // Top and bottom edges of the focus box for the given view height; empty when the height is 0
    fun getFocusEdges(height: Int): Array<Float> {
        if (height == 0) return Array(0) { 0.0F }
        // These are y positions built from the height: circleTop is the chip centre less the _7sdp
        // dimension, and circleBottom is the height left after subtracting that dimension and
        // circleTop.
        val xChipCenter = height * 0.465f + dpToPx(12f)
        val xCircleTop = xChipCenter - context.resources.getDimension(R.dimen._7sdp) 
        val xCircleBottom =  height - context.resources.getDimension(R.dimen._7sdp) - xCircleTop 
        // The amount band begins 70% of circleTop below circleBottom, and this offset also feeds
        // FocusExtent.compute.
        val amountOffset = xCircleTop * 0.7f
        val xAmountTop = xCircleBottom + amountOffset
        val focusBoxSpan = FocusExtent.compute(amountOffset, 0.25f, 2f, amountOffset)
        val focusBoxAdjustment = focusBoxSpan / 3f
        // Top is the band midpoint moved down by span/6. Bottom is amountTop less span/3, since
        // span minus a third, halved, is span/3.
        return arrayOf(focusBoxAdjustment / 2f + (xCircleBottom + xAmountTop) / 2f, xAmountTop - (focusBoxSpan - focusBoxAdjustment) / 2f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (parentWidth == 0 || parentHeight == 0) return
        setMeasuredDimension(parentWidth, parentHeight)
        val scaledImageWidth = imageWidthRatio * parentWidth
        val scaledImageHeight = (scaledImageWidth * 0.95f).toInt()
        initializeScaledBitmap(scaledImageWidth.toInt(), scaledImageHeight)
        val scaledTextBoundWidth = (parentWidth * 0.42f).toInt()
        // Width 1000 gives a 580 x 551 image and a 420 x 462 text area.
        val scaledTextBoundHeight = (scaledImageHeight * textWidthRatio).toInt()
        initializeTextLayout(scaledTextBoundWidth, scaledTextBoundHeight, verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val xCoordinates: Array<Float> = if (width == 0) {
            Array(0) { 0.0F }
        } else {
            val margin = context.resources.getDimension(R.dimen._7sdp)
            val availableWidth = width - margin * 2f
            val boxWidth = 0.77f * availableWidth
            // Centres the box between the margins: width 1000 with a 20 px margin gives 960
            // available, a 739.2 box, and edges at 110.4 and 849.6.
            val boxLeft = (availableWidth - boxWidth) / 2f + margin
            arrayOf(boxLeft, boxWidth + boxLeft)
        }
        val yCoordinates = getFocusEdges(height)
        if (xCoordinates.isEmpty() || yCoordinates.isEmpty()) return
        // Each edge, the vertical ones too, goes through the edge helpers with the view width and
        // 0.012.
        drawFocusBox(canvas, LeadingFocusEdge.adjust(width, 0.012f, xCoordinates[0]), LeadingFocusEdge.adjust(width, 0.012f, yCoordinates[0]), TrailingFocusEdge.adjust(width, 0.012f, xCoordinates[1]), TrailingFocusEdge.adjust(width, 0.012f, yCoordinates[1]), focusStroke, focusStroke)
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val xImageLeft = 0.3f * width
        // Matches the bitmap height from onMeasure (0.58 x 0.95 of the width), so the image ends
        // STROKE_WIDTH above the box top.
        val scaledImageWidth = (width * imageWidthRatio * 0.95f).toInt()
        val xImageBottom = getFocusEdges(height)[0] - (scaledImageWidth.toFloat() + STROKE_WIDTH)
        drawImage(canvas, xImageLeft, xImageBottom)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val scaledImageWidth = (width * imageWidthRatio * 0.95f).toInt()
        // Uses the image's top, so the bottom-aligned text ends 0.84 of the image height below it.
        val xTextTop = getFocusEdges(height)[0] - (STROKE_WIDTH + scaledImageWidth.toFloat())
        drawText(canvas, width * textLeftRatio, xTextTop)
    }
}
