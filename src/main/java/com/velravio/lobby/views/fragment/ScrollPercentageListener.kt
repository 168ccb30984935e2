/*
 * Sends a "scroll" analytics event with how far the lobby grid has been scrolled each time the
 * scroll state changes. The last sent percentage is stored on the fragment so an unchanged value
 * is not reported twice.
 */
package com.velravio.lobby.views.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.Analytics

class ScrollPercentageListener(val fragment: LobbyFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        val verticalScrollExtent = recyclerView.computeVerticalScrollExtent()
        val verticalScrollRange = recyclerView.computeVerticalScrollRange()
        val scrollableRange = verticalScrollRange - verticalScrollExtent
        // A list that fits on screen has a range of 0 or less and sends nothing, which also avoids
        // dividing by zero.
        if (scrollableRange <= 0) return
        // For example, an offset of 300 with a range of 1200 and an extent of 600 gives 300 * 100
        // / 600 = 50.
        val scrollPercentage = (verticalScrollOffset * 100f / scrollableRange.toFloat())
        if (!scrollPercentage.equals(fragment.scrollPercentage)) {
            fragment.scrollPercentage = scrollPercentage
            val categoryName = fragment.categoryName?.ifEmpty { "All" }
            val bundle = Bundle().apply {
                putString("scroll_percentage", fragment.scrollPercentage.toString())
                putString("source_screen", categoryName)
            }
            Analytics.sendEvent("scroll", bundle)
        }
    }
}
