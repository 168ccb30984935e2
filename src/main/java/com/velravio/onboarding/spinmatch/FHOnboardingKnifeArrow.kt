/*
 * Draws an onboarding overlay with a square focus box low in the view, a down arrow just above it
 * and a bottom-aligned text block above the arrow. onMeasure sizes the arrow bitmap and text
 * layout from the measured size, and the three setup overrides place each piece using ratios of
 * the height. Every vertical position counts upward from focusTopRatio, so changing it moves all
 * three pieces together.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class FHOnboardingKnifeArrow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    // Focus Box Drawing Portion
    private val focusTopRatio = 0.716f
    private val focusBottomRatio = 0.032f
    /**
     * The box is 0.252 of the height on each side, so this oversized radius lets the corners round
     * fully.
     */
    private val focusCornerRadius = 10000.0f

    // Image Drawing Portion
    private val imageSizeRatio = 0.07f
    private val arrowBitmapId = R.drawable.onb_arrow_down

    // Text Drawing Portion
    private val textKey = context.getString(R.string.onboarding_select_direction_cms)
    private val defaultText = context.getString(R.string.onboarding_select_direction_text)
    private val textStartRatio = 0.05f
    /**
     * With 0.05 this gives 0.9, leaving equal 5% margins on both sides.
     */
    private val textWidthRatio = 1f - 2*textStartRatio
    private val textHeightRatio = 0.25f


    override fun getBITMAP_ID(): Int {
        return arrowBitmapId
    }

    override fun getDEFAULT_TEXT(): String {
        return defaultText
    }

    override fun getTEXT_KEY(): String {
        return textKey
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Get the specified width and height
        val specifiedWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specifiedHeight = MeasureSpec.getSize(heightMeasureSpec)

        // A zero size skips sizing entirely; the setup methods also return early on zero.
        if (specifiedWidth != 0 && specifiedHeight != 0) {
            setMeasuredDimension(specifiedWidth, specifiedHeight)
        } else {
            return
        }

        // Size the arrow bitmap and the text layout relative to the view
        initializeScaledBitmap((specifiedHeight * imageSizeRatio).toInt(), (specifiedHeight * imageSizeRatio).toInt())
        initializeTextLayout((specifiedWidth * textWidthRatio).toInt(), (specifiedHeight * textHeightRatio).toInt(), verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return

        // Calculate Relative XY Coordinates for Drawables
        val startX = ((width - height * (1f - focusBottomRatio - focusTopRatio)) / 2).toFloat()
        val startY = (height * focusTopRatio).toFloat()

        // Draw Focus Box
        drawFocusBox(canvas, startX, startY, startX + height*(1f - focusBottomRatio - focusTopRatio), height*(1f - focusBottomRatio), focusCornerRadius, focusCornerRadius)
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return

        // Calculate Relative XY Coordinates for Drawables
        val x = width * 0.415f
        // Puts the arrow's bottom 1% of the height above the box top: 716-10-70 = 636 for 1000px.
        val y = height * focusTopRatio - height*0.01f - height*imageSizeRatio

        drawImage(canvas, x, y)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return


        // Calculate Relative XY Coordinates for Drawables
        val yOffsetPixelStart = height * focusTopRatio - height*0.01f - height*imageSizeRatio - height*0.01f - height * textHeightRatio

        drawText(canvas, width*textStartRatio, yOffsetPixelStart)
    }
}
