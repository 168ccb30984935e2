/*
 * Carries one fee option across Parcel boundaries with hand-written Parcelable code. A Parcel is
 * read back by position, so writeToParcel and createFromParcel must handle the four fields in the
 * same order: currency, feeType, amount, then expectedTime. Adding or reordering a field means
 * changing both methods.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The withdrawal fee of one speed (feeType: FASTEST, NORMAL or SLOWER) for one currency, with its
 * expected time.
 */
data class CryptoFeeData(
    val currency: String?,
    val feeType: String?,
    val amount: Double,
    val expectedTime: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
        out.writeString(feeType)
        out.writeDouble(amount)
        out.writeString(expectedTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoFeeData> = object : Parcelable.Creator<CryptoFeeData> {
            // Reads the values back in write order; a null string comes back as null, which the
            // nullable fields accept.
            override fun createFromParcel(parcel: Parcel): CryptoFeeData = CryptoFeeData(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<CryptoFeeData?> = arrayOfNulls(size)
        }
    }
}
