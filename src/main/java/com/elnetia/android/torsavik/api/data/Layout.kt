/*
 * Holds a mode string and its list of parameters, read from the JSON keys mode and parameters.
 * Both are written to an Android Parcel so the object can be passed between components.
 */
package com.elnetia.android.torsavik.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Layout(
    @JvmField
    @SerializedName("mode")
    val mode: String,
    @JvmField
    @SerializedName("parameters")
    val parameters: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match createFromParcel: mode first, then the list.
        parcel.writeString(mode)
        parcel.writeStringList(parameters)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            // Both fields are non-null, so the assertions throw if the parcel yields a null string
            // or list.
            return Layout(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
