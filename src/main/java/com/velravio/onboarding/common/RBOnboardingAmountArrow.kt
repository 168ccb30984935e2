/*
 * Draws an onboarding hint: a downward arrow bitmap and a text block stacked above a rounded focus
 * box, with every position taken as a fraction of the view's width and height. onMeasure sizes the
 * bitmap and text layout from the measured size. The three setup methods place the box, the arrow
 * and the text on the canvas they receive. The image and text methods recompute the focus box top
 * edge and stack upward from it, so changing that formula moves all three together.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class RBOnboardingAmountArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val FOCUS_BOX_LEFT_FACTOR = 0.06f
    private val FOCUS_BOX_WIDTH_FACTOR = 0.06f
    private val FOCUS_BOX_HEIGHT_FACTOR = 0.127f
    /**
     * Corner radius in pixels, converted from 27 dp once when the view is created.
     */
    private val FOCUS_BOX_RECT_RADIAN = dpToPx(27f)

    private val BITMAP_SIZE_FACTOR = 0.07f
    private val TEXT_WIDTH_FACTOR = 0.9f
    private val TEXT_HEIGHT_FACTOR = 0.25f

    override val BITMAP_ID: Int = R.drawable.onb_arrow_down

    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_bet_amount_cms)

    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_bet_amount_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val imageViewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val imageViewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // When a spec size is zero, the measurement from super stays and the bitmap and text are
        // not sized.
        if (imageViewWidth == 0 || imageViewHeight == 0) return
        setMeasuredDimension(imageViewWidth, imageViewHeight)
        // The arrow is a square whose side is 7% of the height, e.g. 70 px on a 1000 px tall view.
        initializeScaledBitmap((imageViewHeight * BITMAP_SIZE_FACTOR).toInt(), (imageViewHeight * BITMAP_SIZE_FACTOR).toInt())
        // The text box is 90% of the width by 25% of the height, e.g. 900 by 250 px for a 1000 px
        // square view. Its text is aligned to the bottom, nearest the arrow.
        initializeTextLayout((imageViewWidth * TEXT_WIDTH_FACTOR).toInt(), (imageViewHeight * TEXT_HEIGHT_FACTOR).toInt(), alignment = VerticalAlignment.ALIGN_BOTTOM)
    }

    override fun setupFocusBox(canvas: Canvas) {
        val width = width
        val height = height
        // With zero width or height there is nothing to place, so drawing is skipped.
        if (width == 0 || height == 0) return
        // The box spans 6% to 94% of the width, and its bottom is 12.7% of the height above the
        // view bottom, e.g. at 873 px for a 1000 px tall view.
        val x = width * FOCUS_BOX_LEFT_FACTOR
        // Top edge: a fixed fraction of the view height above the focus box bottom
        val y = height * 0.025f + ((height * (1 - FOCUS_BOX_HEIGHT_FACTOR) - height * 0.9f * 0.26444998f) - context.resources.getDimension(R.dimen._6sdp))
        drawFocusBox(
            canvas,
            left = x,
            top = y,
            right = width * (1 - FOCUS_BOX_WIDTH_FACTOR),
            bottom = height * (1 - FOCUS_BOX_HEIGHT_FACTOR),
            radiusX = FOCUS_BOX_RECT_RADIAN,
            radiusY = FOCUS_BOX_RECT_RADIAN
        )
    }

    override fun setupImage(canvas: Canvas) {
        val width = width
        val height = height
        if (width == 0 || height == 0) return
        val x = width * 0.45f
        // This is the same anchor as the focus box top edge.
        val y = height * 0.025f + ((height * (1 - FOCUS_BOX_HEIGHT_FACTOR) - height * 0.9f * 0.26444998f) - context.resources.getDimension(R.dimen._6sdp))
        // The arrow top sits a 1% gap plus the arrow size above the anchor, e.g. 80 px higher on a
        // 1000 px view.
        drawImage(canvas, x, y - height * 0.01f - height * BITMAP_SIZE_FACTOR)
    }

    override fun setupText(canvas: Canvas) {
        val width = width
        val height = height
        if (width == 0 || height == 0) return
        val x = 0f
        val y = height * 0.025f + ((height * (1 - FOCUS_BOX_HEIGHT_FACTOR) - height * 0.9f * 0.26444998f) - context.resources.getDimension(R.dimen._6sdp))
        // The text box top is another 1% gap plus the text height above the arrow: 340 px above
        // the anchor on a 1000 px view, starting at the left edge.
        drawText(canvas, x, y - height * 0.01f - height * BITMAP_SIZE_FACTOR - height * 0.01f - height * TEXT_HEIGHT_FACTOR)
    }
}
