/*
 * Handles the wallet address response. With no active wallet it navigates to the empty wallet
 * page. Otherwise it picks a wallet, stores the list in the crypto view model, sets the currency
 * option and then runs the screen's init calls in sequence.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.WalletAddressListData
import crypto.CryptoCurrency
import navigation.WalletPage

internal class WalletAddressResultHandler(private val fragment: CryptoWithdrawFragment) :
    Function1<BaseResponse<WalletAddressListData>, Unit> {

    private fun onWalletAddressResult(response: BaseResponse<WalletAddressListData>) {
        // Only wallets whose status is ACTIVE count; a null data or a null wallets list also leads
        // to the empty wallet page.
        val wallets = response.data?.wallets?.filter { it.status == "ACTIVE" }
        if (wallets.isNullOrEmpty()) {
            fragment.accessLimitViewModel()
                .navigate(WalletPage.TO_EMPTY_WALLET_ADDRESS_PAGE.route)
        } else {
            // fall back to the default wallet when none is selected yet
            val selectedWallet = fragment.accessCryptoViewModel().findSelectedWallet(wallets)
                ?: fragment.accessCryptoViewModel().getDefaultWallet()
            // The filtered active list is stored, not the full response list.
            fragment.accessCryptoViewModel().setWallets(wallets)
            fragment.showWalletSelection(selectedWallet)
            // The currency is taken from the response and converted with CryptoCurrency.from.
            fragment.setCurrencyOption(
                CryptoCurrency.from(response.data.currency)
            )
            fragment.initLabels()
            fragment.initAmountInput()
            fragment.initWalletView()
            fragment.initWalletList()
            fragment.initWithdrawButton()
            fragment.accessWalletAddresses()
            fragment.refreshCryptoState()
            fragment.initCryptoData()
        }
    }

    override fun invoke(p1: BaseResponse<WalletAddressListData>) = onWalletAddressResult(p1)
}
