/*
 * Shows a list that mixes bet history item rows with a "more" button and an archive "more" button.
 * onCreateViewHolder picks the holder from the view type number. onBindViewHolder then decides
 * what to show from the holder's class, reading item rows through the base adapter's getItem. Each
 * button is re-enabled on every bind and disabled by its own click, so one tap starts one request
 * until the row is bound again.
 */
package com.velravio.spin2win.view.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.sglibrary.R
import com.velravio.spin2win.view.viewholders.DraveNorItemViewHolder
import com.velravio.spin2win.view.viewholders.Spin2WinDraveNorArchiveMoreButtonViewHolder
import com.velravio.spin2win.view.viewholders.Spin2WinDraveNorMoreButtonViewHolder

class SgSpin2WinDraveNorAdapter(model: SoundViewModel, val context: Context) : DraveNorAdapterBase() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DraveNorItemViewHolder -> {
                // Only rows created as view type 9 reach this branch, and their item must be a
                // DraveNorSpin2WinTypeItem or this cast throws ClassCastException. The three calls
                // below all receive the same draveNorItem.
                val item = getItem(position) as DataItem.DraveNorSpin2WinTypeItem
                holder.bind(item.draveNorItem, context)
                holder.fillListDetail(item.draveNorItem)
                holder.fillDetails(item.draveNorItem, context)
            }
            is Spin2WinDraveNorMoreButtonViewHolder -> {
                // Enabled state, full alpha and clickability are restored on every bind because a
                // recycled holder may still carry the dimmed state left by an earlier click.
                holder.binding.viewmore.isEnabled = true
                holder.binding.viewmore.alpha = 1.0f
                holder.binding.viewmore.isClickable = true
                holder.binding.viewmore.text = CMSUpdate.findValue(context.getString(R.string.more_cms), context.getString(R.string.more))
                // callViewMore runs first, then the button is dimmed to half alpha and disabled,
                // so further taps do nothing until the holder is bound again.
                holder.binding.viewmore.setOnClickListener {
                    callViewMore()
                    holder.binding.viewmore.alpha = 0.5f
                    holder.binding.viewmore.isClickable = false
                    holder.binding.viewmore.isEnabled = false
                }
            }
            is Spin2WinDraveNorArchiveMoreButtonViewHolder -> {
                holder.binding.archiveViewmoreBtn.isEnabled = true
                holder.binding.archiveViewmoreBtn.alpha = 1.0f
                holder.binding.archiveViewmoreBtn.isClickable = true
                holder.binding.archiveViewmoreBtn.text = CMSUpdate.findValue(context.getString(R.string.more_cms), context.getString(R.string.more))
                // Same pattern as the plain button, but the click calls callArchiveViewMore
                // instead.
                holder.binding.archiveViewmoreBtn.setOnClickListener {
                    callArchiveViewMore()
                    holder.binding.archiveViewmoreBtn.alpha = 0.5f
                    holder.binding.archiveViewmoreBtn.isClickable = false
                    holder.binding.archiveViewmoreBtn.isEnabled = false
                }
            }
        }
    }

    // View types: 9 = bet history item, 0 = "more" button, 2 = archive "more" button
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type throws, so every view type this adapter reports must be one of the
        // three mapped here.
        return when (viewType) {
            9 -> DraveNorItemViewHolder.from(parent)
            0 -> Spin2WinDraveNorMoreButtonViewHolder.from(parent)
            2 -> Spin2WinDraveNorArchiveMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
