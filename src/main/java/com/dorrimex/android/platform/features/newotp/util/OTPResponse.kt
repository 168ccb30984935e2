/*
 * Models the three kinds of response the OTP flow can hold: none yet, an OTP with a remaining
 * count, or a reverse flow with a code, a phone and two start times. Each subtype writes only its
 * own fields and has its own CREATOR. Since writeParcelable also records the class name,
 * readParcelable can pick the matching CREATOR without a separate kind tag.
 */
package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcel
import android.os.Parcelable

sealed interface OTPResponse : Parcelable {

    object NoResponse : OTPResponse {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        class NoResponseCreator : Parcelable.Creator<NoResponse> {
            override fun createFromParcel(parcel: Parcel): NoResponse {
                parcel.readInt()
                return NoResponse
            }

            override fun newArray(size: Int): Array<NoResponse?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoResponse> = NoResponseCreator()
    }

    data class OTP(
        val remaining: Int = 0
    ) : OTPResponse {
        override fun describeContents(): Int = 0

        /**
         * Only remaining is written, so an OTP with remaining 3 comes back as OTP(remaining = 3).
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(remaining)

        class OtpCreator : Parcelable.Creator<OTP> {

            override fun createFromParcel(parcel: Parcel): OTP =
                OTP(remaining = parcel.readInt())

            override fun newArray(size: Int): Array<OTP?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OTP> = OtpCreator()
        }
    }

    data class Reverse(
        val code: String = "",
        val providerPhone: String = "",
        val localStartTime: Long = 0,
        val serverStartTime: Long = 0
    ) : OTPResponse {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(providerPhone)
            dest.writeLong(localStartTime)
            dest.writeLong(serverStartTime)
        }

        class ReverseCreator : Parcelable.Creator<Reverse> {
            /**
             * A null string read back for code or providerPhone makes checkNotNull throw instead
             * of building a Reverse.
             */
            override fun createFromParcel(parcel: Parcel): Reverse = Reverse(
                checkNotNull(parcel.readString()),
                checkNotNull(parcel.readString()),
                parcel.readLong(),
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<Reverse?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reverse> = ReverseCreator()
        }
    }
}
