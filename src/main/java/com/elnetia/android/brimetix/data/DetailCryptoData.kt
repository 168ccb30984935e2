/*
 * Carries crypto transaction details through an Android Parcel. writeToParcel writes nine nullable
 * strings and two optional doubles in a fixed order. CREATOR.createFromParcel reads them back in
 * exactly that order, so both sides must change together.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcel
import android.os.Parcelable

data class DetailCryptoData(
        val network: String?,
        val depositFrom: String?,
        val withdrawTo: String?,
        val transactionHash: String?,
        val linkToTransactionExplorer: String?,
        val receivedConfirmations: String?,
        val totalConfirmations: String?,
        val currency: String?,
        val amount: Double?,
        val fee: Double?,
        val finishTime: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailCryptoData> = object : Parcelable.Creator<DetailCryptoData> {
            override fun createFromParcel(parcel: Parcel): DetailCryptoData {
                // Reads eight strings, then for amount and fee an int flag where 0 means null and
                // any other value means a double follows; finishTime is read last.
                return DetailCryptoData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString()
                )
            }

            override fun newArray(i: Int): Array<DetailCryptoData?> {
                return arrayOfNulls(i)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(network)
        out.writeString(depositFrom)
        out.writeString(withdrawTo)
        out.writeString(transactionHash)
        out.writeString(linkToTransactionExplorer)
        out.writeString(receivedConfirmations)
        out.writeString(totalConfirmations)
        out.writeString(currency)
        // A 0/1 flag comes before each double because writeDouble cannot encode null; amount 2.5
        // writes 1 then 2.5, while null writes only 0.
        if (null == amount) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(amount)
        }
        if (null == fee) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(fee)
        }
        out.writeString(finishTime)
    }
}
