/*
 * Lays out a single row of a title text, a coin image and a price text, centred as a group inside
 * the padded width. Children are fetched by index and cast, so the order TextView, ImageView,
 * TextView at positions 0, 1 and 2 is required. The row is only as tall as the taller text. Layout
 * measures the texts at natural size, shrinks both until the row fits, then places each visible
 * child. The coin's size comes from the price text's height, not from the image's own measurement.
 */
package com.velravio.commons.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.max

class WinTextResponsiveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is taken from the larger natural height of title and price, and the coin plays no
        // part in it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val winTitle = getChildAt(0) as TextView
        val winPrice = getChildAt(2) as TextView
        // A spec of 0 is UNSPECIFIED, so each text reports its natural size whatever the parent
        // offers.
        winTitle.measure(0, 0)
        winPrice.measure(0, 0)
        val totalHeight = max(winTitle.measuredHeight, winPrice.measuredHeight) + 1.45F
        setMeasuredDimension(widthMeasureSpec, totalHeight.toInt())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val winTitle = getChildAt(0) as TextView
        val winCoin = getChildAt(1) as ImageView
        val winPrice = getChildAt(2) as TextView

        winTitle.measure(0, 0)
        winPrice.measure(0, 0)
        winCoin.measure(0, 0)

        // The coin is 1.4 times the price height, and its width is two thirds of that; a 30px
        // price gives a 42px by 27px coin.
        var coinHeight = (winPrice.measuredHeight * COIN_HEIGHT_COEF).toInt()
        var coinWidth = (coinHeight * 0.666666).toInt()

        // Shrink both texts by 1sp at a time until everything fits, at most 9 times
        var textResize = 0
        // Each pass removes 1sp in pixels from both texts and remeasures them, at most 9 passes
        // with textResize running 0 to 8. setTextSize stays on the views, so the shrinking carries
        // over into later layouts.
        while (this.paddingLeft + winTitle.measuredWidth + coinWidth + winPrice.measuredWidth + 3 * gap + this.paddingRight > r - l && textResize <= 8) {
            winTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, winTitle.textSize - TextSizeUseful)
            winPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, winPrice.textSize - TextSizeUseful)
            winTitle.measure(0, 0)
            winPrice.measure(0, 0)
            coinHeight = (winPrice.measuredHeight * COIN_HEIGHT_COEF).toInt()
            coinWidth = (coinHeight * 0.666666).toInt()
            textResize += 1
        }

        // The price is counted only when the coin is visible, and its gap only when the price
        // itself is visible.
        val twosWidth = winTitle.measuredWidth.let {
            if (winCoin.visibility == View.GONE)
                it
            else
                it + gap + coinWidth + winPrice.measuredWidth.let { width ->
                    if (winPrice.visibility == View.GONE)
                        0
                    else
                        gap + width
                }
        }

        // The free horizontal space is halved to centre the group; a 300px width with 10px padding
        // on each side and a 200px group gives 40, so the title starts at 50.
        val startPos = (r - this.paddingRight - (this.paddingLeft + l) - twosWidth) / 2

        // Every child is lifted by 3dp.
        val coeffCenterVertical = px3.toInt()

        if (winTitle.visibility != View.GONE) {
            val top = ((b - t) - winTitle.measuredHeight) / 2
            winTitle.layout(
                this.paddingLeft + startPos,
                this.paddingTop + top - coeffCenterVertical,
                this.paddingLeft + startPos + winTitle.measuredWidth,
                this.paddingTop + top - coeffCenterVertical + winTitle.measuredHeight
            )
        }
        if (winCoin.visibility != View.GONE) {
            // The coin is centred on its derived height rather than its measured height.
            val top = ((b - t) - coinHeight) / 2
            winCoin.layout(
                this.paddingLeft + startPos + winTitle.measuredWidth + gap,
                this.paddingTop + top - coeffCenterVertical,
                this.paddingLeft + startPos + winTitle.measuredWidth + gap + coinWidth,
                this.paddingTop + top - coeffCenterVertical + coinHeight
            )
        }

        // The price is pushed down by a third of its font descent, truncated to whole pixels.
        val priceDescentOffset = view1Descent(winPrice) / 3
        if (winPrice.visibility != View.GONE) {
            val top = ((b - t) - winPrice.measuredHeight) / 2
            winPrice.layout(
                this.paddingLeft + startPos + winTitle.measuredWidth + gap + coinWidth + gap,
                this.paddingTop + top + priceDescentOffset - coeffCenterVertical,
                this.paddingLeft + startPos + winTitle.measuredWidth + gap + coinWidth + gap + winPrice.measuredWidth,
                this.paddingTop + top + priceDescentOffset - coeffCenterVertical + winPrice.measuredHeight
            )
        }
    }

    /**
     * A null view gives an offset of 0.
     */
    private fun view1Descent(textView: TextView?): Int {
        return textView?.let {
            it.paint.fontMetrics.descent.toInt()
        } ?: 0
    }

    /**
     * Each of these getters converts dp or sp to pixels on every access, using the current display
     * metrics.
     */
    private val px3: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3F,
            context.resources.displayMetrics
        )

    private val gap: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6F,
            context.resources.displayMetrics
        ).toInt()

    private val TextSizeUseful: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            1F,
            context.resources.displayMetrics
        )

    companion object {
        private const val COIN_HEIGHT_COEF = 1.4
    }

}
