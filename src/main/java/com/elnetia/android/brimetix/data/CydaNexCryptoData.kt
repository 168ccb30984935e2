/*
 * Carries a crypto transaction record through a Parcel by implementing Parcelable by hand.
 * writeToParcel and CREATOR.createFromParcel must handle the six fields in the same order. Each
 * nullable double is preceded by a presence flag.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcel
import android.os.Parcelable

data class CydaNexCryptoData(
    val depositFrom: String?,
    val withrdrawTo: String?,
    val currency: String?,
    val amount: Double?,
    val fee: Double?,
    val linkToTransactionExplorer: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.depositFrom)
        dest.writeString(this.withrdrawTo)
        dest.writeString(this.currency)
        // Parcel has no nullable double, so a 0 flag marks null and a 1 flag is followed by the
        // value. For amount=null and fee=2.5, the stream gets 0, then 1 and 2.5.
        if (this.amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.amount)
        }

        if (this.fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.fee)
        }
        dest.writeString(this.linkToTransactionExplorer)
    }

    companion object CREATOR : Parcelable.Creator<CydaNexCryptoData> {
        /**
         * Each flag is read before its double, so the reads mirror the writes exactly.
         */
        override fun createFromParcel(parcel: Parcel): CydaNexCryptoData {
            return CydaNexCryptoData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CydaNexCryptoData?> {
            return arrayOfNulls(size)
        }
    }
}
