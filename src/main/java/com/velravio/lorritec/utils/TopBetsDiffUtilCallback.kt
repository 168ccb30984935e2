/*
 * Tells RecyclerView's DiffUtil how two TopBets lists differ: rows match by betId, and a matched
 * row counts as changed only when its cashoutCoefficient differs, so changes to other fields cause
 * no rebind.
 */
package com.velravio.lorritec.utils

import androidx.recyclerview.widget.DiffUtil
import com.velravio.lorritec.remote.models.TopBets

class TopBetsDiffUtilCallback(
    private val oldList: List<TopBets>,
    private val newList: List<TopBets>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {

        return oldList.size
    }
    override fun getNewListSize(): Int {

        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return oldList[oldItemPosition].betId == newList[newItemPosition].betId

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition].betId == newList[newItemPosition].betId) && (oldList[oldItemPosition].cashoutCoefficient == newList[newItemPosition].cashoutCoefficient)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The default returns no payload, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
