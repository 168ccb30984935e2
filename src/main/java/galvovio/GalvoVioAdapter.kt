/*
 * Feeds a RecyclerView from a list of GalvoVioItem: each row is inflated from the event item
 * layout and given a GalvoVioViewHolder that shares the one listener. DiffUtil compares submitted
 * lists to decide which rows change.
 */
package galvovio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.GalvoVioEventItemBinding
import com.elnetia.android.data.galvovio.GalvoVioItem

class GalvoVioAdapter(
    private val listener: GalvoVioListener
) : ListAdapter<GalvoVioItem, GalvoVioViewHolder>(object : DiffUtil.ItemCallback<GalvoVioItem>() {
    /**
     * Rows are matched by event id, so an item whose locked flag flips keeps its row and is
     * rebound in place.
     */
    override fun areItemsTheSame(oldItem: GalvoVioItem, newItem: GalvoVioItem): Boolean = oldItem.event.eventId == newItem.event.eventId

    override fun areContentsTheSame(oldItem: GalvoVioItem, newItem: GalvoVioItem): Boolean = oldItem == newItem

}) {
    override fun onBindViewHolder(holder: GalvoVioViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalvoVioViewHolder {
        val binding = GalvoVioEventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalvoVioViewHolder(binding, listener)
    }
}
