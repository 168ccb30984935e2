/*
 * Builds a parcelable bundle of OTP screen state, turning the server's list of channel option
 * names into switch-to entries for the other channels plus a customer-service entry. The factory
 * is what fills otpEnhancementDataList; the raw option names are kept as well, with null turned
 * into an empty list.
 */
package com.elnetia.feature.otp.model

import android.os.Parcelable
import com.elnetia.android.gp.R
import com.elnetia.android.otp.OtpUnify
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpChannelData(
    val mobile: String,
    val remainSmsCount: Int,
    val overLimitMsg: String,
    val shouldShowCall: Boolean,
    val isResetPassword: Boolean,
    val isThirdMethod: Boolean,
    val restoreLastPassword: Boolean,
    val otpType: Int,
    val bizType: String,
    var otpData: OtpUnify.Data,
    val otpOptions: List<String>,
    val otpEnhancementDataList: List<OtpEnhancementData>
) : Parcelable {
    companion object FACTORY {
        fun create(
            mobile: String,
            remainSmsCount: Int,
            overLimitMsg: String,
            shouldShowCall: Boolean,
            isResetPassword: Boolean,
            isThirdMethod: Boolean,
            restoreLastPassword: Boolean,
            otpType: Int,
            bizType: String,
            otpData: OtpUnify.Data,
            otpOptions: List<String>?
        ): OtpChannelData {
            val otherOptions = otpOptions ?: emptyList()
            // Known names map to types 0, 1 and 2; any other name maps to -1 with the
            // customer-service text, duplicating the entry appended below. The final filter drops
            // entries for the current otpType: options ["sms", "voice"] with otpType 0 give [(1,
            // voice text), (-1, customer-service text)]. With otpType -1, every customer-service
            // entry, unknown names included, is removed.
            val options = otherOptions.map {
                when (it) {
                    "sms" -> {
                        OtpEnhancementData(0, R.string.common_otp_verify__switch_to_sms_otp)
                    }
                    "voice" -> {
                        OtpEnhancementData(1, R.string.common_otp_verify__switch_to_voice_otp)
                    }
                    "reverse_sms" -> {
                        OtpEnhancementData(2, R.string.common_otp_verify__switch_to_reversed_otp)
                    }
                    else -> {
                        OtpEnhancementData(-1, R.string.self_exclusion__contact_customer_service)
                    }
                }
            }.toMutableList().apply {
                // 添加客服选择
                add(OtpEnhancementData(-1, R.string.self_exclusion__contact_customer_service))
            }.filter { it.otpType != otpType }.toList()
            return OtpChannelData(
                mobile,
                remainSmsCount,
                overLimitMsg,
                shouldShowCall,
                isResetPassword,
                isThirdMethod,
                restoreLastPassword,
                otpType,
                bizType,
                otpData,
                otherOptions,
                options
            )
        }
    }
}
