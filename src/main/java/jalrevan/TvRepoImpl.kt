/*
 * Each repository method wraps one TvApiService call in a cold flow that emits that call's
 * response once. The flow runs the call on the IO dispatcher each time it is collected. The only
 * state is the injected service, so the calls can be made in any order. getMyProgramList is the
 * only method that replaces a null service result with a default BaseResponse.
 */
package jalrevan

import api.TvApiService
import com.google.gson.JsonObject
import com.dorrimex.android.jalrevan.data.MyProgram
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.data.TvConfig
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TvRepoImpl(
    private val service: TvApiService
) : ProgramRepository {
    override fun getConfig(timeZone: String): Flow<BaseResponse<TvConfig?>> {
        // Nothing is requested until collection, and collecting twice repeats the request; service
        // exceptions reach the collector uncaught.
        return flow {
            val response = service.getConfig(timeZone)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    override fun addNotification(id: String): Flow<BaseResponse<JsonObject?>> {
        return flow {
            val response = service.addNotification(id)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    override fun getMyProgramList(
        timeZone: String,
        flag: String,
        page: Int,
    ): Flow<BaseResponse<MyProgram?>> {
        return flow {
            // The Elvis fallback means collectors of this flow never see null, only a BaseResponse
            // built with its default constructor.
            val response = service.getMyProgramList(timeZone, flag, page) ?:
                BaseResponse<MyProgram?>() // return an empty BaseResponse
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    override fun getProgramList(
        timeZone: String, date: String,
    ): Flow<BaseResponse<List<Program>?>> {
        return flow {
            val response = service.getProgramList(timeZone, date)

            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    override fun deleteNotification(id: String): Flow<BaseResponse<JsonObject?>> {
        return flow {
            val response = service.deleteNotification(id)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

}
