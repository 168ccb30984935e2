package app.featured

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.FeaturedTabItemBinding
import com.elnetia.plugin.elmelio.data.FeaturedTab

class FeaturedTabAdapter :
    ListAdapter<FeaturedTab, FeaturedTabViewHolder>(
        object : DiffUtil.ItemCallback<FeaturedTab>() {
            override fun areItemsTheSame(oldItem: FeaturedTab, newItem: FeaturedTab): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FeaturedTab, newItem: FeaturedTab): Boolean {
                return oldItem == newItem
            }

            /**
             * A change in selection is sent as the new selection flag. Any other content change
             * is sent as a non-Boolean payload so the row is bound in full.
             */
            override fun getChangePayload(oldItem: FeaturedTab, newItem: FeaturedTab): Any {
                return if (oldItem.isSelected != newItem.isSelected) newItem.isSelected else Unit
            }
        }
    ) {

    private var tabListener: FeaturedTabListener? = null

    override fun onBindViewHolder(holder: FeaturedTabViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // An empty payload list or any non-Boolean payload means a full bind. Otherwise only the
    // newest payload is read.
    override fun onBindViewHolder(holder: FeaturedTabViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty() || payloads.any { it !is Boolean }) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            (payloads.last() as? Boolean)?.let { holder.updateSelection(it) }
        }
    }

    // The listener is captured at creation, so setTabListener must come before holders are made.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedTabViewHolder {
        return FeaturedTabViewHolder(
            FeaturedTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            tabListener
        )
    }

    fun setTabListener(tabListener: FeaturedTabListener?) {
        this.tabListener = tabListener
    }
}
