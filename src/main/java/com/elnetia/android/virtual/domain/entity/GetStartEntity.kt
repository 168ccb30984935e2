/*
 * Carries an optional list of get-start items and a shared style string, and flattens them into a
 * Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order: a
 * presence flag, then the item count and each item, then commonStyle. Each item is written by the
 * item's own writeToParcel and read back through GetStartItem.CREATOR.
 */
package com.elnetia.android.virtual.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elnetia.android.virtual.data.model.GetStartItem

@Keep
data class GetStartEntity(
    val entityList: List<GetStartItem>? = null,
    val commonStyle: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null list writes 0 and then the style. A list of two items writes 1, 2, item, item and
     * then the style. An empty list writes 1 and 0, so it comes back empty rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (entityList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(entityList.size)
            for (entity in entityList) {
                entity.writeToParcel(dest, flags)
            }
        }
        dest.writeString(commonStyle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetStartEntity> = object : Parcelable.Creator<GetStartEntity> {
            override fun createFromParcel(parcel: Parcel): GetStartEntity {
                // Any non-zero flag means a list follows. Reading a different order from the one
                // written would shift every later field.
                val hasList = parcel.readInt() != 0
                val entityList = if (!hasList) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The stored count sizes the list and bounds the loop, so exactly that many
                    // items are read before commonStyle.
                    val list = ArrayList<GetStartItem>(size)
                    for (i in 0 until size) {
                        list.add(GetStartItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val commonStyle = parcel.readString()
                return GetStartEntity(entityList, commonStyle)
            }

            override fun newArray(size: Int): Array<GetStartEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
