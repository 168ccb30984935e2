/*
 * Binds a list with item rows and a "view more" row, choosing the holder from the view type.
 * Tapping "view more" calls callViewMore and disables the button. Binding that row again enables
 * it and sets its click handler again.
 */
package com.velravio.fruithunt.views.dravenor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem

class FHuntDraveNorListAdapter(
  private val activity: Activity
) : DraveNorAdapterBase() {

  private fun onViewMoreClicked(holder: RecyclerView.ViewHolder, it: View) {
    callViewMore()
    // The cast holds because this handler is attached only in the FHuntDraveNorMoreViewHolder
    // branch of onBindViewHolder.
    with(holder as FHuntDraveNorMoreViewHolder) {
      binding.viewmore.alpha = 0.5f
      binding.viewmore.isClickable = false
      binding.viewmore.isEnabled = false
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is FHuntDraveNorItemViewHolder) {
      // This assumes the item at this position is an FHDraveNorTypeItem; any other type throws
      // ClassCastException.
      val item = getItem(position) as DataItem.FHDraveNorTypeItem
        holder.bind(activity, item.draveNorItem)
    } else if (holder is FHuntDraveNorMoreViewHolder) {
      with (holder) {
        // Each bind resets the enabled, opaque and clickable state, so a recycled holder does not
        // stay disabled from an earlier tap.
        binding.viewmore.isEnabled = true
        binding.viewmore.alpha = 1f
        binding.viewmore.isClickable = true
        CMSUpdate.updateTextView(listOf(binding.viewmore), null)
        binding.viewmore.setOnClickListener { onViewMoreClicked(holder, it) }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    when (viewType) {
      0 -> FHuntDraveNorMoreViewHolder.from(parent)
      2 -> FHuntDraveNorMoreViewHolder.from(parent)
      7 -> FHuntDraveNorItemViewHolder.from(parent)
      else -> throw ClassCastException("Unknown viewType $viewType")
    }
}
