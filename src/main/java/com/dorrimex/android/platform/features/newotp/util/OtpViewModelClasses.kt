/*
 * Carries the five view model classes that the OTP flow uses (selector, SMS, voice, reverse SMS
 * and Telegram) through a Parcel, so another screen knows which concrete subclasses to build.
 * writeToParcel stores each Class as a Serializable, and CREATOR reads them back in the same fixed
 * order, so the two lists must always change together.
 */
package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.platform.features.newotp.channel.reverse.ReverseSmsViewModel
import com.dorrimex.android.platform.features.newotp.channel.sms.SmsViewModel
import com.dorrimex.android.platform.features.newotp.channel.telegram.TelegramViewModel
import com.dorrimex.android.platform.features.newotp.channel.voice.VoiceViewModel
import com.dorrimex.android.platform.features.newotp.otpselector.OtpSelectorViewModel

data class OtpViewModelClasses<T : OtpData>(
    val otpSelectorViewModelClass: Class<out OtpSelectorViewModel<T>>,
    val smsViewModelClass: Class<out SmsViewModel<T>>,
    val voiceViewModelClass: Class<out VoiceViewModel<T>>,
    val reverseSmsViewModelClass: Class<out ReverseSmsViewModel<T>>,
    val telegramViewModelClass: Class<out TelegramViewModel<T>>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Class implements Serializable, so each value goes in as a serialized object, and
            // this write order is the read order in createFromParcel.
            writeSerializable(otpSelectorViewModelClass)
            writeSerializable(smsViewModelClass)
            writeSerializable(voiceViewModelClass)
            writeSerializable(reverseSmsViewModelClass)
            writeSerializable(telegramViewModelClass)
        }
    }

    /**
     * T is erased at runtime, so the rebuilt instance is typed with OtpData and every read is an
     * unchecked cast that does not check the stored class's type argument.
     */
    @Suppress("unchecked_cast")
    companion object CREATOR : Parcelable.Creator<OtpViewModelClasses<*>> {
        override fun createFromParcel(parcel: Parcel): OtpViewModelClasses<*> {
            return OtpViewModelClasses<OtpData>(
                parcel.readSerializable() as Class<out OtpSelectorViewModel<OtpData>>,
                parcel.readSerializable() as Class<out SmsViewModel<OtpData>>,
                parcel.readSerializable() as Class<out VoiceViewModel<OtpData>>,
                parcel.readSerializable() as Class<out ReverseSmsViewModel<OtpData>>,
                parcel.readSerializable() as Class<out TelegramViewModel<OtpData>>
            )
        }

        override fun newArray(size: Int): Array<OtpViewModelClasses<*>?> {
            return arrayOfNulls(size)
        }
    }
}
