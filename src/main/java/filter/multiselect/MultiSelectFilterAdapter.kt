/*
 * Shows multi-select filter items in a RecyclerView and rebuilds the whole list whenever one is
 * toggled. DiffUtil matches rows by id and redraws those whose data changed. Each view holder gets
 * a toggle function that maps currentList to a new list, submits it, and calls the registered
 * listener once the list is applied. The row with id id_all selects or clears every enabled row at
 * once.
 */
package filter.multiselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.MultiSelectItemBinding
import com.elnetia.android.data.galvovio.MultiSelectFilterItem

class MultiSelectFilterAdapter :
    ListAdapter<MultiSelectFilterItem, FilterItemViewHolder>(
        object : DiffUtil.ItemCallback<MultiSelectFilterItem>() {
            override fun areItemsTheSame(
                o: MultiSelectFilterItem,
                n: MultiSelectFilterItem
            ): Boolean {
                // Rows count as the same item when their ids match, so a selection change updates
                // a row rather than replacing it.
                return o.id == n.id
            }

            override fun areContentsTheSame(
                o: MultiSelectFilterItem,
                n: MultiSelectFilterItem
            ): Boolean {
                // Whole-item equality, so a change in any field, such as isSelected, redraws the
                // row.
                return o == n
            }
        }
    ) {
    // A no-op default lets toggles work before any listener is registered.
    private var listener: () -> Unit = { /* Empty */ }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val binding = MultiSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Reads currentList each time it is called rather than when the holder is made, so every
        // toggle builds on the latest submitted list.
        fun toggleSelection(id: String, isChecked: Boolean) {
            val addCurrentList = currentList.map { item ->
                when {
                    // Toggling id_all sets every enabled row, itself included, to the new state;
                    // disabled rows keep their state.
                    id == "id_all" -> {
                        if (item.isEnable) {
                            item.copy(isSelected = isChecked)
                        } else item
                    }

                    // The "all" item stays selected only while every other enabled item is selected
                    id != "id_all" && item.id == "id_all" -> {
                        if (isChecked) {
                            // Example: enabled rows A and B, with A already selected. Checking B
                            // leaves only A in this filter, and A is selected, so all becomes
                            // selected. Disabled rows are ignored.
                            item.copy(isSelected = currentList.filter {
                                it.isEnable && it.id != id && it.id != item.id
                            }.all { it.isSelected })
                        } else {
                            item.copy(isSelected = false)
                        }
                    }

                    id == item.id -> item.copy(isSelected = isChecked)
                    else -> item
                }
            }

            // The commit callback runs after the new list is in place, so the listener reads the
            // updated currentList.
            submitList(addCurrentList) {
                listener()
            }
        }

        return FilterItemViewHolder(binding, ::toggleSelection)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // Replaces any earlier listener; only one is kept.
    fun setOnSelectionChangedListener(listener: () -> Unit) {
        this.listener = listener
    }
}
