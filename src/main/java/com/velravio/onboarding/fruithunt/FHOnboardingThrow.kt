/*
 * Lays out one onboarding screen as a full-size view with a tall image, a text block beside it and
 * a focus box near the bottom. onMeasure sizes the bitmap and text area from the parent width, and
 * the draw methods recompute matching positions from the view size. getImageTop gives image and
 * text one shared top.
 */
package com.velravio.onboarding.fruithunt

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class FHOnboardingThrow @JvmOverloads constructor(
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

    override val BITMAP_KEY = context.getString(R.string.onboarding_brand_right_full_cms)

    override val TEXT_KEY = context.getString(R.string.onboarding_tap_knife_cms)

    override val DEFAULT_URL = "https://assets.example/cms/brand_right_full.png"
    
    override val DEFAULT_TEXT = context.getString(R.string.onboarding_tap_knife_text)

    /**
     * Fraction of the height left below the focus box; with its 0.7625 top, the box spans 20% of
     * the height.
     */
    private val focusInset = 0.0375F
    private val cornerRadius = 10000f
    private val rightMarginRatio = 0.05f
    private val textTopRatio = 0.4f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (parentWidth == 0 || parentHeight == 0) return
        setMeasuredDimension(parentWidth, parentHeight)
        // Width 1000 gives a 578 x 1283 image; getImageTop repeats these truncations so that
        // positions match the bitmap.
        val scaledImageWidth = (parentWidth * 0.578f).toInt()
        val scaledImageHeight = (scaledImageWidth * 2.221198f).toInt()
        initializeScaledBitmap(scaledImageWidth, scaledImageHeight)
        // Runs from the text's left edge (width 1000: 490 - 578 + 485.52 = 397.52) to 95% of the
        // width, or 552 px.
        val scaledTextBoundWidth = (parentWidth * (1 - rightMarginRatio)) - (parentWidth * 0.49f - scaledImageWidth + scaledImageWidth * 0.84f)
        val scaledTextBoundHeight = (scaledImageHeight * textTopRatio).toInt()
        initializeTextLayout((scaledTextBoundWidth).toInt(), scaledTextBoundHeight, verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val rectSize = (height * (1 - focusInset - 0.7625f))
        val rectLeft = (width - rectSize) / 2
        // Height 2000 gives a 400 px square from y 1525 to 1925, centred horizontally.
        drawFocusBox(canvas, rectLeft, height * 0.7625f, rectLeft + rectSize, height * (1 - focusInset), cornerRadius, cornerRadius)
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val imageLeft = width * 0.49f - (width * 0.578f).toInt()
        drawImage(canvas, imageLeft.toFloat(), getImageTop(width, height))
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // Text starts 84% of the way across the image, at the image top, and sits at the bottom of
        // a band 40% of the image height.
        val textLeft = width * 0.49f - (width * 0.578f).toInt() + (width * 0.578f).toInt() * 0.84f
        drawText(canvas, textLeft, getImageTop(width, height))
    }

    companion object {
        fun getImageTop(width: Int, height: Int): Float {
            val imageWidth = (width * 0.578f).toInt()
            val imageHeight = (imageWidth * 2.221198f).toInt()
            // Width 1000 and height 2000 give 1525 - 564.52 - 40 = 920.48.
            return height * 0.7625f - (imageHeight * 0.44f) - height * 0.02f
        } 
    }
}
