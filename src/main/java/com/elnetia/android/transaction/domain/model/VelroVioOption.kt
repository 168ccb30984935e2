/*
 * Wraps a day count as a Parcelable option whose equality and hash rest only on days, so two
 * options with the same count are interchangeable. toUiText returns a private resolver that
 * carries the same count and builds the label only when given Resources. That resolver is itself
 * Parcelable, so it can be written to a Parcel alongside the option.
 */
package com.elnetia.android.transaction.domain.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.elnetia.android.gp.R
import app.util3.ResourceResolver

class VelroVioOption(val days: Int): Parcelable {

    fun toUiText(): ResourceResolver = InnerUiText(days)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelroVioOption) return false
        return days == other.days
    }

    override fun hashCode(): Int {
        return days
    }

    override fun toString(): String {
        return "VelroVioOption(days=$days)"
    }

    /**
     * Writes only days, the single int that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(days)
    }

    class VelroVioOptionCreator : Parcelable.Creator<VelroVioOption> {
        override fun createFromParcel(parcel: Parcel): VelroVioOption {
            return VelroVioOption(parcel.readInt())
        }

        override fun newArray(size: Int): Array<VelroVioOption?> {
            return arrayOfNulls(size)
        }
    }

    private class InnerUiText(private val days: Int): ResourceResolver, Parcelable {

        /**
         * A count of 1 gives the today string. Any other count, for example 7, fills the last-days
         * format with "7".
         */
        override fun resolve(resources: Resources): String {
            if (days == 1) {
                return resources.getString(R.string.common_dates__today)
            }

            return resources.getString(
                R.string.page_transaction__last_vnumber_days,
                days.toString(),
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(days)
        }

        class InnerUiTextCreator : Parcelable.Creator<InnerUiText> {
            override fun createFromParcel(parcel: Parcel): InnerUiText {
                return InnerUiText(parcel.readInt())
            }

            override fun newArray(size: Int): Array<InnerUiText?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InnerUiText> = InnerUiTextCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VelroVioOption> = VelroVioOptionCreator()
    }
}
