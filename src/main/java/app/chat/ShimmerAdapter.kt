/*
 * A list adapter of loading placeholder rows. The items are plain Ints compared by value, and
 * binding ignores them, so only the list length affects what is shown. Each holder configures two
 * shimmers once, when it is created, and restarts them on every bind. Their durations differ, 1000
 * ms for the top and 1500 ms for the bottom, so the two bars drift out of phase.
 */
package app.chat

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.databinding.ShimmerItemBinding
import com.facebook.shimmer.Shimmer

class ShimmerAdapter : ListAdapter<Int, ShimmerAdapter.ShimmerViewHolder>(IntDiffCallback()) {
    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {
        // The item value is not read. Every bind restarts both animations, including on recycled
        // holders.
        holder.startShimmers()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ShimmerViewHolder.create(layoutInflater, parent)
    }


    class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object ShimmerViewHolderFactory {
            fun create(layoutInflater: LayoutInflater, parent: ViewGroup): ShimmerViewHolder {
                val binding = ShimmerItemBinding.inflate(layoutInflater, parent, false)
                return ShimmerViewHolder(binding)
            }
        }

        /**
         * Assigned only by the private constructor, so create is the path that leaves it usable.
         */
        private lateinit var itemChatBinding: ShimmerItemBinding

        /**
         * Both shimmers fade from alpha 0 to a full highlight with a -20 degree tilt and a 0.3
         * dropoff; only their durations differ.
         */
        private constructor(binding: ShimmerItemBinding) : this(binding.root) {
            binding.shimmerTop.setShimmer(
                Shimmer.AlphaHighlightBuilder()
                    .setDuration(1000)
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                    .setDropoff(0.3f)
                    .setBaseAlpha(0.0f)
                    .setHighlightAlpha(1.0f)
                    .setTilt(-20f)
                    .build()
            )
            binding.shimmerBottom.setShimmer(
                Shimmer.AlphaHighlightBuilder()
                    .setDuration(1500)
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                    .setDropoff(0.3f)
                    .setBaseAlpha(0.0f)
                    .setHighlightAlpha(1.0f)
                    .setTilt(-20f)
                    .build()
            )
            itemChatBinding = binding
        }

        fun startShimmers() {
            itemChatBinding.shimmerTop.showShimmer(true)
            itemChatBinding.shimmerBottom.showShimmer(true)
        }
    }

    /**
     * Identity and content are both integer equality, so the list [0, 1, 2] compared with [0, 1,
     * 2, 3] inserts just one row.
     */
    class IntDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }

}
