/*
 * Keeps the looping match pager and the tab list in agreement once a swipe or jump has come to
 * rest. Edge pages are copies of the opposite ends and are swapped for their real page without
 * animation. Otherwise the resting page's match id is compared with the selected tab's id, and
 * that tab is changed when they differ. The container's pendingPosition, if not -1, marks a
 * programmatic target and is cleared when reached.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import androidx.viewpager2.widget.ViewPager2
import databinding.FeaturedContainerBinding

class FeaturedPageScrollListener(private val binding: FeaturedContainerBinding, private val container: FeaturedContainer) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Callbacks during a swipe have a nonzero pixel offset; acting only at rest avoids
        // switching tabs mid-drag.
        if (positionOffsetPixels != 0) {
            return
        }
        val adapter = binding.matchPager.adapter ?: return
        // Jump between the edge copies so the pager loops endlessly
        if (position == 0) {
            // Example: with 5 items, settling on 0 jumps to 3, the last real page.
            binding.matchPager.setCurrentItem(adapter.itemCount - 2, false)
            return
        }
        if (position == adapter.itemCount - 1) {
            binding.matchPager.setCurrentItem(1, false)
            return
        }
        // Settles on pages other than the pending target are skipped, so passing pages do not
        // change the tab.
        if (container.pendingPosition != -1 && position != container.pendingPosition) {
            return
        }
        container.pendingPosition = -1
        val id = container.matchAdapter?.currentList?.get(position)?.id ?: return
        val currentList = container.tabAdapter?.currentList ?: return
        val selectedTab = currentList.firstOrNull { it.isSelected } ?: return
        val selectedId = selectedTab.id ?: return
        if (id != selectedId) {
            container.selectTabById(id)
        }
    }
}
