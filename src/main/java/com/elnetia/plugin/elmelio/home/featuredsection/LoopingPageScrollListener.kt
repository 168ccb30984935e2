/*
 * Makes the loop pager wrap endlessly: once a scroll settles on page 0 or the last page, both
 * copies of the opposite ends, it jumps without animation to the matching real page.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import androidx.viewpager2.widget.ViewPager2
import databinding.FeaturedContainerBinding

class LoopingPageScrollListener(private val binding: FeaturedContainerBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffsetPixels != 0) {
            return
        }
        val adapter = binding.loopPager.adapter ?: return
        // Jump between the edge copies so the pager loops endlessly
        if (position == 0) {
            binding.loopPager.setCurrentItem(adapter.itemCount - 2, false)
            return
        }
        if (position == adapter.itemCount - 1) {
            // Example: with 6 items, resting on 5 jumps to 1.
            binding.loopPager.setCurrentItem(1, false)
        }
    }
}
