/*
 * Holds one record from the remote layer and lets it pass through an Android Parcel. writeToParcel
 * writes every field in a fixed order, and the nested Creator rebuilds the item by reading the
 * fields back in that same order. Both sides must stay in step: adding, removing or reordering a
 * field on one side only shifts every later read. The mutable isExpanded flag is written too, so
 * it survives the round trip.
 */
package com.velravio.lorritec.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.velravio.commons.models.DraveNorBase

data class DraveNorItem(
    val userId: String,
    val roundId: String,
    val roomId: String,
    val cashoutCoefficient: Double? = 0.0,
    val cashoutCoefficientStr: String,
    val actualCreditedAmount: Double,
    val actualDebitedAmount: Double,
    val userPick: String?,
    val currency: String,
    val houseCoefficient: Double,
    val houseCoefficientStr: String,
    val decision: String?,
    val giftAmount: Double,
    override val id: Long,
    val payoutAmount: Double,
    val ticketId: String,
    val createdAt: String,
    val stakeAmount: Double,
    val betIndex: String,
    override var isExpanded: Boolean
) : Parcelable, DraveNorBase {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(roundId)
        parcel.writeString(roomId)
        // A null coefficient is written as a single 0. A present one is written as 1 followed by
        // the double, so 1.5 becomes 1 then 1.5.
        if (cashoutCoefficient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(cashoutCoefficient)
        }
        parcel.writeString(cashoutCoefficientStr)
        parcel.writeDouble(actualCreditedAmount)
        parcel.writeDouble(actualDebitedAmount)
        parcel.writeString(userPick)
        parcel.writeString(currency)
        parcel.writeDouble(houseCoefficient)
        parcel.writeString(houseCoefficientStr)
        parcel.writeString(decision)
        parcel.writeDouble(giftAmount)
        parcel.writeLong(id)
        parcel.writeDouble(payoutAmount)
        parcel.writeString(ticketId)
        parcel.writeString(createdAt)
        parcel.writeDouble(stakeAmount)
        parcel.writeString(betIndex)
        // The Boolean is stored as an int, 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each non-null String is read with !!, so a parcel with null in one of those slots throws a
     * NullPointerException.
     */
    class Creator : Parcelable.Creator<DraveNorItem> {
        override fun createFromParcel(parcel: Parcel): DraveNorItem {
            return DraveNorItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                // a leading 0 marks a null coefficient
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DraveNorItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraveNorItem> = Creator()
    }
}
