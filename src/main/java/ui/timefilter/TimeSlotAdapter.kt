/*
 * Adapter for the time filter rows. DiffUtil treats rows with the same name as the same item and
 * rebinds them only when checked changes, so a change to value alone is not redrawn.
 */
package ui.timefilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.SingleSelectItemBinding
import model.TimeItem

class TimeSlotAdapter : ListAdapter<TimeItem, TimeSlotViewHolder>(object :
    DiffUtil.ItemCallback<TimeItem>() {
    override fun areItemsTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: TimeItem, newItem: TimeItem): Boolean {
        return oldItem.checked == newItem.checked
    }
}) {
    private var listener: ((String, Long) -> Unit)? = null

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val binding = SingleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The click listener is captured when a holder is created, so setOnItemClickListener must
        // be called before rows are first laid out.
        return TimeSlotViewHolder(binding, listener)
    }

    fun setOnItemClickListener(listener: (String, Long) -> Unit) {
        this.listener = listener
    }
}
