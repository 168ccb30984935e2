/*
 * Each call returns a flow of the service's base response wrapper; notifications are added and
 * deleted by id, while the listings and config take a time zone string.
 */
package jalrevan

import com.dorrimex.android.jalrevan.data.MyProgram
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.data.TvConfig
import com.elnetia.android.data.BaseResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

/** The TV service's calls as flows (TvRepoImpl). */
interface ProgramRepository {
    fun getConfig(timeZone: String): Flow<BaseResponse<TvConfig?>>
    /**
     * Add and delete return the raw JSON body rather than a typed result.
     */
    fun addNotification(id: String): Flow<BaseResponse<JsonObject?>>
    fun getMyProgramList(timeZone: String, flag: String, page: Int): Flow<BaseResponse<MyProgram?>>
    fun getProgramList(timeZone: String, date: String): Flow<BaseResponse<List<Program>?>>
    fun deleteNotification(id: String): Flow<BaseResponse<JsonObject?>>
}
