package app.ui.click

import androidx.annotation.ColorRes
import androidx.viewpager.widget.ViewPager

/**
 * A page indicator: its colours for the normal and the selected page, following a ViewPager.
 */
interface IndicatorView {
    fun setColors(@ColorRes color: Int, @ColorRes selectedColor: Int)

    fun bindViewPager(viewPager: ViewPager)
}
