/*
 * Lays out two TextView children on one row: a label at the left padding and an amount one gap to
 * its right, each centered vertically. Before placing them, it shrinks the label's font until both
 * fit the row or the step limit is reached.
 */
package com.velravio.lobby.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

@SuppressLint("CustomViewStyleable")
class LobbyNotificationItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Returns 6dp in pixels, truncated, so at density 2 this is 12.
     */
    private fun getGap(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            context.resources.displayMetrics
        ).toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val tvWonText = getChildAt(0) as TextView
        val tvAmount = getChildAt(1) as TextView
        // A spec of 0 is UNSPECIFIED, so each child reports its natural, unwrapped size.
        tvWonText.measure(0, 0)
        tvAmount.measure(0, 0)

        // Shrink the first label one sp at a time until both labels fit
        var iterations = 0
        // The row needs room for three gaps plus both widths. With width 300, padding 10, widths
        // 200 and 100 and a gap of 12, the total is 346 > 300, so the label shrinks. The counter
        // allows at most nine 1sp steps.
        while (paddingLeft + tvWonText.measuredWidth + tvAmount.measuredWidth +
            getGap() * 3 > right - left && iterations <= 8
        ) {
            tvWonText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                tvWonText.textSize - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    1f,
                    context.resources.displayMetrics
                )
            )
            tvWonText.measure(0, 0)
            iterations++
        }

        if (tvWonText.visibility != View.GONE) {
            // The child is centered in the full height and then shifted by paddingTop, so a height
            // of 40 and a child of 20 give a top of 10 plus the padding.
            val topOffset = (bottom - top - tvWonText.measuredHeight) / 2
            tvWonText.layout(
                paddingLeft,
                topOffset + paddingTop,
                paddingLeft + tvWonText.measuredWidth,
                topOffset + paddingTop + tvWonText.measuredHeight
            )
        }

        if (tvAmount.visibility != View.GONE) {
            val topOffset = (bottom - top - tvAmount.measuredHeight) / 2
            // The x position uses the label's measured width even when the label is GONE.
            tvAmount.layout(
                paddingLeft + tvWonText.measuredWidth + getGap(),
                topOffset + paddingTop,
                paddingLeft + tvWonText.measuredWidth + getGap() + tvAmount.measuredWidth,
                topOffset + paddingTop + tvAmount.measuredHeight
            )
        }
    }
}
