/*
 * Describes a market's flags, spanner index, default pool id and nested Layout, read from JSON by
 * Gson and stored in a Parcel. writeToParcel and createFromParcel must keep the same field order.
 * The Layout's fields come last, written and read through its own parcel methods.
 */
package com.elnetia.android.torsavik.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketAttribute(
    @JvmField
    @SerializedName("hasSpanner")
    val hasSpanner: Boolean = false,
    @JvmField
    @SerializedName("spannerIndex")
    val spannerIndex: Int = 0,
    @JvmField
    @SerializedName("combo")
    val combo: Boolean = false,
    @JvmField
    @SerializedName("defaultMarketPoolId")
    val defaultMarketPoolId: String = "",
    @JvmField
    @SerializedName("layout")
    val layout: Layout
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (hasSpanner) 1 else 0)
        parcel.writeInt(spannerIndex)
        parcel.writeInt(if (combo) 1 else 0)
        parcel.writeString(defaultMarketPoolId)
        // Layout is written inline rather than as a Parcelable with a class name, so reading calls
        // Layout.createFromParcel directly at this position.
        layout.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketAttribute> {
        override fun createFromParcel(parcel: Parcel): MarketAttribute {
            // Reads fields in write order. The pool id assertion throws if a null string was
            // stored.
            return MarketAttribute(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                Layout.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MarketAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
