/*
 * Shows search-history strings in a RecyclerView and diffs each submitted list by string equality.
 * Each row's root view displays one string, and a click on it passes that view to one shared
 * listener. The holder reads the listener when it is created, so the listener must be set before
 * rows are inflated. Holders that already exist keep the old listener.
 */
package com.elnetia.plugin.elmelio.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchHistoryItemBinding

class SearchHistoryAdapter : ListAdapter<String, SearchHistoryAdapter.HistoryViewHolder>(DiffCallback()) {

    var itemClickListener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: SearchHistoryItemBinding = SearchHistoryItemBinding.inflate(inflater, parent, false)
        return HistoryViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    class HistoryViewHolder(
        private val binding: SearchHistoryItemBinding,
        private val clickListener: View.OnClickListener?
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        init {
            // The click handler is registered once per holder rather than on every bind, because
            // the holder's root view is reused for many positions.
            binding.root.setOnClickListener { v -> dispatchClick(this, v) }
        }

        fun bind(data: String) {
            // The tag carries the history text for the click listener
            binding.root.apply {
                tag = data
                text = data
            }
        }

        companion object {

            private fun dispatchClick(holder: HistoryViewHolder, v: View) {
                holder.clickListener?.onClick(v)
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<String>() {

        /**
         * Strings are their own identity, so two equal entries in a list count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
