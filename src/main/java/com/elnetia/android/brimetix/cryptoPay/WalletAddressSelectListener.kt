/*
 * Handles a pick in the wallet-address dropdown. Picking an item that is already selected only
 * clears focus. A new pick is shown in the field, stored on the view model and followed by a fee
 * reload, and then the adapter is refreshed with the list that selectDropdown returns.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.brimetix.data.WalletAddressData
import app.binding.CryptoWithdrawBinding
import dropdown.OnDropdownItemSelectedListener

internal class WalletAddressSelectListener(
    private val binding: CryptoWithdrawBinding,
    private val fragment: CryptoWithdrawFragment,
    private val adapter: CurrencyDropdownAdapter
) : OnDropdownItemSelectedListener {
    override fun onDropdownItemSelected(data: DropdownData) = run {
        if (data.selected) {
            binding.selectWalletAddress.clearFocus()
        } else {
            binding.selectWalletAddress.setDropdownData(data)
            // The cast throws ClassCastException if the dropdown hands over any other DropdownData
            // type.
            fragment.cryptoViewModel.selectedWalletAddress = data as WalletAddressData
            // This runs after the address is stored, so any read of selectedWalletAddress during
            // the reload sees the new choice.
            fragment.loadFeeList()
            val items = fragment.cryptoViewModel.selectDropdown(
                data, "WALLET_ADDRESS"
            )
            adapter.submitList(items)
            adapter.notifyDataSetChanged()
        }
    }
}
