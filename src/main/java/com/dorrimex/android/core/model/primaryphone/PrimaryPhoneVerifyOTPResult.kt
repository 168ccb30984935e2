/*
 * Carries two nullable strings across Android parcels: writeToParcel writes token and then
 * validTime, and the nested Creator reads them back in that same order.
 */
package com.dorrimex.android.core.model.primaryphone

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrimaryPhoneVerifyOTPResult(
    val token: String?,
    val validTime: String?
) : Parcelable {
    class Creator : Parcelable.Creator<PrimaryPhoneVerifyOTPResult> {
        override fun createFromParcel(parcel: Parcel): PrimaryPhoneVerifyOTPResult {
            // The reads must follow the write order in writeToParcel, or the two fields would come
            // back swapped.
            return PrimaryPhoneVerifyOTPResult(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PrimaryPhoneVerifyOTPResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryPhoneVerifyOTPResult> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(validTime)
    }
}
