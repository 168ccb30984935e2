/*
 * Binds the rush history list on top of DraveNorAdapterBase, with three row kinds chosen by view
 * type: 6 for history items, 0 for a more button and 2 for an archive more button. Item rows are
 * filled through three holder calls that receive the sound view model and context. Each more
 * button is re-enabled on bind with a CMS label. A click asks the base class for more data, then
 * dims and disables the button so it cannot fire again until the row is rebound.
 */
package com.velravio.rush.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.rush.view.adapters.viewholders.DraveNorItemViewHolder
import com.velravio.rush.view.adapters.viewholders.RushDraveNorArchiveMoreButtonViewHolder
import com.velravio.rush.view.adapters.viewholders.RushDraveNorMoreButtonViewHolder
import com.velravio.sglibrary.R

class SgRushDraveNorAdapter(private var soundViewModel:SoundViewModel?,private var context:Context): DraveNorAdapterBase() {
    /**
     * The cast holds because this is set as a listener only on RushDraveNorMoreButtonViewHolder
     * rows.
     */
    private fun onViewMoreClick(holder: RecyclerView.ViewHolder, view: View) {
        this.callViewMore()
        (holder as RushDraveNorMoreButtonViewHolder).binding.viewmore.alpha = 0.5F
        (holder.binding.viewmore).isClickable = false
        (holder.binding.viewmore).isEnabled = false
    }

    /**
     * The cast holds because this is set as a listener only on
     * RushDraveNorArchiveMoreButtonViewHolder rows.
     */
    private fun onArchiveViewMoreClick(holder: RecyclerView.ViewHolder, view: View) {
        this.callArchiveViewMore()
        (holder as RushDraveNorArchiveMoreButtonViewHolder).binding.archiveViewmore.alpha = 0.5F
        (holder.binding.archiveViewmore).isClickable = false
        (holder.binding.archiveViewmore).isEnabled = false
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DraveNorItemViewHolder -> {
                // Assumes the item at a DraveNorItemViewHolder position is a rush item; any
                // other item type throws ClassCastException.
                val item = getItem(position) as DataItem.DraveNorRushTypeItem
                val holderRush = holder as DraveNorItemViewHolder
                holderRush.bind(item.draveNorItem, soundViewModel, context)
                holderRush.fillListDetail(item.draveNorItem)
                holderRush.fillDetails(item.draveNorItem, soundViewModel, context)
            }
            is RushDraveNorMoreButtonViewHolder -> {
                // Recycled holders keep the dimmed, disabled state from an earlier click, so every
                // bind restores it.
                holder.binding.viewmore.isEnabled = true
                holder.binding.viewmore.alpha = 1.0F
                holder.binding.viewmore.isClickable = true
                holder.binding.viewmore.text = CMSUpdate.findValue(context.getString(R.string.more_cms), context.getString(R.string.more))
                holder.binding.viewmore.setOnClickListener { view -> onViewMoreClick(holder, view) }
            }
            is RushDraveNorArchiveMoreButtonViewHolder -> {
                holder.binding.archiveViewmore.isEnabled = true
                holder.binding.archiveViewmore.alpha = 1.0F
                holder.binding.archiveViewmore.isClickable = true
                // The label goes on archiveViewmoreBtn, while enabling, alpha and clicks apply to
                // archiveViewmore.
                holder.binding.archiveViewmoreBtn.text = CMSUpdate.findValue(context.getString(R.string.more_cms), context.getString(R.string.more))
                holder.binding.archiveViewmore.setOnClickListener { view -> onArchiveViewMoreClick(holder, view) }

            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any other view type throws, so the base class must report only 6, 0 or 2.
        return when (viewType) {
            6 -> {
                DraveNorItemViewHolder.from(parent)
            }
            0 -> {
                RushDraveNorMoreButtonViewHolder.from(parent)
            }
            2 -> {
                RushDraveNorArchiveMoreButtonViewHolder.from(parent)
            }
                else -> {throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }


}
