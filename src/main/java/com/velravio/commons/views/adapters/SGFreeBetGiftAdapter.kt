/*
 * Supplies a RecyclerView with one row per gift and binds each row with the view model and
 * activity. Each holder gets a toggle callback. The callback clears the expand flag of every other
 * expanded row whose giftId differs from the toggled one. It then queues notifyItemChanged calls
 * for the affected positions. runPendingActions drains that queue on the main thread, one call
 * every 200 ms.
 */
package com.velravio.commons.views.adapters

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.GiftItem
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.viewholders.SGFreeBetGiftItemViewHolder

class SGFreeBetGiftAdapter(
    var recyclerView: RecyclerView,
    var context: Activity,
    var gameViewModel: SoundViewModel,
    var giftList: List<SGFreeBetGiftDialog.GiftItemExtend>,
    var scrollByPosition: (Int, () -> Unit)-> Unit,
    var onGiftUseClick: (GiftItem,Double) -> Unit
) : RecyclerView.Adapter<SGFreeBetGiftItemViewHolder>() {
    /**
     * Shared queue of row refreshes. The toggle callback appends to it and runPendingActions takes
     * from its head.
     */
    val pendingActions = mutableListOf<() -> Unit>()
    private var isRunningActions = false

    // Runs the queued item updates one after another, 200 ms apart.
    private fun runPendingActions() {
        if (pendingActions.isEmpty()) {
            isRunningActions = false
            return
        }
        // Set before the action runs, so a toggle arriving mid-chain only appends to the queue and
        // does not start a second chain. Example: three queued refreshes run at 0, 200 and 400 ms,
        // and the flag clears at 600 ms when the queue is found empty.
        isRunningActions = true
        pendingActions.removeFirst()()
        Handler(Looper.getMainLooper()).postDelayed({
            runPendingActions()
        }, 200)

    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    override fun onBindViewHolder(holder: SGFreeBetGiftItemViewHolder, position: Int) {
        holder.bind(giftList[position], gameViewModel, context)
        holder.scrollByPosition(scrollByPosition, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SGFreeBetGiftItemViewHolder {
        return SGFreeBetGiftItemViewHolder.from(
            recyclerView,
            context,
            parent,
        { giftItemExtend ->
            val collapseList = mutableListOf<Int>()
            // A row arriving collapsed is queued ahead of the others. Example: row 1 is expanded
            // and row 3 arrives collapsed, so the queue becomes [3, 1].
            if (!giftItemExtend.expand) {
                collapseList.add(giftList.indexOf(giftItemExtend))
            }
            // Rows sharing the toggled giftId are left unchanged, even when expanded.
            giftList.forEachIndexed { index, giftItemExtendDest ->
                if (giftItemExtendDest.expand && giftItemExtendDest.giftItem.giftId != giftItemExtend.giftItem.giftId) {
                    giftList[index].expand = false
                    collapseList.add(index)
                }
            }
            // An expanding row is queued last, after the collapses. Example: row 1 is expanded and
            // row 3 arrives expanded, so the queue becomes [1, 3].
            if (giftItemExtend.expand) {
                collapseList.add(giftList.indexOf(giftItemExtend))
            }
            collapseList.forEach {
                pendingActions.add { notifyItemChanged(it) }
            }
            if (!isRunningActions) runPendingActions()
        }, onGiftUseClick)
    }

    /**
     * Using the position as view type gives every row its own type, so RecyclerView reuses a
     * holder only at the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
