/*
 * Shows outright items through ListAdapter diffing, with two kinds of row holder behind a common
 * base. onCreateViewHolder builds a CloseTimeViewHolder for view type -1 and an OutcomeViewHolder
 * for any other type. Binding passes both the item and its position to the holder.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.OutrightHeaderItemBinding
import app.binding.OutrightItemBinding

class OutrightAdapter : ListAdapter<OutrightItem, OutrightBaseViewHolder>(OutrightDiffCallback()) {

    /**
     * Using the position as the view type means a holder is only recycled at the same position.
     * For example, the holder made for row 3 is never handed to row 4.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutrightBaseViewHolder {
        return if (viewType == -1) {
            CloseTimeViewHolder(
                OutrightHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            OutcomeViewHolder(
                OutrightItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    }

    override fun onBindViewHolder(holder: OutrightBaseViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    private class OutrightDiffCallback : DiffUtil.ItemCallback<OutrightItem>() {
        override fun areItemsTheSame(o: OutrightItem, n: OutrightItem): Boolean {
            // Two items are the same row when their market values are equal under ==.
            return o.market == n.market
        }

        override fun areContentsTheSame(o: OutrightItem, n: OutrightItem): Boolean {
            // Relies on OutrightItem equality to decide whether a row needs rebinding.
            return o == n
        }
    }
}
