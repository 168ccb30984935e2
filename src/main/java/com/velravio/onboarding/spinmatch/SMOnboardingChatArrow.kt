/*
 * Draws an onboarding overlay that points at a chat button near the top-right corner, with a
 * bordered focus box, an arrow bitmap below it and a text block below the arrow. onMeasure sizes
 * the bitmap and the text layout from the view size, so it must run before the setup methods place
 * them by fractions of width and height.
 */
package com.velravio.onboarding.spinmatch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

class SMOnboardingChatArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

    private val arrowInset = .01f
    private val borderWidth = dpToPx(5f)
    private val arrowScale = 0.07f
    private val textPadding = 0.05f
    /**
     * With 0.05 padding on each side, the text spans 0.9 of the width.
     */
    private val textWidthRatio = 1f - textPadding * 2
    private val textHeightRatio = 0.07f

    override val BITMAP_ID: Int = R.drawable.onb_arrow_up

    override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)

    override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        if(measuredWidth == 0 || measuredHeight==0) return
        setMeasuredDimension(measuredWidth,measuredHeight)
        // The bitmap is a square whose side is 7% of the height, for example 140 px in a 2000 px
        // tall view.
        val scaledImageSize = (measuredHeight*arrowScale).toInt()
        initializeScaledBitmap(scaledImageSize,scaledImageSize)
        val textWidth = (measuredWidth*textWidthRatio).toInt()
        val textHeight = (measuredHeight*textHeightRatio).toInt()
        initializeTextLayout(textWidth, textHeight)
    }

    override fun setupFocusBox(canvas: Canvas) {
        if(width == 0 || height==0) return
        val left = getArrowBounds(width)[0]
        val top = (arrowInset*height)
        val right = getArrowBounds(width)[1]
        // The box runs from 1% to 6% of the height.
        val bottom = ((arrowScale-arrowInset)*height)
        drawFocusBox(canvas, left, top, right, bottom, borderWidth, borderWidth)
    }

    override fun setupImage(canvas: Canvas) {
        if(width == 0 || height==0) return
        val leftImage = getArrowBounds(width)[0]
        val rightImage = getArrowBounds(width)[1]
        // x is the box centre minus this width, which is two thirds of the box width.
        val imageSizeWidth =(rightImage-leftImage)/1.5f
        // The image top sits 1% of the height below the box bottom, at 7% of the height.
        val heightImage =  ((arrowScale-arrowInset)*height) + (0.01f*height)
        drawImage(
            canvas, (leftImage+rightImage)/2 - imageSizeWidth, heightImage
        )
    }

    override fun setupText(canvas: Canvas) {
        if(width == 0 || height==0) return
        // Adds the bitmap height to the image top, giving 0.14 of the height, so the text begins
        // at 0.15, below the arrow.
        val imageEnd =  ((arrowScale-arrowInset)*height) + (0.01f*height) + height*arrowScale
        val heightText =  imageEnd+(0.01f*height)
        drawText(canvas, textPadding * width, heightText)
    }

    // Horizontal bounds [left, right] of the highlighted chat button near the right edge
    private fun getArrowBounds(width: Int): Array<Float> {
        // For a width of 1000, right is 905 minus _12sdp, and left is a further 80 plus _16sdp to
        // its left.
        val rightMargin = 0.095f*width + resources.getDimension(R.dimen._12sdp)
        val right = width-rightMargin
        val left = right - width*0.08f - resources.getDimension(R.dimen._16sdp)
        return arrayOf(left,right)
    }

}
