/*
 * Carries Boleto payment details through an Android Parcel by implementing Parcelable by hand. The
 * secondary constructor rebuilds an instance by reading cpf, deadline, pdfLink and barcode in
 * exactly the order writeToParcel writes them.
 */
package com.elnetia.android.brimetix.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Boleto 支付返回信息。
 * @property cpf CPF
 * @property deadline 过期时间戳
 * @property pdfLink PDF链接
 * @property barcode 支付条码
 */
data class BoletoGatewayData(
    val cpf: String?,
    val deadline: Long,
    val pdfLink: String?,
    val barcode: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        cpf = parcel.readString(),
        deadline = parcel.readLong(),
        pdfLink = parcel.readString(),
        barcode = parcel.readString()
    )

    /**
     * The field order here must match the Parcel constructor; adding or moving a field on only one
     * side misaligns every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cpf)
        dest.writeLong(deadline)
        dest.writeString(pdfLink)
        dest.writeString(barcode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoletoGatewayData> {
        override fun createFromParcel(parcel: Parcel): BoletoGatewayData {
            return BoletoGatewayData(parcel)
        }

        override fun newArray(size: Int): Array<BoletoGatewayData?> {
            return arrayOfNulls(size)
        }
    }
}
