/*
 * Parcelable singleton with no state: writing puts one int into the parcel, and the creator reads
 * it back and returns the same object instead of building a new one.
 */
package com.dorrimex.android.common.util

import android.os.Parcel
import android.os.Parcelable

@Suppress("ParcelCreator")
object EmptyParcelable : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class EmptyParcelableCreator : Parcelable.Creator<EmptyParcelable> {
        override fun createFromParcel(parcel: Parcel): EmptyParcelable {
            // Consumes the int written by writeToParcel so the parcel position stays aligned for
            // later reads.
            parcel.readInt()
            return EmptyParcelable
        }

        override fun newArray(size: Int): Array<EmptyParcelable?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyParcelable> = EmptyParcelableCreator()
}
