/*
 * Ties the wallet-address dropdown's visibility to its popup view, then asks the fragment to
 * submit the wallet list into that popup.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import app.binding.CryptoWithdrawBinding
import dropdown.DropdownVisibilityListener

internal class WalletAddressPopupListener(
    private val binding: CryptoWithdrawBinding,
    private val fragment: CryptoWithdrawFragment
) : DropdownVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) = run {
        binding.popupWalletAddress.setVisibility(if (visible) View.VISIBLE else View.GONE)
        // This runs on both show and hide, so the list is submitted again even when the popup has
        // just been set to GONE.
        fragment.submitWalletList(
            binding.popupWalletAddress,
            "",
            "WALLET_ADDRESS"
        )
    }
}
