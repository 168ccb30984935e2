/*
 * Lays out an onboarding screen with a bitmap near the left edge and a bottom-aligned text block
 * to its right, with every position given as a fraction of the view's width and height. The
 * resource keys and fallback text are read in init and returned through the overridden properties.
 * The init block also registers a rounded focus box. onMeasure sizes the bitmap and the text
 * layout from the measured width. setupImage and setupText then use one shared vertical
 * expression, so the image and the text start on the same line.
 */
package com.velravio.onboarding.lorritec

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SHOnboardingBet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This evaluates to 0.61282176. It is the focus box bottom, and the line from which the image
     * and text offsets are subtracted.
     */
    private val focusBoxTopRatio = 1f - 0.38717824f

    private val imageLeftRatio = 0.02f
    private val imageRightRatio = 0.46f
    /**
     * This evaluates to 0.56. The image spans 0.02 to 0.54 of the width, so the text starts 0.02
     * to its right.
     */
    private val textLeftRatio = (1 - 0.46f + 0.02f)
    /**
     * Despite its name, onMeasure multiplies the bitmap height by this value to get the text
     * layout height, not a width.
     */
    private val textWidthRatio = 0.435f

    override val DEFAULT_URL: String =
        "https://cdn.example/cms/assets/onboarding_right_full.png"
    override val DEFAULT_TEXT: String
        get() = defaultText
    override val BITMAP_KEY: String
        get() = bitmapKey
    override val TEXT_KEY: String
        get() = textKey

    private val bitmapKey :String
    private val textKey:String
    private val defaultText:String

    init {
        bitmapKey = context.getString(R.string.onboarding_brand_right_full_cms)
        textKey = context.getString(R.string.onboarding_place_bet_cms)
        defaultText = context.getString(R.string.onboarding_place_bet_text)
        // The fractions place the box from 0.02 to 0.251176 across and from 0.444 to about 0.6128
        // down. The corner radius is 6dp converted to pixels.
        setFocusBoxPrimary(
            OnboardingFocusBox(
                top = 0.444f,
                left = imageLeftRatio,
                bottom = focusBoxTopRatio,
                right = 0.251176f,
                rx = dpToPx(6f)
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Zero sizes skip all setup, and the draw overrides make the same check.
        if (width != 0 && height != 0) {
            setMeasuredDimension(width, height)
            // The image keeps a fixed height-to-width ratio
            (width * (1 - imageRightRatio - imageLeftRatio)).toInt().let { bitmapSize ->
                val bitmapHeight = (1 - imageRightRatio - imageLeftRatio) * width * 2.221198f
                // At width 1000 the bitmap is 520 wide and about 1155 tall.
                initializeScaledBitmap(bitmapSize, bitmapHeight.toInt())
            }

            // The text width is 1 - 0.56 - 0.07 = 0.37 of the width, which is 370px at width 1000.
            val textWidth = ((1 - textLeftRatio - 0.07f) * width).toInt()
            // This is the bitmap height times 0.435, about 502px at width 1000.
            val textHeight  = ((1 - imageRightRatio - imageLeftRatio) * width * 2.221198f * textWidthRatio).toInt()
            initializeTextLayout(
                textWidth,
                textHeight,
                verticalAlignment = VerticalAlignment.ALIGN_BOTTOM
            )
        }
    }

    override fun setupImage(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // At 1000x2000 the vertical position is 1225.6 - 508.2 - 40, or about 677.4: the focus
            // box line, minus 44% of the bitmap height, minus 2% of the height.
            drawImage(
                canvas,
                width * imageLeftRatio,
                (height * focusBoxTopRatio) - (width * (1 - imageRightRatio - imageLeftRatio) * 2.221198f * 0.44f) - (height * 0.02f)

            )
        }
    }

    override fun setupText(canvas: Canvas) {
        if (width != 0 && height != 0) {
            // The vertical expression matches setupImage, so the text lines up with the image.
            drawText(
                canvas,
                width * textLeftRatio,
                (height * focusBoxTopRatio) - (width * (1 - imageRightRatio - imageLeftRatio) * 2.221198f * 0.44f) - (height * 0.02f)
            )
        }
    }
}
