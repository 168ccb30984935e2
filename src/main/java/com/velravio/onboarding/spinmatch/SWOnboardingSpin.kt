/*
 * Draws an onboarding screen with a square-cornered focus box along the bottom 8% of the view, a
 * tall bitmap ending at the horizontal middle, and text to the bitmap's right. The resource keys
 * and fallback text are read in init. onMeasure sizes the bitmap from the width and sizes the text
 * layout from both dimensions. The three setup overrides then draw the box, image and text from
 * the same ratios, and each returns early while either dimension is zero.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

open class SWOnboardingSpin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is 0.92, the top of the focus box; the image and text are positioned upward from this
     * line.
     */
    private val focusBoxTopRatio = 1f - 0.08f

    private val textTopRatio = 0.07f
    private val imageSizeRatio = 0.52f
    private val textStartRatio = 0.5f
    private val textPaddingRatio = 0.025f

    override val DEFAULT_URL: String =
            "https://cdn.example/cms/assets/onboarding_right_full.png"
    override val DEFAULT_TEXT: String
        get() = defaultText
    override val BITMAP_KEY: String
        get() = bitmapKey
    override val TEXT_KEY: String
        get() = textKey

    private val bitmapKey:String
    private val textKey:String
    private val defaultText:String

    init {
        bitmapKey = context.getString(R.string.onboarding_brand_right_full_cms)
        textKey = context.getString(R.string.onboarding_spin_cms)
        defaultText = context.getString(R.string.onboarding_spin_text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            // The image keeps a fixed height-to-width ratio
            val imageWidth = (width * imageSizeRatio).toInt()
            // At width 1000 the bitmap is 520 wide and (int)(520 * 2.221198) = 1155 tall.
            val imageHeight = (imageWidth * 2.221198f).toInt()
            initializeScaledBitmap(imageWidth, imageHeight)

            // The text layout is 0.475 of the width, matching the 0.525 start used in setupText.
            // Its height is 7% of the view height, with the content vertically centered.
            initializeTextLayout(
                (width * (1 - (textStartRatio + textPaddingRatio))).toInt(),
                (height * textTopRatio).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                VerticalAlignment.ALIGN_CENTER
            )
        }
    }

    override fun setupFocusBox(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // The left edge is 0.34 of the width plus a 3sdp dimension. The right and bottom edges
            // are inset by STROKE_WIDTH, and the zero radii give square corners.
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
            // The x value is 0.5w minus the truncated bitmap width. At width 1000 that is 500 -
            // 520 = -20, so the image's right edge lands on the middle. The y value repeats the
            // truncations from onMeasure.
            drawImage(
                canvas,
                width * textStartRatio - (width * imageSizeRatio).toInt(),
                (height * focusBoxTopRatio) - ((width*imageSizeRatio).toInt()*2.221198f).toInt()*0.44f - height*0.02f
            )
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // The text sits one text-layout height (7% of the height) above the box top. At height
            // 2000 that is 1700.
            drawText(
                canvas,
                width * (textStartRatio + textPaddingRatio),
                height * (focusBoxTopRatio - textTopRatio)
            )
        }
    }
}
