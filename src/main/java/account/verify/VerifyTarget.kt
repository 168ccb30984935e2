/*
 * Says where a verification code is sent: an email address, or a phone number whose calling code
 * defaults to the value CountryManager returns when the object is constructed.
 */
package account.verify

import app.country.CountryManager

sealed class VerifyTarget {
    data class Email(val email: String?) : VerifyTarget()

    data class Phone(val phone: String?, val phoneCountryCode: String? = CountryManager.getCallingCodeDigits()) : VerifyTarget()
}
