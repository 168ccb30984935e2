/*
 * Lays out quick-input choices in a six-span vertical grid, with span sizes that depend on the
 * item count, so each row holds three, two or one item. The view owns its adapter, its span lookup
 * and a SpacingDecoration whose offsets follow the same row shapes. setData replaces the whole
 * list, and taps reach the listener given to setOnClickListener as the tapped item's
 * QuickInputItem.
 */
package com.elnetia.android.basepay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.data.QuickInputItem
import app.binding.QuickInputItemBinding
import app.paybill.QuickInputItemUiState

class QuickInputItemListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private val quickInputAdapter = QuickInputAdapter()

    private val spacingDecoration = SpacingDecoration()

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Returns 0 when no adapter is attached.
            val itemCount = adapter?.itemCount ?: return 0
            // Every row has a 6-span tolerance.
            return when {
                itemCount > 6 -> {
                    // (2, 2, 2)
                    2
                }

                itemCount == 1 -> {
                    // (6)
                    6
                }

                itemCount % 3 == 0 -> {
                    // (2, 2, 2)
                    2
                }

                // Only 2 and 4 items reach this branch, since 6 and more are caught earlier.
                itemCount % 2 == 0 -> {
                    // (3, 3)
                    3
                }

                else -> {
                    // (3, 3), (2, 2, 2)
                    if (position <= 1) {
                        // Only 5 items reach here. Items 0 and 1 share the first row at 3 spans
                        // each, and items 2 to 4 share the next row at 2 spans each.
                        3
                    } else {
                        2
                    }
                }
            }
        }
    }

    init {
        adapter = quickInputAdapter

        layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = this@QuickInputItemListView.spanSizeLookup
        }

        addItemDecoration(spacingDecoration)
    }

    fun setData(quickInputItemUiStates: List<QuickInputItemUiState>) {
        quickInputAdapter.items = quickInputItemUiStates
        // A full refresh is needed because every item's span size and spacing depend on the total
        // count.
        quickInputAdapter.notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: QuickInputAdapter.OnItemClickListener) {
        quickInputAdapter.itemClickListener = onClickListener
    }

    class QuickInputAdapter : RecyclerView.Adapter<QuickInputAdapter.ItemHolder>() {
        var items = emptyList<QuickInputItemUiState>()

        var itemClickListener: OnItemClickListener? = null

        class ItemHolder(val binding: QuickInputItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = QuickInputItemBinding.inflate(inflater, parent, false)

            return ItemHolder(binding).apply {
                // absoluteAdapterPosition can be NO_POSITION (-1) while a row is being removed or
                // changed; getOrNull then gives null and the tap is dropped.
                itemView.setOnClickListener {
                    itemClickListener?.onItemClick(
                        items.getOrNull(absoluteAdapterPosition)?.quickInputItem ?: return@setOnClickListener,
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            // This is set on every bind, so a recycled view does not keep an earlier item's
            // selected state.
            holder.binding.root.isSelected = item.selected
            holder.binding.payAmount.text = item.quickInputItem.text
            holder.binding.payDesc.text = item.quickInputItem.btnText
        }

        interface OnItemClickListener {
            fun onItemClick(item: QuickInputItem)
        }

    }

}
