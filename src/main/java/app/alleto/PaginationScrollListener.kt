package app.alleto

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paging of a list that grows upwards (older items above): reaching its first row loads more unless a load is under
 * way or the last page came; each scroll tells whether the list's last row is in view.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun loadMore()

    abstract fun isLoading(): Boolean

    abstract fun isLastPage(): Boolean

    abstract fun onPositionChanged(isTopMost: Boolean)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        onPositionChanged(last == RecyclerView.NO_POSITION || last >= layoutManager.itemCount - 1)
        if (dy < 0 && !isLoading() && !isLastPage() && layoutManager.findFirstVisibleItemPosition() == 0) {
            loadMore()
        }
    }
}
