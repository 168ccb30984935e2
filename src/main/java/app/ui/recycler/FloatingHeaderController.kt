/*
 * Pins a copy of the nearest "sticky" item at or above the first visible row of a RecyclerView
 * into a vertical LinearLayout placed in the RecyclerView's parent. attach stores the list,
 * adapter and predicate, finds or creates that container and registers a scroll listener. Every
 * scroll calls refresh, which posts work that first drops pinned views that no longer apply and
 * then binds the current header. positionStates records which adapter positions have a view in the
 * container. refresh does nothing until attach has run.
 */
package app.ui.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.values.R

class FloatingHeaderController {

    /**
     * Answers for one adapter position; it is asked about positions walked upward from the first
     * visible one and about every tracked position.
     */
    fun interface PositionPredicate {
        fun shouldStick(position: Int): Boolean
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var listener: PositionPredicate

    private var container: LinearLayout? = null
    /**
     * True means a view tagged with that position is in the container; hidden positions stay as
     * false entries until clearViews.
     */
    private val positionStates: MutableMap<Int, Boolean> by lazy(PositionStateMapFactory)

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                refresh()
            }
        }

    fun attach(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        listener: PositionPredicate,
    ) {
        this.recyclerView = recyclerView
        // Unchecked cast so createViewHolder and bindViewHolder accept the concrete holder type.
        this.adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        this.listener = listener
        ensureContainer()
        recyclerView.addOnScrollListener(scrollListener)
        // The container can be reused by id from an earlier attach, so leftover pinned views are
        // removed first.
        clearViews()
        refresh()
    }

    fun detach() {
        if (this::recyclerView.isInitialized) {
            recyclerView.removeOnScrollListener(scrollListener)
        }
        clearViews()
        // Only the reference is dropped; the container view itself stays in the parent.
        container = null
    }

    fun refresh(clear: Boolean = false) {
        if (!this::recyclerView.isInitialized) {
            return
        }
        // Posting lets the layout manager report positions after the pending layout pass;
        // clear=true rebuilds from scratch instead of pruning.
        recyclerView.post {
            if (clear) {
                clearViews()
            } else {
                hideStaleBelow()
            }
            updateStickyHeader()
        }
    }

    private fun addStickyView(position: Int) {
        // A position already showing is not inflated twice.
        if (positionStates[position] == true) return

        // No container exists when the RecyclerView had no ViewGroup parent.
        val container = container ?: return

        val viewType = adapter.getItemViewType(position)
        val viewHolder = adapter.createViewHolder(container, viewType)
        adapter.bindViewHolder(viewHolder, position)
        // hidePosition finds this view again through the tag.
        viewHolder.itemView.tag = position

        container.addView(
            viewHolder.itemView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        positionStates[position] = true

        recyclerView.post {
            container.requestLayout()
        }
    }

    private fun clearViews() {
        positionStates.clear()
        container?.removeAllViews()
    }

    private fun updateStickyHeader() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager the search starts at 0; an empty list gives -1, so the
        // loop runs zero times.
        val topPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        // Example: first visible 7 and the predicate accepts 3 and 0, so the loop checks 7, 6, 5,
        // 4 and 3, stops at 3, removes a pinned 0 and pins 3.
        for (i in topPosition downTo 0) {
            if (listener.shouldStick(i)) {
                hideStaleAbove(i)
                addStickyView(i)
                break
            }
        }
    }

    private fun ensureContainer() {
        val parent = recyclerView.parent as? ViewGroup ?: return

        // An existing container with this id is reused rather than adding a second one.
        var stickyContainer = parent.findViewById<LinearLayout>(R.id.floating_header_container)
        if (stickyContainer == null) {
            stickyContainer =
                LinearLayout(recyclerView.context).apply {
                    id = R.id.floating_header_container
                    orientation = LinearLayout.VERTICAL
                }

            parent.addView(
                stickyContainer,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }

        container = stickyContainer
    }

    private fun hideStaleAbove(topLimit: Int) {
        positionStates.forEach { (position, isVisible) ->
            if ((!listener.shouldStick(position) || position < topLimit) && isVisible) {
                hidePosition(position)
            }
        }
    }

    private fun hidePosition(position: Int) {
        if (positionStates[position] != true) return

        val view = container?.findViewWithTag<View>(position)
        if (view != null) {
            container?.removeView(view)
        }
        // The entry is kept as false, so a later addStickyView can pin it again.
        positionStates[position] = false
    }

    private fun hideStaleBelow() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val bottomPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        positionStates.forEach { (position, isVisible) ->
            if ((!listener.shouldStick(position) || position > bottomPosition) && isVisible) {
                hidePosition(position)
            }
        }
    }
}
