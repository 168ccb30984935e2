/*
 * Displays a paged list of even-odd bet history rows, along with a "view more" button and an
 * archive "view more" button, in a RecyclerView. onCreateViewHolder maps each view type number to
 * a holder. onBindViewHolder then branches on the holder's class. Rows get bound through three
 * DraveNorItemViewHolder calls. Either button, when tapped, asks DraveNorAdapterBase for more data
 * and then disables itself until the holder is bound again.
 */
package com.velravio.evenodd.views.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.commons.views.adapters.DataItem
import com.velravio.commons.views.adapters.viewholders.DraveNorArchiveMoreButtonViewHolder
import com.velravio.commons.views.adapters.viewholders.DraveNorMoreButtonViewHolder
import com.velravio.evenodd.views.adapter.viewholders.DraveNorItemViewHolder
import com.velravio.sglibrary.R

/**
 * Binds even-odd bet history rows plus the "view more" and archive "view more" buttons; items and
 * paging calls come from DraveNorAdapterBase.
 */
class DraveNorAdapter(
    private var soundViewModel: SoundViewModel?,
    val activity: Activity
) :
    DraveNorAdapterBase() {

    /**
     * The branches match the view types from onCreateViewHolder: 3 for a bet row, 0 for the
     * view-more button and 2 for the archive button. The row calls go in a fixed order: bind
     * stores the item and sets the details toggle, fillListDetail fills the summary, and
     * fillDetails draws the expanded or collapsed panel.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DraveNorItemViewHolder) {
            // Only view type 3 reaches here, so that type must always hold a
            // DraveNorEvenOddTypeItem or this cast throws.
            val item = getItem(position) as DataItem.DraveNorEvenOddTypeItem
            holder.bind(item.draveNorItem, soundViewModel, activity)
            holder.fillListDetail(item.draveNorItem)
            holder.fillDetails(item.draveNorItem, soundViewModel, activity)
        } else if (holder is DraveNorMoreButtonViewHolder) {
            // Holders are recycled, so a button dimmed by an earlier click is made full opacity,
            // enabled and clickable again on every bind.
            holder.binding.viewmore.isEnabled = true
            holder.binding.viewmore.alpha = 1.0f
            holder.binding.viewmore.isClickable = true
            CMSUpdate.updateTextView(
                arrayListOf(
                    holder.binding.viewmore
                ), null
            )
            // After the sound plays and callViewMore runs, the button drops to 0.5 alpha and stops
            // taking clicks, so repeated taps cannot send further requests until a rebind resets
            // it.
            holder.binding.viewmore.setOnClickListener {
                soundViewModel?.play(activity.getString(R.string.click_primary))
                callViewMore()
                holder.binding.viewmore.alpha = 0.5f
                holder.binding.viewmore.isClickable = false
                holder.binding.viewmore.isEnabled = false
            }
        } else if (holder is DraveNorArchiveMoreButtonViewHolder) {
            holder.binding.archiveViewmore.isEnabled = true
            holder.binding.archiveViewmore.alpha = 1.0f
            holder.binding.archiveViewmore.isClickable = true
            CMSUpdate.updateTextView(
                arrayListOf(
                    holder.binding.archiveViewmoreBtn
                ), null
            )
            // This works the same way as the view-more button, but it calls callArchiveViewMore.
            // The CMS text update above targets archiveViewmoreBtn, while the enabled state and
            // the click listener are on archiveViewmore.
            holder.binding.archiveViewmore.setOnClickListener {
                soundViewModel?.play(activity.getString(R.string.click_primary))
                callArchiveViewMore()
                holder.binding.archiveViewmore.alpha = 0.5f
                holder.binding.archiveViewmore.isClickable = false
                holder.binding.archiveViewmore.isEnabled = false
            }
        }
    }

    /**
     * Only 0, 2 and 3 are handled. Any other view type, such as 1, throws a ClassCastException
     * when its holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> DraveNorItemViewHolder.from(parent)
            2 -> DraveNorArchiveMoreButtonViewHolder.from(parent)
            0 -> DraveNorMoreButtonViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }
}
