/*
 * Highlights the same box as the chat step, using a copied getTextBounds formula and the same
 * focus ratios. It draws an upward arrow under the box and places wide text under the arrow.
 * onMeasure sizes a square arrow and a text box, each 7% of the height tall. The draw hooks
 * rebuild every position from width and height, and they return early while either is zero.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

internal class SDBOnboardingChatArrow @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0,
   defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

   private companion object {
      private const val FOCUS_START_Y_RATIO = 0.01f
      private const val FOCUS_END_Y_RATIO = 0.937837f

      private const val TEXT_OFFSET_Y_RATIO = 0.07f
      private const val TEXT_TOP_PADDING = 0.01f
      private const val TEXT_WIDTH_RATIO = 0.90f
      /**
       * The text height, the arrow size and the arrow-to-text offset all come from this one 7%
       * ratio.
       */
      private const val TEXT_HEIGHT_RATIO = TEXT_OFFSET_Y_RATIO
      private const val TEXT_MARGIN_RATIO = 0.05f * 2
      /**
       * A 5% left offset with a 90% text width leaves equal 5% margins on both sides.
       */
      private const val TEXT_X = TEXT_MARGIN_RATIO / 2
   }

   private val cornerRadius = dpToPx(10f)

   override val TEXT_KEY: String = context.getString(R.string.onboarding_chat_cms)
   override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_chat_text)
   override val BITMAP_ID = R.drawable.onb_arrow_up

   fun getTextBounds(width: Int): Array<Float> {
      val endX = width - (context.resources.getDimension(R.dimen._11sdp) + width * 0.095f)
      val startX = endX - (width * 0.08f) - context.resources.getDimension(R.dimen._17sdp)
      return arrayOf(startX, endX)
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      val width = MeasureSpec.getSize(widthMeasureSpec)
      val height = MeasureSpec.getSize(heightMeasureSpec)
      if (width == 0 || height == 0) return

      setMeasuredDimension(width, height)

      // For a height of 2000 the arrow is 140 by 140.
      val imageSize = (height * TEXT_OFFSET_Y_RATIO).toInt()
      initializeScaledBitmap(imageSize, imageSize)

      val textWidth = (width * TEXT_WIDTH_RATIO).toInt()
      val textHeight = (height * TEXT_HEIGHT_RATIO).toInt()
      // No vertical alignment is passed here, so the parameter's default value applies.
      initializeTextLayout(textWidth, textHeight)
   }

   override fun setupFocusBox(canvas: Canvas) {
      if (width == 0 || height == 0) return

      val left = getTextBounds(width)[1]  // endX
      val right = getTextBounds(width)[0] // startX
      val top = height * FOCUS_START_Y_RATIO
      val bottom = height * (1 - FOCUS_END_Y_RATIO)
      drawFocusBox(canvas, right, top, left, bottom, cornerRadius, cornerRadius)
   }

   override fun setupImage(canvas: Canvas) {
      if (width == 0 || height == 0) return

      // x is the box's midpoint minus the box width divided by 1.5. With startX 775 and endX 885,
      // that is 830 - 73.3, or about 756.7, so the arrow starts left of the box.
      val x = (getTextBounds(width)[0] + getTextBounds(width)[1]) / 2 - (getTextBounds(width)[1] - getTextBounds(width)[0]) / 1.5f
      // The arrow's top is the box bottom plus 1% of the height, which is about 144.3 for a height
      // of 2000.
      val y = height * TEXT_TOP_PADDING + (1 - FOCUS_END_Y_RATIO) * height
      drawImage(canvas, x, y)
   }

   override fun setupText(canvas: Canvas) {
      if (width == 0 || height == 0) return

      val top = height * TEXT_TOP_PADDING + (1 - FOCUS_END_Y_RATIO) * height
      // The text starts after the arrow's height plus another 1%. For a height of 2000 this is
      // 144.3 + 140 + 20, or about 304.3.
      val textY = top + (TEXT_OFFSET_Y_RATIO * height) + (TEXT_TOP_PADDING * height)
      drawText(canvas, TEXT_X * width, textY)
   }

}
