/*
 * Checks a phone Pix key: a plus sign, then the account's phone country code, then exactly eleven
 * digits.
 */
package app.pix

import com.elnetia.android.auth.AccountHelper

class PhonePixValidator(
    private val countryCodeGenerator: () -> String = { AccountHelper.getInstance().getPhoneCountryCode() }
) : Validator {
    // Built on first validation
    private var pattern: Regex? = null

    // The pattern is built once and cached, so later country code changes are ignored. With code
    // 55, "+5511987654321" matches.
    override fun isValid(pixValue: String): Boolean {
        if (pattern == null) {
            pattern = "\\+${countryCodeGenerator.invoke()}\\d{11}".toRegex()
        }
        return pattern!!.matches(pixValue)
    }
}
