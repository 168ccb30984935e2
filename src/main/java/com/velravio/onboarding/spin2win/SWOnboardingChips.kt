/*
 * Draws an onboarding overlay that highlights a pill-shaped chip row under the game board and a
 * cell of the board's amount grid. A tall bitmap sits above the row with text beside it. Vertical
 * placement comes from getChipRange together with SWOnboardingBoard's BOX_* constants. onMeasure
 * and the setup methods recompute the same image size, width·0.58 then ·2.221198, each truncated
 * to Int, so those formulas must change together.
 */
package com.velravio.onboarding.spin2win

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import endedge.EndEdge
import startedge.StartEdge
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SWOnboardingChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val boxWidthRatio = 0.64512f
    /**
     * This radius is far larger than the box's height, so the corners are as round as the box
     * allows.
     */
    private val boxCornerRadius = 10000f
    private val imageRatio = 0.58f
    private val textMarginRatio = 0.05f
    private val textHeightRatio = 0.41f

    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_right_full_cms)
    override val TEXT_KEY: String =
        context.getString(R.string.onboarding_select_chips_wager_cms)
    override val DEFAULT_TEXT: String =
        context.getString(R.string.onboarding_select_chips_wager_text)
    override val DEFAULT_URL: String =
        "https://cdn.example/games/cms/assets/brand_right_full.png"

    // Vertical bounds (top, bottom) of the chip row, centred below the board
    fun getChipRange(height: Int): Array<Float> {
        val chipHeight = 0.1f * height * 0.9f
        val boxTop = (1 - SWOnboardingBoard.BOX_DOWN) * height
        // Centres the chip plus a _10sdp gap in the space between boxTop and 90% of the height.
        // For example, at height 2000 with boxTop 1400 and a gap of 20, chipHeight is 180 and top
        // = (1800−1400−200)/2+1400 = 1500, so bottom = 1680.
        val top: Float = (height * 0.9f - boxTop - (context.resources.getDimension(R.dimen._10sdp) + chipHeight)) / 2 + boxTop
        val bottom: Float = chipHeight + top
        return arrayOf(top, bottom)
    }

    override  fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val boxWidth = width * boxWidthRatio
            // The box is centred on the width after removing _5sdp, which shifts it half that
            // amount to the left.
            val left = (width - boxWidth  - context.resources.getDimension(R.dimen._5sdp)) / 2
            val right = boxWidth + left
            val top = getChipRange(height)[0]
            val bottom = getChipRange(height)[1]
            val amountLeft = width * 0.51f
            val amountRight = SWOnboardingBoard.BOX_WIDTH * width * 0.1467f + amountLeft
            val rowTop = SWOnboardingBoard.BOX_UP * height + height * 0.01f + dpToPx(2f)
            // The amount cell lies three grid rows (each 4.8438% of height) below the board's
            // first row, plus 2dp. It is one row tall and starts at 51% of the width.
            val amountTop = 3 * 0.048438f * height + dpToPx(2f) + rowTop
            val amountBottom = height * 0.048438f + amountTop
            drawFocusBox(
                canvas,
                left,
                top,
                right,
                bottom,
                boxCornerRadius,
                boxCornerRadius,
                StartEdge.expand(width, 0.015f, amountLeft),
                StartEdge.expand(width, 0.008f, amountTop),
                EndEdge.expand(width, 0.012f, amountRight),
                EndEdge.expand(width, 0.0055f, amountBottom),
                0f,
                0f
            )
        }
    }

    override  fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // The image's right edge sits at 45% of the width. At width 1000 the image is 580 px
            // wide, so left = 450−580 = −130 and it begins off-screen.
            val left = 0.45f * width - (width * imageRatio).toInt()
            // Raises the image so that 44% of its height lies above the chip row's top, then lifts
            // it by a further 2% of the height.
            val top = getChipRange(height)[0] - ((width * imageRatio).toInt() * 2.221198f).toInt() * 0.44f - height * 0.02f
            drawImage(canvas, left, top)
        }
    }

    override  fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val imageWidth = (width * imageRatio).toInt()
            val imageHeight = (imageWidth * 2.221198f).toInt()
            // Begins at 85% of the image's width from the image's left edge. At width 1000 this is
            // 493−130 = 363.
            val left = imageWidth * 0.85f + (0.45f * width - imageWidth)
            val top = getChipRange(height)[0] - imageHeight * 0.44f - height * 0.02f
            drawText(canvas, left, top)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight)

            val bitmapWidth = (measuredWidth * imageRatio).toInt()
            val bitmapHeight = (bitmapWidth * 2.221198f).toInt()
            initializeScaledBitmap(bitmapWidth, bitmapHeight)

            // Spans from the text's left edge to a 5% right margin. At width 1000 this is 950−363
            // = 587 px.
            val textWidth = ((1 - textMarginRatio) * measuredWidth - (bitmapWidth * 0.85f + (0.45f * measuredWidth - bitmapWidth))).toInt()
            val textHeight = (bitmapHeight * textHeightRatio).toInt()
            // The layout is 41% of the image's height (528 px at width 1000), and its text aligns
            // to the bottom of the layout. It is drawn from the image's top.
            initializeTextLayout(textWidth, textHeight, verticalAlignment = DynamicOnboardingScreenBasicBase.VerticalAlignment.ALIGN_BOTTOM)
        }
    }

}
