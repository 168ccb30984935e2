/*
 * Draws an onboarding screen with a down-arrow drawable placed just above a square-cornered focus
 * box in the lower right, plus right-aligned text that ends a little left of the arrow. Unlike the
 * URL-based screens, it supplies a drawable resource id through BITMAP_ID, along with resource
 * keys for the text. onMeasure derives the arrow size and text layout width from the same focus
 * box span that setupFocusBox and setupImage compute inline. Changing the 0.34 start or the 3sdp
 * offset therefore means editing all three places.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

open class SWOnboardingSpinArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val focusBoxTopRatio = 1f - 0.08f

    /**
     * The arrow is a square whose side is 10% of the view height.
     */
    private val arrowSizeRatio = 0.10f
    /**
     * This is the text layout height as a fraction of the view height; it is also subtracted when
     * placing the text.
     */
    private val textOffsetRatio = 0.12f

    override val BITMAP_ID: Int
        get() = bitmapId
    override val TEXT_KEY: String
        get() = textKey
    override val DEFAULT_TEXT: String
        get() = defaultText

    private val bitmapId:Int
    private val textKey:String
    private val defaultText:String

    init {
        bitmapId = R.drawable.onb_arrow_down
        textKey = context.getString(R.string.onboarding_spin_cms)
        defaultText = context.getString(R.string.onboarding_spin_text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            (height * arrowSizeRatio).toInt().let { bitmapSize ->
                initializeScaledBitmap(bitmapSize, bitmapSize)
            }

            val focusStart = (0.34f * width) + context.resources.getDimension(R.dimen._3sdp)
            val focusEnd = width * (1 - 0f)
            // Text ends at the arrow position inside the focus box
            val centerX = focusStart + (focusEnd - focusStart)/2 - (focusEnd - focusStart) * 0.1f - width* 0.04f

            // The text is drawn at x 0, so with opposite alignment its right edge falls at
            // centerX.
            initializeTextLayout(
                centerX.toInt(),
                (height * textOffsetRatio).toInt(),
                Layout.Alignment.ALIGN_OPPOSITE
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // This is the same box as in SWOnboardingSpin: square corners, inset by STROKE_WIDTH
            // on the right and bottom.
            drawFocusBox(
                canvas,
                width * 0.34f + context.resources.getDimension(R.dimen._3sdp),
                height * focusBoxTopRatio,
                width * (1 - 0f) - STROKE_WIDTH,
                height * (1 - 0f) - STROKE_WIDTH,
                0f,
                0f
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // The x value expands to focusStart + span/2 - span*0.10, which is 610 in the example
            // above. The y value is 0.81h, so the arrow ends 1% of the height above the box.
            drawImage(
                canvas,
                (0.34f * width) + context.resources.getDimension(R.dimen._3sdp) + ((width)*(1 - 0f) - ((0.34f * width) + context.resources.getDimension(R.dimen._3sdp))) / 2 - ((width)*(1 - 0f) - ((0.34f * width) + context.resources.getDimension(R.dimen._3sdp))) * 0.10f,
                (height * focusBoxTopRatio) - (height * 0.01f) - (height * arrowSizeRatio)
            )
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // At height 2000 the y value is 1840 - 20 - 240 = 1580. A block 0.12h tall then ends
            // on the same 0.91h line as the arrow.
            drawText(
                canvas,
                0f,
                (height * focusBoxTopRatio) - height * 0.01f - (height * textOffsetRatio)
            )
        }
    }
}
