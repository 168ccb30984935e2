/*
 * Turns each JalnoRexApi call into a cold Flow that emits the single response and runs the call on
 * Dispatchers.IO. All five methods forward the tournament and event ids unchanged. No state is
 * kept, so every collection sends a new request. Any exception from the api reaches the collector.
 */
package app.boost

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue
import com.elnetia.plugin.elmelio.data.JalnoRexInfoResponse
import com.elnetia.plugin.elmelio.data.JalnoRexProgressData
import com.elnetia.plugin.elmelio.data.JalnoRexResult
import com.elnetia.plugin.elmelio.data.JalnoRexUserGrabAvailable
import app.elmelio.api.JalnoRexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class JalnoRexRepoImpl(
    private val apiService: JalnoRexApi,
) : JalnoRexRepository {

    override fun getGiftValue(tournamentId: String, eventId: String): Flow<BaseResponse<JalnoRexGiftValue>> = flow {
        emit(apiService.getGiftValue(tournamentId, eventId))
    }.flowOn(Dispatchers.IO)

    /**
     * Collecting this flow again repeats the grab request, because no result is held between
     * collections.
     */
    override fun grabGift(tournamentId: String, eventId: String): Flow<BaseResponse<JalnoRexResult>> = flow {
       emit(apiService.grabGift(tournamentId, eventId))
    }.flowOn(Dispatchers.IO)

    /**
     * Availability comes from getGiftQualifications, whose name does not match this method's.
     */
    override fun getUserGrabAvailable(tournamentId: String, eventId: String): Flow<BaseResponse<JalnoRexUserGrabAvailable>> = flow {
        emit(apiService.getGiftQualifications(tournamentId, eventId))
    }.flowOn(Dispatchers.IO)

    /**
     * Info is read from getGiftInstructions.
     */
    override fun getInfo(tournamentId: String, eventId: String): Flow<BaseResponse<JalnoRexInfoResponse>> = flow {
        emit(apiService.getGiftInstructions(tournamentId, eventId))
    }.flowOn(Dispatchers.IO)

    override fun getProgress(tournamentId: String, eventId: String): Flow<BaseResponse<JalnoRexProgressData>> = flow {
        emit(apiService.getGiftProgress(tournamentId, eventId))
    }.flowOn(Dispatchers.IO)
}
