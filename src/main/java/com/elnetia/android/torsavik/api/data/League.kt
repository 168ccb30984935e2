/*
 * Describes a league by id, name and icon URL, read from JSON by Gson and passable through a
 * Parcel. Equality and hashing use only leagueId, so two leagues with the same id but different
 * names count as one in sets or map keys.
 */
package com.elnetia.android.torsavik.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class League(
        @JvmField
        @SerializedName("leagueId")
    val leagueId: String?,
        @JvmField
        @SerializedName("name")
    val name: String?,
        @JvmField
        @SerializedName("iconUrl")
    val iconUrl: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || League::class.java != other.javaClass) return false
        val league = other as League
        // Two leagues with null ids compare equal, because null == null in Kotlin.
        return leagueId == league.leagueId
    }

    override fun hashCode(): Int {
        // Matches equals: a null id hashes to 0, so leagues without an id share one bucket.
        return leagueId?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order must match createFromParcel; null strings survive the round trip as null.
        parcel.writeString(leagueId)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<League> {
        override fun createFromParcel(parcel: Parcel): League {
            return League(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<League?> {
            return arrayOfNulls(size)
        }
    }
}
