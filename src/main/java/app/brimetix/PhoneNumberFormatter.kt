package app.brimetix

import com.elnetia.android.auth.AccountHelper

/**
 * Country-code prefix helpers. The prefix checks always run in the order "+countryCode", "0",
 * "countryCode".
 */
object PhoneNumberFormatter {
    /** Removes a leading "+countryCode", "0" or "countryCode" from the trimmed number; returns the number unchanged if none matches */
    fun stripCountryCode(phoneNumber: String?): String? {
        // Example with countryCode "44": " +447700900123 " becomes "7700900123", and "07700900123"
        // becomes "7700900123".
        val countryCode = AccountHelper.getInstance().phoneCountryCode
        return phoneNumber?.trim()?.let {
            if (it.startsWith("+$countryCode")) it.removePrefix("+$countryCode")
            else if (it.startsWith("0")) it.removePrefix("0")
            else if (it.startsWith(countryCode)) it.removePrefix(countryCode)
            else phoneNumber
        }
    }

    /** Checks if the trimmed phone number starts with "+countryCode", "0" or "countryCode" */
    fun hasCountryCode(phoneNumber: String?): Boolean {
        val countryCode = AccountHelper.getInstance().phoneCountryCode
        return phoneNumber?.trim()?.let {
            it.startsWith("+$countryCode")
                    || it.startsWith("0")
                    || it.startsWith(countryCode)
        } ?: false
    }

    /** Prefixes mobileNumber with the same prefix ("+countryCode", "0" or "countryCode") that phoneNumber starts with */
    fun prependCountryCode(phoneNumber: String?, mobileNumber: String): String {
        val countryCode = AccountHelper.getInstance().phoneCountryCode
        return phoneNumber?.trim()?.let {
            when {
                it.startsWith("+$countryCode") -> "+$countryCode$mobileNumber"
                it.startsWith("0") -> "0$mobileNumber"
                it.startsWith(countryCode) -> "$countryCode$mobileNumber"
                else -> mobileNumber
            }
        } ?: mobileNumber
    }
}
