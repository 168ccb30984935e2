/*
 * Common base that lets the outright adapter bind any row holder with an item and its position.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OutrightBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: OutrightItem, pos: Int)
}
