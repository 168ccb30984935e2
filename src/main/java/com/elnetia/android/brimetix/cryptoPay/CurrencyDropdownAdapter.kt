/*
 * Adapts a list of DropdownData into rows of a currency popup, and DiffUtil rebinds only the rows
 * whose code-matched item changed. Each row shows the flag text with a shortened title in
 * brackets, and the bracketed part moves to a second line when it does not fit on one. A row tap
 * reports the item to the selection listener. A tap on the edit icon reports the title, flag and
 * code to the currency click listener. Each holder receives both listeners when it is created, so
 * they must be set before rows are shown.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CryptoWithdrawDropdownPopupItemBinding
import callbacks.ResultCallback
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R
import dropdown.OnDropdownItemSelectedListener

class CurrencyDropdownAdapter : ListAdapter<DropdownData, CurrencyDropdownAdapter.DropdownViewHolder>(
    object : DiffUtil.ItemCallback<DropdownData>() {
        override fun areItemsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean {
            // Rows are matched by code alone, so two items with the same code count as one row
            // that moved or changed.
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean {
            // The selection, title and flag all count as content changes, so an item is rebound
            // when any of them differs.
            return oldItem.selected == newItem.selected &&
                oldItem.title == newItem.title &&
                oldItem.flag == newItem.flag
        }
    }
) {

    private var selectionListener: OnDropdownItemSelectedListener? = null
    private var currencyClickListener: ResultCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropdownViewHolder {
        val binding = CryptoWithdrawDropdownPopupItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The holder keeps the listeners present at this moment, and calling a setter later does
        // not reach holders that already exist.
        return DropdownViewHolder(binding, selectionListener, currencyClickListener)
    }

    override fun onBindViewHolder(holder: DropdownViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setSelectionListener(listener: OnDropdownItemSelectedListener?) {
        selectionListener = listener
    }

    fun setCurrencyClickListener(listener: ResultCallback?) {
        currencyClickListener = listener
    }

    class DropdownViewHolder(
        private val binding: CryptoWithdrawDropdownPopupItemBinding,
        private val selectionListener: OnDropdownItemSelectedListener?,
        private val currencyClickListener: ResultCallback?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // These listeners are attached once per recycled holder, so the handlers read the
            // current item from the root tag that bind sets rather than capturing an item here.
            binding.item.setOnClickListener { handleItemClick(binding, this, it) }
            binding.imgEdit.setOnClickListener { handleFlagClick(binding, this, it) }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: DropdownData) {
            //initial binding data
            binding.item.isSingleLine = false
            binding.secondItem.visibility = View.GONE
            binding.root.tag = data
            binding.root.setBackgroundResource(if (data.selected) R.color.text_type2_secondary else R.color.absolute_type1)

            var code = data.title
            var flag = data.flag

            // Shorten long titles to the first character and the last six
            if (data.title.length in 9..Int.MAX_VALUE) {
                // Titles of nine or more characters become the first character, three dots and the
                // last six. For example, the 12-character "ABCDEFGHIJKL" shows as "A...GHIJKL",
                // while an eight-character title is left whole.
                code = data.title.take(1) + "..." + data.title.takeLast(6)
            }

            binding.item.text = "$flag ($code)"
            // The line count is known only after layout, so the choice between one and two lines
            // waits for the next global layout pass.
            binding.item.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    //if more than 1 line
                    if (binding.item.lineCount != 1) {
                        binding.item.isSingleLine = true
                        binding.item.text = flag
                        binding.secondItem.visibility = View.VISIBLE
                        binding.secondItem.text = "($code)"
                    } else {
                        binding.secondItem.visibility = View.GONE
                        binding.item.isSingleLine = false
                        binding.item.text = "$flag ($code)"
                    }

                    // The listener removes itself after its first run, so each bind reacts to one
                    // layout pass and listeners do not pile up across rebinds.
                    binding.item.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        private fun handleItemClick(
            binding: CryptoWithdrawDropdownPopupItemBinding,
            holder: DropdownViewHolder,
            view: View?
        ) {
            val data = binding.root.tag as? DropdownData
            // Items with a blank code are ignored on a row tap, so they cannot be selected.
            if (data != null && data.code.isNotBlank()) {
                holder.selectionListener?.onDropdownItemSelected(data)
            }
        }

        private fun handleFlagClick(
            binding: CryptoWithdrawDropdownPopupItemBinding,
            holder: DropdownViewHolder,
            view: View?
        ) {
            val data = binding.root.tag as? DropdownData
            if (data != null) {
                // Unlike the row tap, this passes blank codes through, and it sends an empty
                // string when the flag is null.
                holder.currencyClickListener?.onResult(data.title, data.flag ?: "", data.code)
            }
        }
    }
}
