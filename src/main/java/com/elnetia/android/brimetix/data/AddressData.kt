/*
 * Carries a nullable type string and address string across Android Parcels, writing and reading
 * the two fields in the same order.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcel
import android.os.Parcelable

data class AddressData(val type: String?, val address: String?): Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, type first and then address,
     * or the fields would swap on the way back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(type)
        writeString(address)
    }

    companion object CREATOR: Parcelable.Creator<AddressData> {

        override fun createFromParcel(parcel: Parcel): AddressData = with(parcel) {
            AddressData(
                type = readString(),
                address = readString()
            )
        }

        override fun newArray(size: Int): Array<AddressData?> = arrayOfNulls(size)
    }
}
