package otp.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OtpChannelsData
import kotlinx.coroutines.flow.Flow

/** The OTP channels (SMS, voice, reverse SMS ...) the server offers for a phone. */
interface OtpChannelRepo {
    fun getOtpChannels(): Flow<BaseResponse<OtpChannelsData>>
}
