/*
 * OtpCodeRequest is the request body for an OTP code, with each nullable field serialized under
 * its annotated JSON name.
 */
package verification.state

import com.google.gson.annotations.SerializedName

data class OtpCodeRequest(
        @SerializedName("token")
        val token: String?,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("phoneCountryCode")
        val phoneCountryCode: String?,
        @SerializedName("channel")
        val channel: String?,
        @SerializedName("template")
        val template: String?
    ) {

        /**
         * Every field appears in the output, phone and token included, under the label
         * OTPCodeRequest.
         */
        override fun toString(): String {
            return "OTPCodeRequest(token=$token, phone=$phone, phoneCountryCode=$phoneCountryCode, channel=$channel, template=$template)"
        }
    }
