/*
 * Holds an address validity flag and an optional error string resource.
 */
package crypto

import androidx.annotation.StringRes

data class CryptoAddressState(
    val isValid: Boolean,
    @StringRes val errorMessage: Int? = null
)
