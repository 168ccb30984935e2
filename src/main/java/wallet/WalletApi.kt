package wallet

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.FcmAddDeviceData
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Push endpoints behind FirebaseRepoImpl: the push switch of a feature ("LCP" = live events),
 * the device token, and the topics a device can subscribe to (groups of {"id": topic} maps).
 */
interface WalletApi {
    @GET("msg/push/status")
    suspend fun getPushStatus(@Query("type") type: String): BaseResponse<Boolean>

    /** Removes the devices registered with this token. */
    @FormUrlEncoded
    @POST("msg/push/token/delete")
    suspend fun setPushToken(@Field("token") token: String): BaseResponse<JsonObject>?

    @POST("msg/push/devices")
    suspend fun addDevice(@Body body: FcmAddDeviceData): BaseResponse<JsonObject>?

    @GET("msg/push/topics")
    suspend fun getTopics(): BaseResponse<Map<String, List<Map<String, String>>>>
}
