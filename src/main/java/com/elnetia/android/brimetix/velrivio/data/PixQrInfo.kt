/*
 * Carries a Pix QR code string and its image string across Parcels through a hand-written
 * Parcelable, with CREATOR rebuilding it via Creator.
 */
package com.elnetia.android.brimetix.velrivio.data

import android.os.Parcel
import android.os.Parcelable

data class PixQrInfo(
    val qrCode: String?,
    val qrImage: String?
) : Parcelable {
    /**
     * Writes qrCode then qrImage, and createFromParcel reads them back in that order, so the two
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(qrCode)
        out.writeString(qrImage)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PixQrInfo> {
        override fun createFromParcel(parcel: Parcel) = PixQrInfo(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<PixQrInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixQrInfo> = Creator()
    }
}
