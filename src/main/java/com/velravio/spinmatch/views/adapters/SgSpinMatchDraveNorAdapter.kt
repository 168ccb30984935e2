package com.velravio.spinmatch.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.sglibrary.R
import com.velravio.spinmatch.views.adapters.viewholders.DraveNorItemViewHolder
import com.velravio.spinmatch.views.adapters.viewholders.MatchDraveNorArchiveMoreButtonViewHolder
import com.velravio.spinmatch.views.adapters.viewholders.MatchDraveNorMoreButtonViewHolder

class SgSpinMatchDraveNorAdapter(model: SoundViewModel?, val context:Context) : DraveNorAdapterBase() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DraveNorItemViewHolder -> {
                // This assumes every position bound to a DraveNorItemViewHolder holds a
                // DraveNorSpinMatchTypeItem. Any other item type throws ClassCastException here.
                val item = getItem(position) as DataItem.DraveNorSpinMatchTypeItem
                (holder as DraveNorItemViewHolder).apply {
                    bind(item.draveNorItem, context)
                    fillListDetail(item.draveNorItem, context)
                    fillDetails(item.draveNorItem, context)
                }
            }
            is MatchDraveNorMoreButtonViewHolder -> {
                // Holders are recycled and a click leaves the button dimmed and disabled, so every
                // bind restores full opacity and clickability.
                holder.binding.viewmore.isEnabled = true
                holder.binding.viewmore.alpha = 1f
                holder.binding.viewmore.isClickable = true
                holder.binding.viewmore.text = CMSUpdate.findValue(context.getString(R.string.more_cms),
                    context.getString(R.string.more))
                holder.binding.viewmore.setOnClickListener { view ->
                    onViewMoreClick(this, holder, view)
                }
            }
            is MatchDraveNorArchiveMoreButtonViewHolder -> {
                holder.binding.archiveViewmore.isEnabled = true
                holder.binding.archiveViewmore.alpha = 1f
                holder.binding.archiveViewmore.isClickable = true
                // The label goes on archiveViewmoreBtn, while the enabled, alpha and click state
                // stay on the archiveViewmore container.
                holder.binding.archiveViewmoreBtn.text = CMSUpdate.findValue(context.getString(R.string.more_cms),
                    context.getString(R.string.more))
                holder.binding.archiveViewmore.setOnClickListener { view ->
                    onArchiveViewMoreClick(this, holder, view)
                }
            }
        }
    }

    /**
     * Creates the ViewHolder for the given viewType: 0 is the load-more button,
     * 2 the archive load-more button and 8 a bet history item.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The viewType of the new View.
     * @return A new ViewHolder that holds a View of the given viewType.
     * @throws ClassCastException if viewType is none of the above
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match what getItemViewType returns for each item: 8 for a history row,
        // 0 for more, 2 for archive more.
        return when (viewType) {
            8 -> DraveNorItemViewHolder.from(parent)
            0 -> MatchDraveNorMoreButtonViewHolder.from(parent)
            2 -> MatchDraveNorArchiveMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }

    }

    companion object {
        fun onViewMoreClick(
            draveNorAdapter: SgSpinMatchDraveNorAdapter,
            holder: RecyclerView.ViewHolder,
            it: View,
        ) {
            // After requesting more, the button is dimmed and disabled so repeated taps send no
            // further request until the holder is bound again.
            draveNorAdapter.callViewMore()
            (holder as MatchDraveNorMoreButtonViewHolder).binding.viewmore.apply {
                alpha = 0.5f
                isClickable = false
                isEnabled = false
            }
        }
        fun onArchiveViewMoreClick(
            draveNorAdapter: SgSpinMatchDraveNorAdapter,
            holder: RecyclerView.ViewHolder,
            it: View,
        ) {
            // After requesting more archived items, the container is dimmed and disabled so
            // repeated taps send no further request until the holder is bound again.
            draveNorAdapter.callArchiveViewMore()
            (holder as MatchDraveNorArchiveMoreButtonViewHolder).binding.archiveViewmore.apply {
                alpha = 0.5f
                isClickable = false
                isEnabled = false
            }
        }
    }
}
