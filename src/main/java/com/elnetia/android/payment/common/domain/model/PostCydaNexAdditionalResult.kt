/*
 * Holds the optional fields of a payment result and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR must read and write the fields in the same order. Nullable
 * ints take one or two int slots in the Parcel, depending on whether they have a value.
 */
package com.elnetia.android.payment.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PostCydaNexAdditionalResult(
    val message: String? = null,
    val bizCode: Int? = null,
    val cydaNexStatus: Int? = null,
    val tradeId: String? = null,
    val bankAccName: String? = null,
    val name: String? = null,
    val displayMsg: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back in the same order.
     * Adding or reordering a field means changing both sides, or later fields would be read from
     * the wrong positions.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // Nullable ints are written as a presence flag followed by the value
        if (bizCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, a bizCode of 5 writes 1 and then 5, while a null writes only 0.
            out.writeInt(bizCode)
        }
        if (cydaNexStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cydaNexStatus)
        }
        out.writeString(tradeId)
        out.writeString(bankAccName)
        out.writeString(name)
        out.writeString(displayMsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostCydaNexAdditionalResult> =
            object : Parcelable.Creator<PostCydaNexAdditionalResult> {
                override fun createFromParcel(parcel: Parcel): PostCydaNexAdditionalResult {
                    return PostCydaNexAdditionalResult(
                        message = parcel.readString(),
                        bizCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                        cydaNexStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        tradeId = parcel.readString(),
                        bankAccName = parcel.readString(),
                        name = parcel.readString(),
                        displayMsg = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PostCydaNexAdditionalResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
