/*
 * Shows DropdownData items in a RecyclerView list, with the selected item on a different
 * background. Taps are reported to an optional OnDropdownItemSelectedListener. DiffUtil matches
 * items by code and rebinds a row only when its selected flag changes. Each view holder keeps the
 * listener it was given at creation and finds the tapped item through the tag that bind stores on
 * the row root.
 */
package com.elnetia.android.brimetix.velrivio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R
import dropdown.OnDropdownItemSelectedListener
import app.binding.WithdrawDropdownItemBinding

class DropdownAdapter : ListAdapter<DropdownData, DropdownAdapter.DropdownViewHolder>(DIFF_CALLBACK) {

    /**
     * Copied into each holder in onCreateViewHolder, so call setListener before rows are created;
     * holders that already exist keep the old listener.
     */
    private var listener: OnDropdownItemSelectedListener? = null


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DropdownData>() {
            override fun areItemsTheSame(
                oldItem: DropdownData,
                newItem: DropdownData
            ): Boolean {
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: DropdownData,
                newItem: DropdownData
            ): Boolean {
                // Only the selected flag is compared, so a changed title under the same code and
                // selection does not rebind the row.
                return oldItem.selected == newItem.selected
            }

        }
    }

    override fun onBindViewHolder(holder: DropdownViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownViewHolder {
        val binding =
            WithdrawDropdownItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DropdownViewHolder(binding, listener)
    }

    fun setListener(listener: OnDropdownItemSelectedListener?) {
        this.listener = listener
    }


    class DropdownViewHolder(
        private val binding: WithdrawDropdownItemBinding,
        private val listener: OnDropdownItemSelectedListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder; because holders are recycled, the click reads the tag rather
            // than capturing an item.
            binding.item.setOnClickListener { onItemClick(binding, this, it) }
        }

        fun bind(data: DropdownData) {
            // The tag holds the currently bound item, and onItemClick reads it back when the row
            // is tapped.
            binding.root.tag = data
            binding.root.setBackgroundResource(if (data.selected) R.color.text_type2_secondary else R.color.absolute_type1)
            binding.item.text = data.title
        }

        companion object {
            private fun onItemClick(
                binding: WithdrawDropdownItemBinding,
                viewHolder: DropdownViewHolder,
                it: View
            ) {
                val data = binding.root.tag as? DropdownData
                // Taps are ignored when no item is bound yet or the item's code is blank.
                if (data != null && !data.code.isBlank()) {
                    viewHolder.listener?.onDropdownItemSelected(data)
                }
            }
        }
    }
}
