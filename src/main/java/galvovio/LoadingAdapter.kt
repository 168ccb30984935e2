/*
 * Shows shimmer placeholder rows while content loads; the number of Unit items submitted is the
 * number of placeholders, e.g. a list of five Units gives five rows.
 */
package galvovio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.GalvoVioShimmerBinding

class LoadingAdapter: ListAdapter<Unit, LoadingViewHolder>(object : DiffUtil.ItemCallback<Unit>() {
    /**
     * Every Unit equals every other, so rows differ only by count.
     */
    override fun areItemsTheSame(oldItem: Unit, newItem: Unit): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Unit, newItem: Unit): Boolean = oldItem == newItem

}){
    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        val binding = GalvoVioShimmerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadingViewHolder(binding)
    }
}
