/*
 * A grid layout manager with span columns that swallows IndexOutOfBoundsException during child
 * layout, so that pass ends instead of crashing. The context and count fields only keep the
 * constructor arguments.
 */
package com.velravio.lobby.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager( context: Context,span: Int ) : GridLayoutManager(context,span) {
     var context: Context
     var count: Int = 1
    init {
        this.context = context
        this.count = span
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // A failed pass leaves the previous layout in place.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // ignored on purpose
        }
    }

}
