/*
 * Holds the mutable state of one OTP flow in a Parcelable so it can pass between Android
 * components. Callers set fields as the flow advances, and updateFromResult copies a server result
 * into the data, keeping the code and provider phone only on the reverse_sms channel. The parcel
 * carries only the constructor fields, in one fixed order. The three body fields return to their
 * defaults after unparcelling and are left out of equals, hashCode and toString.
 */
package com.elnetia.android.otp

import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.core.model.otp.OtpResultV2

class OtpUnify {
    class Data(
        val version: Int,
        var type: String = "",
        var channel: String = "",
        var phoneCountryCode: String? = "",
        var phoneNumber: String?="",
        var reverseSmsTargetPhoneNumber: String? = "",
        var otpToken: String? = "",
        var remainingOtpCount: Int = 0,
        var otpCode: String? = "",
        var errorHandler: Int = 0,
        var otpConfirmed: Boolean = false
    ) : Parcelable {
        /** Whether the flow may be tried again; the other channel selector's error dialogs clear it (not parcelled). */
        var retryable: Boolean = true

        /** Whether the flow still waits on this data; cleared when an OTP screen finishes with it (not parcelled). */
        var pending: Boolean = false

        /** The reference of the last code sent; that selector clears it when a channel is chosen (not parcelled). */
        var reference: String = ""

        companion object {
            /**
             * Only the version is given; every other field takes its default: empty strings, zero
             * counts and false.
             */
            fun create(version: Int): Data {
                return Data(version = version)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                // Reads values in exactly the order writeToParcel writes them, so a field added on
                // one side must be added at the same position on the other. The !! on type and
                // channel holds because those non-null fields are always written as strings.
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    Data(
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readInt(),
                        readString(),
                        readInt(),
                        0 != readInt())
                }

                override fun newArray(size: Int) = arrayOfNulls<Data>(size)
            }
        }

        /**
         * Each result has one %S slot, which String.format fills upper-cased. For example, type
         * "register" formatted with "sms" gives "VERIFY_CODE_SMS". An unknown type yields "", so
         * formatting it gives "".
         */
        fun getCodeFormat(): String {
            return when (type) {
                "register" -> "VERIFY_CODE_%S"
                "pre_withdraw" -> "PRE_WITHDRAW_%S"
                "account_deactivate" -> "ACCOUNT_DEACTIVATE_%S"
                "reset_password" -> "RESET_PASSWORD_%S"
                "account_reactivate"->"ACCOUNT_REACTIVATE_%S"
                "reset_sporty_pin"->"VERIFY_CODE_%S_DELETE_WITHDRAW_PIN"
                else -> ""
            }
        }

        fun isVersion2(): Boolean {
            return 2 == version
        }

        /**
         * Always overwrites remainingOtpCount. Outside reverse_sms, code and provider phone are
         * cleared to "", so values from an earlier reverse_sms result do not linger after a
         * channel change.
         */
        fun updateFromResult(result: OtpResultV2) {
            remainingOtpCount = result.remaining
            if (channel == "reverse_sms") {
                otpCode = result.code
                reverseSmsTargetPhoneNumber = result.providerPhone
            } else {
                otpCode = ""
                reverseSmsTargetPhoneNumber = ""
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeInt(version)
            writeString(type)
            writeString(channel)
            writeString(phoneCountryCode)
            writeString(phoneNumber)
            writeString(reverseSmsTargetPhoneNumber)
            writeString(otpToken)
            writeInt(remainingOtpCount)
            writeString(otpCode)
            writeInt(errorHandler)
            writeInt(if (otpConfirmed) 1 else 0)
            Unit
        }

        override fun toString(): String {
            return "Data(version=$version, type='$type', channel='$channel', phoneCountryCode=$phoneCountryCode, " +
                    "phoneNumber=$phoneNumber, reverseSmsTargetPhoneNumber=$reverseSmsTargetPhoneNumber, " +
                    "otpToken=$otpToken, remainingOtpCount=$remainingOtpCount, otpCode=$otpCode, " +
                    "errorHandler=$errorHandler, otpConfirmed=$otpConfirmed, ${")"}"
        }

        /**
         * Compares the eleven constructor fields only, so two instances that differ only in
         * retryable, pending or reference are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (version != other.version) return false
            if (type != other.type) return false
            if (channel != other.channel) return false
            if (phoneCountryCode != other.phoneCountryCode) return false
            if (phoneNumber != other.phoneNumber) return false
            if (reverseSmsTargetPhoneNumber != other.reverseSmsTargetPhoneNumber) return false
            if (otpToken != other.otpToken) return false
            if (remainingOtpCount != other.remainingOtpCount) return false
            if (otpCode != other.otpCode) return false
            if (errorHandler != other.errorHandler) return false
            if (otpConfirmed != other.otpConfirmed) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields as equals with the usual 31 multiplier, where null strings
            // add 0 and otpConfirmed adds 1 or 0. A field compared in equals must also be mixed in
            // here.
            var result = version
            result = 31 * result + type.hashCode()
            result = 31 * result + channel.hashCode()
            result = 31 * result + (phoneCountryCode?.hashCode() ?: 0)
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + (reverseSmsTargetPhoneNumber?.hashCode() ?: 0)
            result = 31 * result + (otpToken?.hashCode() ?: 0)
            result = 31 * result + remainingOtpCount
            result = 31 * result + (otpCode?.hashCode() ?: 0)
            result = 31 * result + errorHandler
            result = 31 * result + (if (otpConfirmed) 1 else 0)
            return result
        }
    }
}
