package api

import com.dorrimex.android.jalrevan.data.MyProgram
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.data.TvConfig
import com.elnetia.android.data.BaseResponse
import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The TV service (JalreVan): the guide's config (its dates and stream), a day's programmes, the
 * user's programmes with reminders, and setting or removing a programme's reminder. Times are
 * asked in the device's time-zone offset.
 */
interface TvApiService {
    @GET("lorveMex/sporty-tv/config")
    suspend fun getConfig(@Query("timeZone") timeZone: String): BaseResponse<TvConfig?>

    @GET("lorveMex/sporty-tv/program/list")
    suspend fun getProgramList(@Query("timeZone") timeZone: String, @Query("date") date: String): BaseResponse<List<Program>?>

    @GET("lorveMex/sporty-tv/program/my")
    suspend fun getMyProgramList(
        @Query("timeZone") timeZone: String,
        @Query("flag") flag: String,
        @Query("page") page: Int,
    ): BaseResponse<MyProgram?>?

    @POST("lorveMex/sporty-tv/notification/add")
    suspend fun addNotification(@Query("id") id: String): BaseResponse<JsonObject?>

    @POST("lorveMex/sporty-tv/notification/delete")
    suspend fun deleteNotification(@Query("id") id: String): BaseResponse<JsonObject?>
}
