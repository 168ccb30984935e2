/*
 * ListAdapter diffs each submitted list and rebinds only the rows that changed, and bind fills
 * each row and wires its taps. A row tap hands the item to onItemClick. The edit icon, shown only
 * for WalletAddressData, passes the address, name and wallet id to editListener.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CryptoWithdrawDropdownPopupItemBinding
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.brimetix.data.WalletAddressData
import com.elnetia.android.gp.R

/**
 * The saved wallet addresses of the crypto withdraw popup. A row tap reports the item; the edit
 * icon of a wallet row opens its editor through the edit listener.
 */
class CryptoWalletAdapter : ListAdapter<DropdownData, CryptoWalletAdapter.WalletViewHolder>(
    object : DiffUtil.ItemCallback<DropdownData>() {
        /**
         * Rows with the same code count as one item, so a changed title or flag updates that row
         * in place instead of removing and re-adding it.
         */
        override fun areItemsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean =
            oldItem.code == newItem.code

        /**
         * Only selected, title and flag are compared, since these are what bind shows; changes to
         * other fields alone do not rebind the row.
         */
        override fun areContentsTheSame(oldItem: DropdownData, newItem: DropdownData): Boolean =
            oldItem.selected == newItem.selected && oldItem.title == newItem.title && oldItem.flag == newItem.flag
    }
) {

    // Both listeners are read when a tap happens, not when a row is bound, so setting them after
    // submitList still works. While a listener is null, its taps do nothing.
    private var onItemClick: ((DropdownData) -> Unit)? = null
    private var editListener: WalletEditListener? = null

    fun setOnItemClick(listener: (DropdownData) -> Unit) {
        onItemClick = listener
    }

    fun setOnEditClick(listener: WalletEditListener) {
        editListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder =
        WalletViewHolder(
            CryptoWithdrawDropdownPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class WalletViewHolder(
        private val binding: CryptoWithdrawDropdownPopupItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DropdownData) {
            // Both branches set a background because holders are recycled; a row that was once
            // selected would otherwise keep its highlight.
            binding.root.setBackgroundResource(if (data.selected) R.color.text_type2_secondary else R.color.absolute_type1)
            // For example, flag A and title B show as "A (B)".
            binding.item.text = "${data.flag} (${data.title})"
            // The second line is hidden on every row.
            binding.secondItem.visibility = View.GONE
            binding.item.setOnClickListener { onItemClick?.invoke(data) }
            // Only a saved wallet can be edited.
            binding.imgEdit.visibility = if (data is WalletAddressData) View.VISIBLE else View.GONE
            // The listener is attached to every row, but the type check inside makes it do nothing
            // for non-wallet rows, whose icon is hidden anyway. A null name is passed as an empty
            // string.
            binding.imgEdit.setOnClickListener {
                if (data is WalletAddressData) {
                    editListener?.onEditClick(data.address, data.name.orEmpty(), data.walletId)
                }
            }
        }
    }
}
