/*
 * Lets a map from string keys to long values be passed through a Parcel. writeToParcel writes the
 * entry count and then each key and value pair, and Creator reads them back in that same order
 * into a LinkedHashMap, so the entry order is kept.
 */
package com.elnetia.plugin.lgg

import android.os.Parcel
import android.os.Parcelable

data class LggInfoShowRecord(val map: Map<String, Long>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written first so the reader knows how many pairs follow; for example,
        // {"a"=1} is written as 1, "a", 1.
        out.writeInt(map.size)
        map.forEach { (key, value) ->
            out.writeString(key)
            out.writeLong(value)
        }
    }

    class Creator : Parcelable.Creator<LggInfoShowRecord> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LggInfoShowRecord {
            val size = parcel.readInt()
            // Keys are read as nullable, so the map is typed String? and is cast when the record
            // is built.
            val map = LinkedHashMap<String?, Long>(size)
            repeat(size) {
                val key = parcel.readString()
                val value = parcel.readLong()

                map[key] = value
            }

            return LggInfoShowRecord(map as Map<String, Long>)
        }

        override fun newArray(size: Int) = arrayOfNulls<LggInfoShowRecord?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LggInfoShowRecord> = Creator()
    }
}
