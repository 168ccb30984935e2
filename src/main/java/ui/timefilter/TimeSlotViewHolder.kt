/*
 * Binds one time filter row to a checkable text view and reports clicks with the bound item's name
 * and value.
 */
package ui.timefilter

import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleSelectItemBinding
import model.TimeItem

class TimeSlotViewHolder(
    private val binding: SingleSelectItemBinding,
    private val onItemClick: ((String, Long) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // The item is read from the tag set in bind, so a recycled view reports the item it
            // currently shows.
            val item = it.tag as? TimeItem ?: return@setOnClickListener
            onItemClick?.invoke(item.name, item.value)
        }
    }

    fun bind(item: TimeItem) {
        val itemView = binding.root
        itemView.tag = item
        itemView.text = item.name
        itemView.isChecked = item.checked
    }
}
