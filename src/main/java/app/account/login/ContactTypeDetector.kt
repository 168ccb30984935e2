/*
 * Classifies login text as EMAIL, PHONE or UNKNOWN by checking rules in order, and PHONE needs
 * both the text and a non-blank country code to be all digits.
 */
package app.account.login

import androidx.core.util.PatternsCompat
import app.country.CountryInfo
import account.prefix.LoginType
import java.util.regex.Pattern

class ContactTypeDetector(private val countryManager: CountryInfo) : ResourceLookup {
    private val digitsPattern = Pattern.compile("\\d+")
    private val emailPattern = PatternsCompat.EMAIL_ADDRESS

    override fun find(text: String, countryCode: String?): LoginType = when {
        countryManager.callingCode == "br" -> LoginType.EMAIL
        text.length < 3 -> LoginType.UNKNOWN
        countryCode == null || countryCode.isBlank() || !digitsPattern.matcher(countryCode)
            .matches() || !digitsPattern.matcher(text).matches() -> {
            if (emailPattern.matcher(text).matches()) {
                LoginType.EMAIL
            } else {
                LoginType.UNKNOWN
            }
        }

        else -> LoginType.PHONE
    }
}
