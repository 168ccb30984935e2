/*
 * Bundles three day-count options with a maximum day range into one Parcelable value. Equality and
 * hash take in all four fields. The parcel form is just the three options' ints followed by
 * maxDayRange.
 */
package com.elnetia.android.transaction.domain.model

import android.os.Parcel
import android.os.Parcelable

class VelroVioSetting(
    val first: VelroVioOption,
    val second: VelroVioOption,
    val third: VelroVioOption,
    val maxDayRange: Int,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelroVioSetting) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return maxDayRange == other.maxDayRange
    }

    /**
     * For example, options of 1, 7 and 30 days with maxDayRange 90 give ((1*31+7)*31+30)*31+90 =
     * 37538, since each option hashes to its days.
     */
    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        result = 31 * result + third.hashCode()
        result = 31 * result + maxDayRange
        return result
    }

    override fun toString(): String {
        return "VelroVioSetting(first=$first, " +
                "second=$second, " +
                "third=$third, " +
                "maxDayRange=$maxDayRange)"
    }

    /**
     * The write order must match createFromParcel. With the example above, the parcel holds 1, 7,
     * 30, 90, and swapping two writes would rebuild the options in the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        first.writeToParcel(dest, flags)
        second.writeToParcel(dest, flags)
        third.writeToParcel(dest, flags)
        dest.writeInt(maxDayRange)
    }

    class VelroVioSettingCreator: Parcelable.Creator<VelroVioSetting> {
        override fun createFromParcel(parcel: Parcel): VelroVioSetting {
            return VelroVioSetting(
                first = VelroVioOption.CREATOR.createFromParcel(parcel),
                second = VelroVioOption.CREATOR.createFromParcel(parcel),
                third = VelroVioOption.CREATOR.createFromParcel(parcel),
                maxDayRange = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VelroVioSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VelroVioSetting> = VelroVioSettingCreator()
    }
}
