/*
 * Holds one withdrawal speed choice with its estimated time, fee texts and fee model, and writes
 * it into a Parcel by hand. writeToParcel and CREATOR must keep the same field order, because a
 * Parcel is read back sequentially.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Parcel
import android.os.Parcelable

import com.elnetia.android.brimetix.data.CryptoFeeData

data class WithdrawalSpeedOption(
    val type: WithdrawSpeed?,
    val estimatedTime: String?,
    val fee: String, val secondaryFee: String, val feeModel: CryptoFeeData) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null type is written as flag 0 alone; otherwise flag 1 is followed by the constant's
        // name, and the reader checks the flag before reading a name.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(estimatedTime)
        out.writeString(fee)
        out.writeString(secondaryFee)
        // The fee model goes last, and CryptoFeeData.CREATOR reads it back from the same position.
        feeModel.writeToParcel(out, flags)

    }

    override fun describeContents(): Int {
      return  0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawalSpeedOption> =
            object : Parcelable.Creator<WithdrawalSpeedOption> {
                override fun createFromParcel(parcel: Parcel): WithdrawalSpeedOption {
                    return WithdrawalSpeedOption(
                        if (parcel.readInt()==0) null else WithdrawSpeed.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        CryptoFeeData.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<WithdrawalSpeedOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
