/*
 * Recomputes emptiness on full changes, inserts and removals, and shows either the list or the
 * empty view, never both. It acts only while registered on the list's adapter.
 */
package com.dorrimex.android.jalrevan.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/** Shows [emptyView] in place of [list] while the list's adapter holds no rows. */
class ListEmptyObserver(private val list: RecyclerView, private val emptyView: View) :
    RecyclerView.AdapterDataObserver() {
    private fun check() {
        // A list with no adapter counts as empty.
        val empty = (list.adapter?.itemCount ?: 0) == 0
        emptyView.isVisible = empty
        list.isVisible = !empty
    }

    override fun onChanged() = check()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = check()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = check()
}
