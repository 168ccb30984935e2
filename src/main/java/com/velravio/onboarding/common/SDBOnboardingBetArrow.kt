/*
 * Places a downward arrow and a text block on a full-size onboarding overlay, with every vertical
 * position derived from one anchor at 92% of the view height. onMeasure takes the parent's size
 * and sizes the bitmap and the text layout from it. setupImage puts the arrow just above the
 * anchor, and setupText stacks the text just above the arrow. Both draw hooks return early until
 * the view has a nonzero width and height.
 */
package com.velravio.onboarding.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velravio.commons.models.OnboardingFocusBox
import com.velravio.commons.views.DynamicOnboardingScreenBasicBase
import com.velravio.sglibrary.R

internal class SDBOnboardingBetArrow @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0,
   defStyleRes: Int = 0
) : DynamicOnboardingScreenBasicBase(context, attrs, defStyleAttr, defStyleRes) {

   private companion object {
      /**
       * Fraction of the view height. The draw hooks multiply it by height, but the focus box
       * receives it unscaled as startY.
       */
      private const val ANCHOR_Y = 0.92f
      /**
       * The arrow's side as a fraction of height. It sets both the bitmap size and the upward
       * offset in both draw hooks, so changing it resizes and moves the arrow and the text
       * together.
       */
      private const val BITMAP_SCALE = 0.07f
      private const val TEXT_WIDTH_RATIO = 0.90f
      private const val TEXT_HEIGHT_RATIO = 0.25f
   }

   override val TEXT_KEY: String = context.getString(R.string.onboarding_pick_to_place_bet_cms)
   override val DEFAULT_TEXT: String = context.getString(R.string.onboarding_pick_to_place_bet_text)
   override val BITMAP_ID = R.drawable.onb_arrow_down

   init {
      setFocusBoxPrimary(
         OnboardingFocusBox(
            startX = 0f,
            startY = ANCHOR_Y,
            endX = 0f,
            endY = 0f,
            strokeW = STROKE_WIDTH,
            endBorderY = -STROKE_WIDTH,
            startBorderX = -STROKE_WIDTH,
            startBorderY = 0f
         )
      )
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
      val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
      if (parentWidth == 0 || parentHeight == 0) return

      setMeasuredDimension(parentWidth, parentHeight)

      // The bitmap is square and scales with height only. For a height of 2000 it is 140 by 140.
      val bitmapSize = (parentHeight * BITMAP_SCALE).toInt()
      initializeScaledBitmap(bitmapSize, bitmapSize)

      val textWidth = (parentWidth * TEXT_WIDTH_RATIO).toInt()
      val textHeight = (parentHeight * TEXT_HEIGHT_RATIO).toInt()
      // Bottom alignment keeps the text against the bottom of its 25%-high box, which is the edge
      // that faces the arrow.
      initializeTextLayout(textWidth, textHeight, verticalAlignment = VerticalAlignment.ALIGN_BOTTOM)
   }

   override fun setupImage(canvas: Canvas) {
      if (width == 0 || height == 0) return

      val imageX = width * 0.45f
      // For a height of 2000 this gives 1840 - 20 - 140 = 1680, so the arrow ends at 1820, a 1%
      // gap above the anchor.
      val imageY = (ANCHOR_Y * height) - (height * 0.01f) - (height * BITMAP_SCALE)
      drawImage(canvas, imageX, imageY)
   }

   override fun setupText(canvas: Canvas) {
      if (width == 0 || height == 0) return

      val imageY = (ANCHOR_Y * height) - (height * 0.01f) - (height * BITMAP_SCALE)
      // This repeats the arrow's y formula from setupImage and must stay in step with it. For a
      // height of 2000 the text box spans 1160 to 1660, which leaves a 1% gap above the arrow.
      val textY = imageY - (0.01f * height) - (TEXT_HEIGHT_RATIO * height)
      drawText(canvas, 0f, textY)
   }

}
