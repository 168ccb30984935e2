/*
 * Turns the raw add-wallet state into what the screen shows. The add button needs a name of 1 to
 * 30 characters and an address state marked valid, so a null address state keeps it disabled. A
 * name over 30 characters gets a formatted error carrying its length and the limit.
 */
package app.viewmodel.addwallet

import app.mvvm.Mapper
import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

class AddWalletAddressStateMapper : Mapper<AddWalletAddressState, AddWalletAddressViewState> {
    override fun map(s: AddWalletAddressState) = s.map()

    /**
     * A distinct JVM name is needed because this private extension would otherwise compile to the
     * same signature as the overriding map.
     */
    @JvmName("mapState")
    private fun AddWalletAddressState.map(): AddWalletAddressViewState =
        AddWalletAddressViewState(
            addWalletButtonEnabled = walletName.length < 31 && walletName.isNotEmpty()
                && cryptoAddressState?.isValid == true,
            walletNameError = when {
                // For example, a 31-character name yields this error and a disabled button, while
                // 30 characters yields neither.
                walletName.length > 30 -> Text.formatted(
                    R.string.page_payment_crypto__name_characters_over_vlength_vlimit,
                    *arrayOf(
                        Text.Formatted.Arg.intArg(walletName.length),
                        Text.Formatted.Arg.intArg(30)
                    )
                )
                else -> null
            },
            cryptoAddressError = cryptoAddressState?.errorMessage?.let { Text.resource(it) },
            showLoading = addingWalletInProgress
        )
}
