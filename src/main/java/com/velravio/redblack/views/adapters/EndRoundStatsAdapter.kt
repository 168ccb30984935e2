/*
 * Shows a fixed list of end-of-round statistics with a single view type, one
 * EndRoundStatsViewHolder per entry; each bind passes the entry and the context to the holder's
 * fillDetails.
 */
package com.velravio.redblack.views.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.redblack.remote.models.EndRoundStatsItem
import com.velravio.redblack.views.adapters.viewholders.EndRoundStatsViewHolder

/**
 * The list is only read here; nothing in this class calls notify, so later changes to it show only
 * when the owner notifies the adapter.
 */
internal class EndRoundStatsAdapter(
    private val roundStatsList: List<EndRoundStatsItem>,
    private var context: Context
): RecyclerView.Adapter<EndRoundStatsViewHolder>() {
    override fun getItemCount(): Int = roundStatsList.size

    override fun onBindViewHolder(holder: EndRoundStatsViewHolder, position: Int) {
        holder.apply {
            fillDetails(roundStatsList[position], context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EndRoundStatsViewHolder {
        return EndRoundStatsViewHolder.from(parent)
    }

}
