/*
 * Renders a list of DropdownData rows, each showing a title, a background tinted by its selected
 * flag and an optional flag image loaded with Glide. ListAdapter diffs rows by code for identity
 * and by selected for contents. Each view holder copies the listener when it is created, so
 * setOnDropdownItemSelectedListener must run before rows are created to reach them. bind stores
 * the item in the row's tag, and the click handler reads it back from there.
 */
package dropdown

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchableDropdownPopupItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.ViewTarget
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R

class DropdownAdapter
    : ListAdapter<DropdownData, DropdownAdapter.DropdownViewHolder>(object : DiffUtil.ItemCallback<DropdownData>() {
        override fun areItemsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean {
            return oldItem.code == newItem.code
        }

        // Only selected is compared, so a row whose title or flag changes while code and selected
        // stay equal is not rebound.
        override fun areContentsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean {
            return oldItem.selected == newItem.selected
        }
    }) {

    private var listener: OnDropdownItemSelectedListener? = null

    fun setOnDropdownItemSelectedListener(listener: OnDropdownItemSelectedListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SearchableDropdownPopupItemBinding.inflate(inflater, parent, false)
        // The holder keeps the listener that is current at this moment, and a later setter call
        // does not reach it.
        return DropdownViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: DropdownViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DropdownViewHolder(
        private val binding: SearchableDropdownPopupItemBinding,
        private val listener: OnDropdownItemSelectedListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // Reading the tag rather than a captured item makes a recycled row report whatever
                // bind last stored in it.
                val data = it.tag as? DropdownData
                // Rows with a blank code are not reported to the listener.
                if (data != null && data.code.isNotBlank()) {
                    listener?.onDropdownItemSelected(data)
                }
            }
        }

        fun bind(data: DropdownData): ViewTarget<ImageView, Drawable>? {
            itemView.tag = data

            itemView.setBackgroundResource(
                if (data.selected) R.color.text_type2_secondary else R.color.absolute_type1
            )

            binding.item.text = data.title

            val flag = data.flag

            binding.flagImage.visibility = if (flag.isNullOrBlank()) View.GONE else View.VISIBLE

            //加载国旗
            return data.flag?.let {
                Glide
                    .with(binding.flagImage.context)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.flagImage)
            }
        }
    }
}
