/*
 * Binds bet-history rows plus a "view more" button and an archive "view more" button on top of
 * DraveNorAdapterBase, which supplies getItem and the calls that load more rows.
 * onCreateViewHolder maps each view type to a holder, and onBindViewHolder either fills an item
 * row or resets a button to enabled at full opacity with a click listener. A button tap plays the
 * click sound, triggers the base's load call, and dims and disables that button until a later bind
 * enables it again.
 */
package com.velravio.redblack.views.adapters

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
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.redblack.views.adapters.viewholders.DraveNorItemViewHolder
import com.velravio.sglibrary.R

internal class DraveNorAdapter(
    private var soundViewModel: SoundViewModel?,
    private var context: Activity
): DraveNorAdapterBase() {

    /**
     * The sound plays only when a SoundViewModel was given. The cast relies on this listener being
     * set only for DraveNorMoreButtonViewHolder. Dimming to 0.5 alpha and turning clicks off keeps
     * a second tap from calling callViewMore again.
     */
    private fun onViewMoreClicked(viewHolder: RecyclerView.ViewHolder, v: View) {
        soundViewModel?.play(
            context.getString(R.string.click_primary)
        )
        callViewMore()
        (viewHolder as DraveNorMoreButtonViewHolder).binding.viewmore.apply {
            alpha=0.5f
            isClickable=false
            isEnabled=false
        }
    }
    /**
     * Works like onViewMoreClicked but for the archive holder: it calls callArchiveViewMore and
     * disables archiveViewmore.
     */
    private fun onArchiveViewMoreClicked(viewHolder: RecyclerView.ViewHolder, v: View) {
        soundViewModel?.play(
            context.getString(R.string.click_primary)
        )
        callArchiveViewMore()
        (viewHolder as DraveNorArchiveMoreButtonViewHolder).binding.archiveViewmore.apply {
            alpha=0.5f
            isClickable=false
            isEnabled=false
    }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DraveNorItemViewHolder -> {
                // Rows with this holder must hold a DraveNorRedBlackTypeItem; any other DataItem
                // throws ClassCastException here.
                val draveNorItem = getItem(position) as DataItem.DraveNorRedBlackTypeItem
                holder.apply {
                    // The inner item is cast to DraveNorItem only for bind; fillListDetail and
                    // fillDetails receive it uncast.
                    bind(draveNorItem.draveNorItem as DraveNorItem,soundViewModel,this@DraveNorAdapter.context)
                    fillListDetail(draveNorItem.draveNorItem)
                    fillDetails(draveNorItem.draveNorItem,soundViewModel,this@DraveNorAdapter.context)
                }
            }
            is DraveNorMoreButtonViewHolder -> {
                // Rebinding restores enabled state, full alpha and clickability, because a
                // recycled holder may still be dimmed from an earlier tap.
                holder.binding.viewmore.apply {
                    isEnabled=true
                    alpha=1.0f
                    isClickable=true
                    CMSUpdate.updateTextView(listOf(holder.binding.viewmore),null)
                    setOnClickListener { onViewMoreClicked(holder, it) }
                }
            }
            is DraveNorArchiveMoreButtonViewHolder -> {
                holder.binding.archiveViewmore.apply{
                    isEnabled=true
                    alpha=1.0f
                    isClickable=true
                }
                // The text refresh and background colour go to archiveViewmoreBtn, while enabling
                // and the click listener stay on the archiveViewmore view.
                CMSUpdate.updateTextView(listOf(holder.binding.archiveViewmoreBtn),null)
                holder.binding.archiveViewmoreBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.button_blue) )
                holder.binding.archiveViewmore.setOnClickListener { onArchiveViewMoreClicked(holder, it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0: view more button, 1: bet history item, 2: archive view more button
        return when (viewType) {
            // Any viewType other than 0, 1 or 2 throws ClassCastException.
            0 -> DraveNorMoreButtonViewHolder.from(parent)
            1 -> DraveNorItemViewHolder.from(parent)
            2 -> DraveNorArchiveMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType ${viewType}")
        }
    }
}
