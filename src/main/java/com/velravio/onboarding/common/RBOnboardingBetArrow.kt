/*
 * Draws an onboarding hint with a downward arrow and text stacked above a line at 92% of the view
 * height. Its focus box is set once at construction instead of being drawn by an override.
 * onMeasure sizes the arrow and the text layout, and the image and text methods stack them upward
 * from that line.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class RBOnboardingBetArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The fraction of the height used as the anchor line for the arrow and text, e.g. 920 px on a
     * 1000 px tall view.
     */
    private val IMAGE_OFFSET_FACTOR = 0.92f
    private val BITMAP_SIZE_FACTOR = 0.07f
    private val TEXT_WIDTH_FACTOR = 0.9f
    private val TEXT_HEIGHT_FACTOR = 0.25f

    override val BITMAP_ID: Int = R.drawable.onb_arrow_down

    override val TEXT_KEY: String = context.getString(R.string.onboarding_pick_to_place_bet_cms)

    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_pick_to_place_bet_text)

    init {
        // The 0.92 is the same fraction as IMAGE_OFFSET_FACTOR, the anchor the arrow and text
        // stand on. The end and bottom margins are negative by the stroke width.
        setFocusBoxPrimary(OnboardingFocusBox(0f, 0.92f, 0f, 0f, STROKE_WIDTH, endMargin = -STROKE_WIDTH, bottomMargin = -STROKE_WIDTH, topMargin = 0f))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val imageViewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val imageViewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // When a spec size is zero, the arrow and text are not sized.
        if (imageViewWidth == 0 || imageViewHeight == 0) return
        setMeasuredDimension(imageViewWidth, imageViewHeight)
        // The arrow is a square with a side of 7% of the height, e.g. 70 px on a 1000 px view.
        initializeScaledBitmap((imageViewHeight * BITMAP_SIZE_FACTOR).toInt(), (imageViewHeight * BITMAP_SIZE_FACTOR).toInt())
        // The text box is 90% of the width by 25% of the height, aligned to its bottom so the text
        // sits next to the arrow.
        initializeTextLayout((imageViewWidth * TEXT_WIDTH_FACTOR).toInt(), (imageViewHeight * TEXT_HEIGHT_FACTOR).toInt(), alignment = VerticalAlignment.ALIGN_BOTTOM)
    }

    override fun setupImage(canvas: Canvas) {
        val width = width
        val height = height
        if (width == 0 || height == 0) return
        val x = width * 0.45f
        val y = IMAGE_OFFSET_FACTOR * height
        // Arrow top = anchor minus a 1% gap minus the arrow size: 920 - 10 - 70 = 840 px on a 1000
        // px view, with its left edge at 45% of the width.
        drawImage(canvas, x, y - height * 0.01f - height * BITMAP_SIZE_FACTOR)
    }

    override fun setupText(canvas: Canvas) {
        val width = width
        val height = height
        if (width == 0 || height == 0) return
        val x = 0f
        val y = IMAGE_OFFSET_FACTOR * height
        // The text box top goes another 1% gap plus its own height higher: 840 - 10 - 250 = 580 px
        // on a 1000 px view.
        drawText(canvas, x, y - height * 0.01f - height * BITMAP_SIZE_FACTOR - height * 0.01f - height * TEXT_HEIGHT_FACTOR)
    }
}
