/*
 * Display-ready add-wallet screen state: button enablement, optional error texts and a loading
 * flag.
 */
package app.viewmodel.addwallet

import com.dorrimex.android.common.util.Text

data class AddWalletAddressViewState(
    val addWalletButtonEnabled: Boolean,
    val walletNameError: Text?,
    val cryptoAddressError: Text?,
    val showLoading: Boolean,
)
