/*
 * Checks a crypto address against the format of the chosen currency and turns the result into a
 * CryptoAddressState for the payment page. The currency picks one validator once at construction,
 * so each instance serves a single currency.
 */
package app.crypto.address

import app.validation.address.BitcoinAddressValidator
import app.validation.address.BitcoinCashAddressValidator
import app.validation.address.EthereumAddressValidator
import app.validation.address.LitecoinAddressValidator
import com.elnetia.android.gp.R
import crypto.CryptoAddressState
import crypto.CryptoCurrency

internal class CryptoAddressValidator(cryptoCurrency: CryptoCurrency) {
    private val validator: AddressValidator = createValidator(cryptoCurrency)

    private fun createValidator(cryptoCurrency: CryptoCurrency): AddressValidator {
        return when (cryptoCurrency) {
            CryptoCurrency.BTC -> BitcoinAddressValidator()
            CryptoCurrency.BCH -> BitcoinCashAddressValidator()
            // ETH, USDT, USDC and BNB all share the Ethereum address check.
            CryptoCurrency.ETH, CryptoCurrency.USDT, CryptoCurrency.USDC, CryptoCurrency.BNB -> EthereumAddressValidator()
            CryptoCurrency.LTC -> LitecoinAddressValidator()
            CryptoCurrency.UNDEFINED -> AcceptAllValidator()
        }
    }

    fun validate(address: String?): CryptoAddressState {
        return when {
            // Null or empty input is invalid but carries no error message, unlike a non-empty
            // address that fails the check.
            address.isNullOrEmpty() -> CryptoAddressState(isValid = false)
            validator.isValid(address) -> CryptoAddressState(isValid = true, errorMessage = null)
            else -> CryptoAddressState(
                isValid = false,
                errorMessage = R.string.page_payment_crypto__please_enter_a_valid_crypto_address
            )
        }
    }

    /**
     * Used for UNDEFINED, so any non-empty address passes.
     */
    private class AcceptAllValidator : AddressValidator {
        override fun isValid(address: String): Boolean = true
    }
}
