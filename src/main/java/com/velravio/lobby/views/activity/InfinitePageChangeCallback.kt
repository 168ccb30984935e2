/*
 * Makes the banner ViewPager2 wrap around. When a drag ends idle without settling while on the
 * last or first page, it jumps without animation to the opposite end. Each selection is written to
 * the activity's two banner position fields, and the idle check reads them.
 */
package com.velravio.lobby.views.activity

import androidx.viewpager2.widget.ViewPager2

class InfinitePageChangeCallback(
    private val activity: LobbyActivity,
    private val pageCount: Int
) : ViewPager2.OnPageChangeCallback() {
    private var isSettling: Boolean = false;

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // A new drag clears the flag, and settling sets it, so at idle it tells whether this
        // gesture moved pages.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            isSettling = false
        }
        if (state == ViewPager2.SCROLL_STATE_SETTLING) {
            isSettling = true
        }
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            if (!isSettling) {
                // Example: pageCount 5, staying on page 4 after a pull past it, jumps to page 0.
                if (activity.selectedBannerPosition == (pageCount - 1)) {
                    val binding = activity.binding
                    binding?.sgBannerViewpager?.setCurrentItem(0, false)
                } else if (activity.selectedBannerPosition == 0) {
                    val binding = activity.binding
                    binding?.sgBannerViewpager?.setCurrentItem(pageCount - 1, false)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.bannerPosition = position
        activity.selectedBannerPosition = position
    }

}
