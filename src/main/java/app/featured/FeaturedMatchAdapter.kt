/*
 * Shows featured matches in a RecyclerView list, diffing rows by event id and comparing contents
 * by equality. Each holder is built with the click and match listeners held at creation time and
 * is recorded in a set, so detaching the adapter can release every holder it made.
 */
package app.featured

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeaturedMatchItemBinding
import collection.DataCollectionListener
import com.elnetia.plugin.elmelio.data.FeaturedMatch

class FeaturedMatchAdapter :
    ListAdapter<FeaturedMatch, FeaturedMatchViewHolder>(
        object : DiffUtil.ItemCallback<FeaturedMatch>() {
            override fun areItemsTheSame(oldItem: FeaturedMatch, newItem: FeaturedMatch): Boolean {
                // Rows are the same item when their event ids match, so a match whose data changed
                // but whose id did not is updated in place rather than removed and reinserted.
                return oldItem.event.eventId == newItem.event.eventId
            }

            override fun areContentsTheSame(oldItem: FeaturedMatch, newItem: FeaturedMatch): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    private var clickListener: FeaturedMatchClickListener? = null
    private var matchListener: DataCollectionListener? = null
    // Holders are added on creation and removed only on detach.
    private val holders = mutableSetOf<FeaturedMatchViewHolder>()

    // Every holder this adapter created is released, including holders already recycled or
    // scrapped.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // release all holders created for the list
        holders.forEach { it.release() }
        holders.clear()
    }

    override fun onBindViewHolder(holder: FeaturedMatchViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedMatchViewHolder {
        return FeaturedMatchViewHolder(
            FeaturedMatchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener,
            matchListener
        ).also { holders.add(it) }
    }

    // Listeners are read only in onCreateViewHolder, so a listener set after holders exist reaches
    // only holders created later.
    fun setClickListener(clickListener: FeaturedMatchClickListener?) {
        this.clickListener = clickListener
    }

    fun setMatchListener(matchListener: DataCollectionListener?) {
        this.matchListener = matchListener
    }
}
