/*
 * Holds the OTP flow's selection list, session token and latest response, and moves them through
 * an Android Parcel by hand. writeToParcel writes a count, then each selection, then the token,
 * then the response, and InternalDataCreator reads them back in exactly that order. Because the
 * Parcel holds values by position only, any change to one side must be mirrored on the other.
 */
package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.compose.ui.otp.otpselector.OtpSelection

data class OTPInternalData(
    val otpSelectionList: List<OtpSelection> = emptyList(),
    val sessionToken: String = "",
    val otpResponse: OTPResponse = OTPResponse.NoResponse
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the creator knows how many selection entries to read before the
        // token.
        dest.writeInt(otpSelectionList.size)
        otpSelectionList.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(sessionToken)
        dest.writeParcelable(otpResponse, flags)
    }

    class InternalDataCreator : Parcelable.Creator<OTPInternalData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OTPInternalData {
            val size = parcel.readInt()
            // Capacity is preset from the count, and elements are stored as nullable because
            // readParcelable returns a nullable type.
            val otpSelectionList = ArrayList<OtpSelection?>(size)
            repeat(size) {
                otpSelectionList.add(
                    parcel.readParcelable(
                        OTPInternalData::class.java.classLoader
                    )
                )
            }
            // checkNotNull throws IllegalStateException if the token or response read back as
            // null.
            return OTPInternalData(
                otpSelectionList = otpSelectionList as List<OtpSelection>,
                sessionToken = checkNotNull(parcel.readString()),
                otpResponse = checkNotNull(
                    parcel.readParcelable<OTPResponse>(
                        OTPInternalData::class.java.classLoader
                    )
                )
            )
        }

        override fun newArray(size: Int): Array<OTPInternalData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OTPInternalData> = InternalDataCreator()
    }
}
