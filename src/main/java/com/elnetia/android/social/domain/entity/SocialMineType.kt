/*
 * Makes SocialMineType parcelable by writing the constant's name and restoring it with valueOf.
 */
package com.elnetia.android.social.domain.entity

import android.os.Parcel
import android.os.Parcelable

/** Whether a social page is the signed-in user's own. */
enum class SocialMineType : Parcelable {
    INVALID, MINE, NOT_MINE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialMineType> = object : Parcelable.Creator<SocialMineType> {
            // A null string fails the !! check, and a name not in the enum makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): SocialMineType = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<SocialMineType?> = arrayOfNulls(size)
        }
    }
}
