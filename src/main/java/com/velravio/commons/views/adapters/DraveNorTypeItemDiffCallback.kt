/*
 * Tells DiffUtil that two rows are the same when their ids match and unchanged when they are
 * equal, which for the data classes means equal wrapped items.
 */
package com.velravio.commons.views.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class DraveNorTypeItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem.id == newItem.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
        return oldItem == newItem
    }
}
