/*
 * Carries a ticket and user name across a Parcel: writeToParcel writes the ticket and then the
 * name, and the nested creator published as CREATOR reads them back in that same order.
 */
package com.elnetia.android.verifybet.apidata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elnetia.plugin.elmelio.data.RTicket

@SuppressWarnings("RestrictedApi")
@Keep
data class VerifyBetData(val orderInfoVO: RTicket,
                         val userName: String) : Parcelable{

    @SuppressWarnings("RestrictedApi")
    class VerifyBetDataCreator : Parcelable.Creator<VerifyBetData> {
        override fun createFromParcel(p: Parcel): VerifyBetData {
            // Must read in the order writeToParcel writes; each !! throws NullPointerException if
            // the value comes back null.
            return VerifyBetData(p.readParcelable<RTicket>(VerifyBetData::class.java.classLoader)!!, p.readString()!!)
        }

        override fun newArray(size: Int): Array<VerifyBetData?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(orderInfoVO, flags)
        out.writeString(userName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyBetData> = VerifyBetDataCreator()
    }
}
