/*
 * A three-dot page indicator in which each dot's selected flag picks between two tints, with at
 * most one dot selected at a time. setColors builds the two-state drawable for every dot, and
 * bindViewPager moves the selection as the pager scrolls. init selects the first dot, but the
 * tints apply only after setColors is called.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.ui.binding.DotIndicatorBinding
import app.ui.click.IndicatorView
import app.res.values.DrawableIds

class DotIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IndicatorView {
    
    private val binding = DotIndicatorBinding.inflate(LayoutInflater.from(context), this)

    private val dots = listOf(binding.dot1, binding.dot2, binding.dot3)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setSelection(0)
    }

    /**
     * StateListDrawable uses the first entry whose states match, and the empty state set matches
     * everything, so the selected entry must be added first. If the dot drawable fails to load,
     * the image view is left unchanged.
     */
    private fun tintDot(imageView: ImageView, @ColorRes color: Int, @ColorRes selectedColor: Int) {
        val selector = StateListDrawable()

        // Mutated copies so each state gets its own tint
        val normal = ContextCompat.getDrawable(context, DrawableIds.dot)
            ?.mutate()
            ?.apply { setTint(ContextCompat.getColor(context, color)) }

        val selected = ContextCompat.getDrawable(context, DrawableIds.dot)
            ?.mutate()
            ?.apply { setTint(ContextCompat.getColor(context, selectedColor)) }

        if (normal != null && selected != null) {
            // State selected
            selector.addState(
                intArrayOf(android.R.attr.state_selected),
                selected
            )

            // State default
            selector.addState(intArrayOf(), normal)

            imageView.setImageDrawable(selector)
        }
    }

    /**
     * Out-of-range indices are ignored, so with five pages, positions 3 and 4 leave the last
     * selected dot as it was.
     */
    private fun setSelection(index: Int) {
        if (index < 0 || index >= dots.size) return
        dots.forEachIndexed { i, dot ->
            dot.isSelected = i == index
        }
    }

    override fun setColors(@ColorRes color: Int, @ColorRes selectedColor: Int) {
        dots.forEach {
            tintDot(it, color, selectedColor)
        }
    }

    override fun bindViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) = Unit

            // position is the leftmost visible page, so a swipe from page 0 to 1 keeps dot 0
            // selected until page 1 fills the view, while a swipe back selects dot 0 as soon as
            // the scroll starts.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                setSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }
}
