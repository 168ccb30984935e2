/*
 * Groups on/off flags with integer thresholds and limits, and implements Parcelable by hand.
 * writeToParcel writes all ten fields as ints, with flags as 1 or 0. Creator.createFromParcel
 * reads them back in that same order and maps any nonzero int to true. CREATOR is the static field
 * the Parcel framework looks up to rebuild instances.
 */
package com.dorrimex.android.core.model.primaryphone

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrimaryPhoneConfig(
    val authenticationEnabled: Boolean = true,
    val functionEnabled: Boolean = true,
    //是否开启姓名校验(true：开，false：关）
    val nameMatchCheckEnabled: Boolean = true,
    val oldPhoneRegisteredMonths: Int = 0,
    //新手机号OTP是否开启(true：开，false：关）
    val otpNewPhoneEnabled: Boolean = true,
    val otpNewPhoneWrongThreshold: Int = 0,
    //旧手机号OTP是否开启(true：开，false：关）
    val otpOldPhoneEnabled: Boolean = true,
    val otpOldPhoneWrongThreshold: Int = 0,
    val withdrawLimitAmount: Int = 0,
    val withdrawLimitDays: Int = 0
) : Parcelable {

    /**
     * The write order is the read order in createFromParcel; inserting or moving a field on one
     * side only shifts every later value onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (authenticationEnabled) 1 else 0)
        parcel.writeInt(if (functionEnabled) 1 else 0)
        parcel.writeInt(if (nameMatchCheckEnabled) 1 else 0)
        parcel.writeInt(oldPhoneRegisteredMonths)
        parcel.writeInt(if (otpNewPhoneEnabled) 1 else 0)
        parcel.writeInt(otpNewPhoneWrongThreshold)
        parcel.writeInt(if (otpOldPhoneEnabled) 1 else 0)
        parcel.writeInt(otpOldPhoneWrongThreshold)
        parcel.writeInt(withdrawLimitAmount)
        parcel.writeInt(withdrawLimitDays)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PrimaryPhoneConfig> {
        /**
         * Reads are positional and match the constructor order: the fourth int fills
         * oldPhoneRegisteredMonths, and a flag written as 0 comes back false.
         */
        override fun createFromParcel(parcel: Parcel): PrimaryPhoneConfig {
            return PrimaryPhoneConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PrimaryPhoneConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryPhoneConfig> = Creator()
    }
}
