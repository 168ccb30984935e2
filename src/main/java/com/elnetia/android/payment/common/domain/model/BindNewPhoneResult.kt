/*
 * Models the three outcomes of binding a new phone number as Parcelable values that Android can
 * pass between components. Success writes its country code and phone as two strings, and its
 * creator reads them back in the same order. Failed and Canceled are singletons: each writes one
 * marker int, which its creator reads and discards before returning the same object.
 */
package com.elnetia.android.payment.common.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed interface BindNewPhoneResult : Parcelable {

    data class Success(
        val phoneCountryCode: String,
        val phone: String,
    ) : BindNewPhoneResult {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneCountryCode)
            out.writeString(phone)
        }

        class SuccessParcelCreator : Parcelable.Creator<Success> {
            /**
             * Reads the fields in the order writeToParcel wrote them; the !! throws if a string
             * comes back null.
             */
            override fun createFromParcel(parcel: Parcel) = Success(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessParcelCreator()
        }
    }

    object Failed : BindNewPhoneResult {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(0x00000001)
        }

        class FailedParcelCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Consumes the marker int so the parcel position matches what writeToParcel
                // advanced; its value is not checked.
                readInt()
                Failed
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = FailedParcelCreator()
    }

    object Canceled : BindNewPhoneResult {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(0x00000001)
        }

        class CanceledParcelCreator : Parcelable.Creator<Canceled> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Consumes the marker int written by writeToParcel, as Failed does.
                readInt()
                Canceled
            }

            override fun newArray(size: Int): Array<Canceled?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Canceled> = CanceledParcelCreator()
    }
}
