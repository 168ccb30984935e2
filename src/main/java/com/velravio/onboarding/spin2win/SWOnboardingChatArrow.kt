/*
 * Draws an onboarding overlay that outlines a small button near the top-right corner, places an
 * arrow bitmap just below it and a text block below the arrow. Every position is a fraction of the
 * view's width or height plus a few dimension resources. onMeasure sizes the bitmap and the text
 * layout, and the setup methods then draw at matching offsets. getArrowRange and getStrokeRange
 * are the shared source of the button's bounds.
 */
package com.velravio.onboarding.spin2win

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SWOnboardingChatArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val cornerRadius: Float = dpToPx(5f)
    /**
     * Used twice: as the bitmap's side length in onMeasure and as the image's height when
     * setupText places the text under the arrow.
     */
    private val bitmapRatio = 0.07f
    private val textX = 0.05f
    /**
     * With textX at 0.05 this gives 0.9, so the text block leaves equal 5% margins on both sides.
     */
    private val textWidthRatio = 1.0f - 2 * textX
    private val textHeightRatio = 0.07f

    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)
    override val BITMAP_ID: Int = R.drawable.onb_arrow_up

    // Horizontal bounds (left, right) of the highlighted chat button
    fun getArrowRange(width: Int): Array<Float> {
        // The right edge sits a fixed dimension plus 10.4% of the width in from the right side.
        // The box is 7.2% of the width plus another dimension wide. For example, at width 1000 it
        // is 72 px plus the _15sdp size.
        val right = width - (context.resources.getDimension(R.dimen._23sdp) + 0.104f * width)
        val left = right - width * 0.072f - context.resources.getDimension(R.dimen._15sdp)
        return arrayOf(left, right)
    }

    // Vertical bounds (top, bottom) of the highlighted chat button
    fun getStrokeRange(height: Int): Array<Float> {
        val chatHeight = height * 0.0738f
        // The inset is the stroke width plus 0.2% of the row, and it is applied at both ends. For
        // height 2000 the row is 147.6 px, so the box runs from about STROKE_WIDTH+0.3 to
        // 147.3−STROKE_WIDTH.
        val top = STROKE_WIDTH + 0.002f * chatHeight
        return arrayOf(top, chatHeight - top)
    }

    override  fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val right = getArrowRange(width)[1]
            val left = getArrowRange(width)[0]
            val top = getStrokeRange(height)[0]
            val bottom = getStrokeRange(height)[1]
            drawFocusBox(canvas, left, top, right, bottom, cornerRadius, cornerRadius)
        }
    }


    override  fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val left = getArrowRange(width)[0]
            val right = getArrowRange(width)[1]
            // Moves left from the box centre by two-thirds of the box width. With left 800 and
            // right 860, the centre is 830 and 60/1.5 = 40, so arrowX = 790.
            val arrowX = ((left + right) / 2) - (right - left) / 1.5f
            val arrowY = getStrokeRange(height)[1] + (height * 0.01f)
            drawImage(canvas, arrowX, arrowY)
        }
    }


    override  fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            val arrowBottom = getStrokeRange(height)[1] + (height * 0.01f)
            // Repeats setupImage's arrow top and adds the bitmap's height, which is the same 7% of
            // height that onMeasure used to scale it. The text therefore starts 1% of height below
            // the arrow.
            val imageBottom = arrowBottom + (height * bitmapRatio)
            val textStartY = imageBottom + (height * 0.01f)
            drawText(canvas, textX * width, textStartY)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The raw spec sizes are taken whatever the measure mode is.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // With a zero size, super's measurement stands and neither the bitmap nor the text layout
        // is initialised. The setup methods skip drawing in that case.
        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight)

            val bitmapWidth = (measuredHeight * bitmapRatio).toInt()
            val bitmapHeight = (measuredHeight * bitmapRatio).toInt()
            initializeScaledBitmap(bitmapWidth, bitmapHeight)

            val textWidth = (textWidthRatio * measuredWidth).toInt()
            val textHeight = (textHeightRatio * measuredHeight).toInt()
            initializeTextLayout(textWidth, textHeight)
        }
    }

}
