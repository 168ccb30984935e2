/*
 * Draws an onboarding screen with a bitmap near the left edge and text to its right, with every
 * position and size taken as a fraction of the view's measured size. onMeasure sizes the bitmap
 * and the text layout, and setupImage and setupText then place them using the current width and
 * height. The image is not drawn until a measure pass with a non-zero size has set bitmapHeight.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet

import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

internal class SMOnboardingSpin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {
    override val BITMAP_KEY = context.getString(R.string.onboarding_brand_right_half_cms)
    override val DEFAULT_URL = "https://assets.example/cms/onboarding_right_half.png"
    override val TEXT_KEY = context.getString(R.string.onboarding_spin_cms)
    override val DEFAULT_TEXT = context.getString(R.string.onboarding_spin_text)

    /**
     * Shared by the focus box bottom, the image's bottom edge and the text's vertical offset, so
     * changing it moves all three together.
     */
    private val imageTopRatio = 0.91f
    private val textTopRatio = 0.07f
    private val imageLeftRatio = 0.03f

    private val bitmapWidthRatio = 0.6f
    /**
     * The bitmap height is 96% of its width, so the image is slightly wider than it is tall.
     */
    private val innerBitmapRatio = 0.96
    private var bitmapHeight = 0
    private val marginRatio = 0.025f
    init {
        setFocusBoxPrimary(
            focusBox = OnboardingFocusBox(
                right = 0.30F,
                bottom = imageTopRatio,
                topMargin = 0.0f,
                leftMargin = 0.0f,
                strokeWidth = STROKE_WIDTH,
                bottomMargin = -STROKE_WIDTH,
                texturePaddingLeft = -STROKE_WIDTH,
                texturePaddingRight = 0.0f
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // A zero size in either spec leaves the base class's measured size as it is and skips
        // sizing the bitmap and text.
        if (desiredWidth != 0 && desiredHeight != 0) {
            setMeasuredDimension(desiredWidth, desiredHeight)

            // For a 1000×2000 spec, the bitmap is 600 wide and 576 tall, the text width is
            // 1000×0.345 = 345, and the text start is 140.
            val bitmapWidth = (desiredWidth * bitmapWidthRatio).toInt()
            bitmapHeight = (bitmapWidth * innerBitmapRatio).toInt()
            initializeScaledBitmap(bitmapWidth, bitmapHeight)

            val textMaxWidth = (desiredWidth * (1 - (bitmapWidthRatio + imageLeftRatio + marginRatio))).toInt()
            val textStartY = (desiredHeight * textTopRatio).toInt()
            initializeTextLayout(textMaxWidth, textStartY, Layout.Alignment.ALIGN_NORMAL)
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0 && bitmapHeight != 0) {
            // Places the image's bottom edge, plus STROKE_WIDTH, at 91% of the height. At a height
            // of 2000 this gives y = 1820 − (576 + STROKE_WIDTH).
            val y = (height * imageTopRatio) - (bitmapHeight + STROKE_WIDTH)
            drawImage(canvas, width * imageLeftRatio, y)
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // At 1000×2000 the text is drawn at x = 655, just past the bitmap's right edge, and at
            // y = 2000×0.84 = 1680.
            val y = (height * (imageTopRatio - textTopRatio))
            val x = width * (imageLeftRatio + bitmapWidthRatio + marginRatio)
            drawText(canvas, x, y)
        }
    }
}
