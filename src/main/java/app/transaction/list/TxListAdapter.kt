/*
 * Shows transaction rows and load-more rows in a RecyclerView. Each item's subclass picks a layout
 * id, which doubles as the view type; onCreateViewHolder maps that id back to a holder class, and
 * each holder's bind ignores items of the other kind. The list and the click callback are set from
 * outside, and a click resolves its item from the holder's current position at the moment of the
 * tap.
 */
package app.transaction.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadMoreBinding
import app.binding.TransactionListItemBinding
import app.util3.resolveText
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import transaction.state.TxListItem

class TxListAdapter : RecyclerView.Adapter<TxListAdapter.TxViewHolder>() {

    /**
     * Optional tap handler; while null, taps on rows do nothing.
     */
    private var onItemClick: ((item: TxListItem) -> Unit)? = null

    fun setOnItemClick(onItemClick: ((txListItem: TxListItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    private var items: List<TxListItem> = emptyList()

    fun setItems(items: List<TxListItem>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only Transaction items get the transaction layout; LoadMore items and positions past the end
     * of the list both get the load-more layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(index = position)) {
            is TxListItem.Transaction -> R.layout.spr_transaction_list_item
            else -> R.layout.tx_item_load_more
        }
    }

    fun getItems() = items

    override fun onBindViewHolder(holder: TxViewHolder, position: Int) {
        // A position outside the list skips binding, so the holder keeps its earlier content.
        holder.bind(txListItem = items.getOrNull(index = position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TxViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            R.layout.spr_transaction_list_item -> {
                TxItemViewHolder(binding = TransactionListItemBinding.inflate(inflater, parent, false))
            }

            R.layout.tx_item_load_more -> {
                LoadMoreViewHolder(binding = LoadMoreBinding.inflate(inflater, parent, false))
            }

            else -> {
                LoadMoreViewHolder(binding = LoadMoreBinding.inflate(inflater, parent, false))
            }
        }
        // Attached once per holder, so the item is looked up at click time rather than captured
        // here, because the holder is reused across positions.
        holder.itemView.setOnClickListener { view -> handleItemClick(holder, view) }
        return holder
    }

    private fun handleItemClick(holder: TxViewHolder, view: View) {
        val onItemClick = onItemClick ?: return
        // A holder no longer in the adapter reports NO_POSITION (-1), which getOrNull turns into
        // null, so the click is dropped.
        val item = items.getOrNull(holder.absoluteAdapterPosition) ?: return
        onItemClick.invoke(item)
    }

    private class TxItemViewHolder(
        private val binding: TransactionListItemBinding,
    ) : TxViewHolder(view = binding.root) {

        private fun bindTransaction(item: TxListItem.Transaction) {
            binding.type.text = item.detail.label
            binding.time.text = item.balance
            binding.balance.text = itemView.context.resolveText(item.detail.text)
            binding.balance.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.detail.style == 1) {
                        R.color.brand_secondary
                    } else {
                        R.color.text_type1_secondary
                    }
                )
            )
            binding.status.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.isWarning) R.color.warning_primary else R.color.text_type1_secondary
                )
            )
            // A null status hides the label; its colour is still set above either way.
            if (item.status == null) {
                binding.status.gone()
            } else {
                binding.status.text = itemView.context.resolveText(item.status)
                binding.status.visible()
            }
        }

        override fun bind(txListItem: TxListItem) {
            // A non-Transaction item leaves this holder untouched.
            if (txListItem !is TxListItem.Transaction) return
            bindTransaction(item = txListItem)
        }
    }

    private class LoadMoreViewHolder(
        private val binding: LoadMoreBinding,
    ) : TxViewHolder(view = binding.root) {
        private fun bindLoadMore(loadMore: TxListItem.LoadMore) {
            binding.hint.text = itemView.context.resolveText(loadMore.text)
        }

        override fun bind(txListItem: TxListItem) {
            if (txListItem !is TxListItem.LoadMore) return
            bindLoadMore(loadMore = txListItem)
        }
    }

    abstract class TxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(txListItem: TxListItem)
    }
}
