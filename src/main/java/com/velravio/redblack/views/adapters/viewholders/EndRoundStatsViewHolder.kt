/*
 * Binds one closing-summary item by putting its title and value into the row's two text views. The
 * companion's from inflates the row layout from the parent's context to build a holder.
 */
package com.velravio.redblack.views.adapters.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.redblack.remote.models.EndRoundStatsItem
import com.velravio.sglibrary.databinding.RedblackEndRoundStatsListitemBinding

/** A line of the round's closing summary. */
class EndRoundStatsViewHolder(val binding: RedblackEndRoundStatsListitemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun fillDetails(item: EndRoundStatsItem, context: Context) {
        binding.redblackStatsTxt.text = item.title
        binding.redblackStatsAmt.text = item.value
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view to the list itself; the
         * parent is passed only for layout parameters.
         */
        fun from(parent: ViewGroup): EndRoundStatsViewHolder =
            EndRoundStatsViewHolder(RedblackEndRoundStatsListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
