/*
 * Exposes the OTP channel list as a cold flow whose request runs on the IO dispatcher.
 */
package otp.repo

import app.api2.MessageService2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OtpChannelsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OtpChannelRepoImpl(val msgApiService: MessageService2) : OtpChannelRepo {
    override fun getOtpChannels(): Flow<BaseResponse<OtpChannelsData>> {
        return flow {
            // Runs once per collection, so each collector sends its own request.
            emit(msgApiService.getOtpChannels())
        }.flowOn(Dispatchers.IO)
    }
}
