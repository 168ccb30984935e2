/*
 * Highlights a centred box spanning 80.6% of the width, from 12.33% to 74.43% of the height. Below
 * the box it places an image from the left margin and a text column in the right half, with both
 * tops at the same height. onMeasure gives the image a fixed 44:111 width-to-height ratio.
 */
package com.velravio.onboarding.spin2win

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SWOnboardingBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        val BOX_WIDTH = 0.806f
        val BOX_UP = 0.12329999f
        /**
         * A fraction from the bottom, so 1 - BOX_DOWN = 0.7443 is the box's bottom edge as a
         * fraction of height.
         */
        val BOX_DOWN = 1 - 0.7443f
    }

    override val BITMAP_KEY: String = context.getString(R.string.onboarding_brand_up_full_cms)
    override val DEFAULT_URL =
        "https://cdn.example/games/assets/brand_up_full.png"

    override val TEXT_KEY: String = context.getString(R.string.onboarding_select_any_grid_cms)
    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_select_any_grid_text)

    private val boxInset = dpToPx(5f)
    private val imageLeftRatio = 0.035f
    private val textLeftRatio = 0.5f
    private val textRightRatio = 0.035f
    private val textHeightRatio = 0.3f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (w == 0 || h == 0) return
        setMeasuredDimension(w, h)
        // Works out to 0.465 * w. At w = 1080 the image is about 502 wide and 1266 tall.
        val imageWidth = (1 - textLeftRatio - imageLeftRatio) * w
        val imageHeight = 111 * imageWidth / 44
        initializeScaledBitmap(imageWidth.toInt(), imageHeight.toInt())
        // Gives 0.43 * w, so a column starting at 0.535 * w ends 0.035 * w before the right edge;
        // 464px at w = 1080.
        val textWidth = (w - textLeftRatio * w - textRightRatio * w * 2).toInt()
        val textHeight = (h * textHeightRatio).toInt()
        initializeTextLayout(textWidth, textHeight)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // (1 - 0.806) / 2 = 0.097 of the width on each side, so at w = 1080 the box spans 104.76
        // to 975.24 before the small insets below.
        val boxLeft = (width - width * BOX_WIDTH) / 2
        val boxTop = height * BOX_UP
        val boxRight = boxLeft + width * BOX_WIDTH
        val boxBottom = height * (1 - BOX_DOWN)
        drawFocusBox(
            canvas,
            boxLeft + width * 0.01f,
            boxTop + height * 0.002f,
            boxRight - width * 0.01f,
            boxBottom - height * 0.0015f,
            boxInset,
            boxInset
        )
    }

    override fun setupImage(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // This top, 76.23% of the height, is the same in setupText, so the image and the text line
        // up.
        val imageTop = height * (1 - BOX_DOWN + 0.018f)
        val imageStart = width * imageLeftRatio
        drawImage(canvas, imageStart, imageTop)
    }

    override fun setupText(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val textStart = width * (textLeftRatio + textRightRatio)
        val textTop = height * (1 - BOX_DOWN + 0.018f)
        drawText(canvas, textStart, textTop)
    }
}
