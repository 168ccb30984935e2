/*
 * Pairs a piece of OTP data with the view-model classes for it and sends both through a Parcel.
 * otpData goes through writeParcelable, while viewModules writes its fields directly with no class
 * name. That is why the creator reads it back with OtpViewModelClasses.CREATOR at the same
 * position.
 */
package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcel
import android.os.Parcelable

data class OtpModule<T : OtpData>(
    val otpData: T,
    val viewModules: OtpViewModelClasses<T>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(otpData, flags)
        viewModules.writeToParcel(dest, flags)
    }

    class OtpModuleCreator : Parcelable.Creator<OtpModule<*>> {
        /**
         * The data's type is not known when reading, so the result is OtpModule<*>.
         */
        override fun createFromParcel(parcel: Parcel): OtpModule<*> = OtpModule(
            otpData = checkNotNull(parcel.readParcelable(OtpModule::class.java.classLoader)),
            viewModules = OtpViewModelClasses.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<OtpModule<*>?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtpModule<*>> = OtpModuleCreator()
    }
}
