/*
 * Binds a mixed list from DraveNorAdapterBase to three holder kinds: item rows, a view-more button
 * and an archive view-more button. Item rows receive the activity, the shared
 * CoefficientViewModel, the lifecycle owner, botId and roomId. Each button is re-enabled at bind
 * time and disabled once tapped, after asking the base class to load more, so one tap triggers one
 * request until the holder is bound again.
 */
package com.velravio.lorritec.views.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.commons.views.adapters.viewholders.DraveNorArchiveMoreButtonViewHolder
import com.velravio.commons.views.adapters.viewholders.DraveNorMoreButtonViewHolder
import com.velravio.sglibrary.R
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.viewholder.DraveNorItemViewHolder

class SHDraveNorAdapter(var activity: Activity, private val coefficientViewModel: CoefficientViewModel, private val viewLifecycleOwner: LifecycleOwner,
                          var botId:String, var roomId:String) :
    DraveNorAdapterBase() {
    private fun onViewMoreClick(holder: RecyclerView.ViewHolder, view: View) {
        callViewMore()
        // This handler is only attached in the DraveNorMoreButtonViewHolder branch, so the cast
        // holds.
        holder as DraveNorMoreButtonViewHolder
        // An alpha of 0.5 marks the disabled state, and onBindViewHolder restores it to 1.0.
        holder.binding.viewmore.alpha = 0.5f
        holder.binding.viewmore.isClickable = false
        holder.binding.viewmore.isEnabled = false
    }

    private fun onArchiveViewMoreClick(holder: RecyclerView.ViewHolder, view: View) {
        callArchiveViewMore()
        // This handler is attached only in the DraveNorArchiveMoreButtonViewHolder branch, so this
        // cast holds as well.
        holder as DraveNorArchiveMoreButtonViewHolder
        holder.binding.archiveViewmore.alpha = 0.5f
        holder.binding.archiveViewmore.isClickable = false
        holder.binding.archiveViewmore.isEnabled = false
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holder types not listed here are left unbound.
        when (holder) {
            is DraveNorItemViewHolder -> {
                // Positions bound to DraveNorItemViewHolder must hold
                // DataItem.DraveNorHeroTypeItem. Any other item throws ClassCastException here.
                val item = getItem(position) as DataItem.DraveNorHeroTypeItem
                // All three holder calls receive the same item. bind and fillDetails also take the
                // view model, lifecycle owner and ids, while fillListDetail takes only the
                // activity and the item.
                holder.bind(item.draveNorItem, activity,coefficientViewModel, viewLifecycleOwner,botId,roomId)
                holder.fillListDetail(activity,item.draveNorItem)
                holder.fillDetails(item.draveNorItem, activity,coefficientViewModel, viewLifecycleOwner,botId,roomId)
            }
            is DraveNorMoreButtonViewHolder -> {
                // A recycled button may still be disabled from an earlier tap, so its enabled
                // state, alpha and clickability are reset before the listener is set.
                holder.binding.viewmore.isEnabled = true
                holder.binding.viewmore.alpha = 1.0f
                holder.binding.viewmore.isClickable = true
                CMSUpdate.updateTextView(arrayListOf(holder.binding.viewmore), null)
                holder.binding.viewmore.setOnClickListener { onViewMoreClick(holder, it) }
            }
            is DraveNorArchiveMoreButtonViewHolder -> {
                holder.binding.archiveViewmore.isEnabled = true
                holder.binding.archiveViewmore.alpha = 1.0f
                holder.binding.archiveViewmore.isClickable = true
                // The text refresh targets the inner archiveViewmoreBtn view, while the enabled
                // state, colour and click listener sit on the archiveViewmore card.
                CMSUpdate.updateTextView(arrayListOf(holder.binding.archiveViewmoreBtn), null)
                holder.binding.archiveViewmore.setCardBackgroundColor(
                    ContextCompat.getColor(activity,
                        R.color.button_blue))
                holder.binding.archiveViewmore.setOnClickListener { onArchiveViewMoreClick(holder, it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match the view types the base class reports for each position. Any
        // other value throws a ClassCastException naming the unknown type.
        return when (viewType) {
            2 -> DraveNorArchiveMoreButtonViewHolder.from(parent)
            5 -> DraveNorItemViewHolder.from(parent)
            0 -> DraveNorMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
