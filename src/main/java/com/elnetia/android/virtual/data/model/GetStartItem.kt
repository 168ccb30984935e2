/*
 * Parcelable start-page item with four nullable strings and a nullable enabled flag. writeToParcel
 * writes the strings in field order and then the flag, and the creator published as CREATOR must
 * read them back in exactly that order.
 */
package com.elnetia.android.virtual.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@SuppressWarnings("RestrictedApi")
@Keep
data class GetStartItem(
    val itemName: String? = "",
    val gameName: String? = "",
    val pageContent: String? = "",
    val redirectUrl: String? = "",
    val enable: Boolean? = false
) : Parcelable {
    @SuppressWarnings("RestrictedApi")
    class GetStartItemCreator : Parcelable.Creator<GetStartItem> {
        override fun createFromParcel(p: Parcel): GetStartItem {
            // The flag comes back as two ints: a first 0 means null; otherwise a second 0 means
            // false and any other value means true.
            return GetStartItem(
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                if (p.readInt() == 0) null else p.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GetStartItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemName)
        out.writeString(gameName)
        out.writeString(pageContent)
        out.writeString(redirectUrl)
        // Writes a presence marker so null can round-trip: null gives 0, true gives 1,1 and false
        // gives 1,0.
        enable.also {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetStartItem> = GetStartItemCreator()
    }
}
