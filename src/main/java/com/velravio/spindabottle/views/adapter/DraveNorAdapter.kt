/*
 * Binds three kinds of RecyclerView rows: item rows, a "view more" button and an archive "view
 * more" button. Items come from the base adapter's getItem, and view type codes pick each row's
 * holder. The button rows are re-enabled on every bind. A tap plays a click sound, calls the base
 * class's load method and then dims and disables the button until it is bound again.
 */
package com.velravio.spindabottle.views.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.commons.views.adapters.viewholders.DraveNorArchiveMoreButtonViewHolder
import com.velravio.commons.views.adapters.viewholders.DraveNorMoreButtonViewHolder
import com.velravio.sglibrary.R
import com.velravio.spindabottle.views.adapter.viewholders.DraveNorItemViewHolder

/**
 * soundViewModel may be null, in which case clicks play no sound; context supplies colors and
 * strings.
 */
class DraveNorAdapter(var soundViewModel: SoundViewModel?, var context: Activity) :
    DraveNorAdapterBase() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view types 4, 0 and 2 are mapped; any other value throws ClassCastException.
        return when (viewType) {
            4 -> DraveNorItemViewHolder.from(parent)
            0 -> DraveNorMoreButtonViewHolder.from(parent)
            2 -> DraveNorArchiveMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Chooses the binding by holder class rather than by view type, so a holder type without a
     * branch is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DraveNorItemViewHolder) {
            // This assumes a bet row is only bound to a DraveNorBottleTypeItem. Any other item
            // type throws ClassCastException here.
            val draveNorItem = getItem(position) as DataItem.DraveNorBottleTypeItem
            holder.bind(draveNorItem.draveNorItem, soundViewModel, context)
            holder.fillListDetail(draveNorItem.draveNorItem)
            holder.fillDetails(draveNorItem.draveNorItem, soundViewModel, context)
        }else if (holder is DraveNorMoreButtonViewHolder) {
            // Binding resets the enabled, opaque and clickable state that a previous click
            // cleared, so a recycled button row starts active.
            holder.binding.viewmore.isEnabled = true
            holder.binding.viewmore.alpha = 1f
            holder.binding.viewmore.isClickable = true
            holder.binding.viewmore.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.redblack_archive_viewmore_color
                )
            )
            CMSUpdate.updateTextView(mutableListOf(holder.binding.viewmore), null)
            // Setting the listener replaces any earlier one, so each holder keeps a single click
            // handler.
            holder.binding.viewmore.setOnClickListener {
                onViewMoreClick(holder, it)
            }
        } else if (holder is DraveNorArchiveMoreButtonViewHolder) {
            // The enabled state and the click listener use archiveViewmore, while the text update
            // and the background color use archiveViewmoreBtn.
            holder.binding.archiveViewmore.isEnabled = true
            holder.binding.archiveViewmore.alpha = 1f
            holder.binding.archiveViewmore.isClickable = true
            CMSUpdate.updateTextView(mutableListOf(holder.binding.archiveViewmoreBtn), null)
            holder.binding.archiveViewmoreBtn.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.redblack_archive_viewmore_color
                )
            )
            holder.binding.archiveViewmore.setOnClickListener {
                onArchiveViewMoreClick(holder, it)
            }
        }
    }

    /**
     * Plays the sound, requests more items, then sets alpha to 0.5 and disables the button so
     * repeat taps have no effect until the row is rebound.
     */
    private fun onViewMoreClick(viewHolder: RecyclerView.ViewHolder, view: View?) {
        soundViewModel?.play(context.getString(R.string.click_primary))
        callViewMore()

        // The cast holds because this handler is only attached in the DraveNorMoreButtonViewHolder
        // branch.
        val holder = viewHolder as DraveNorMoreButtonViewHolder
        holder.binding.viewmore.alpha = 0.5f
        holder.binding.viewmore.isClickable = false
        holder.binding.viewmore.isEnabled = false
    }

    private fun onArchiveViewMoreClick(viewHolder: RecyclerView.ViewHolder, view: View?) {
        soundViewModel?.play(context.getString(R.string.click_primary))
        callArchiveViewMore()

        // The cast holds because this handler is only attached in the
        // DraveNorArchiveMoreButtonViewHolder branch.
        val holder = viewHolder as DraveNorArchiveMoreButtonViewHolder
        holder.binding.archiveViewmore.alpha = 0.5f
        holder.binding.archiveViewmore.isClickable = false
        holder.binding.archiveViewmore.isEnabled = false
    }
}
