package wallet

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.FcmAddDeviceData
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Push-device endpoints of the main API: the device's FCM token, the push feature switch and the
 * topics the app may subscribe to.
 */
interface WalletApi {
    /** Whether pushes of the given feature (for example "LCP", live events) are on for the user. */
    @GET("msg/push/status")
    suspend fun getPushStatus(@Query("type") type: String): BaseResponse<Boolean>

    /** Removes the device registered under this FCM token. */
    @HTTP(method = "DELETE", path = "msg/push/devices")
    suspend fun setPushToken(@Query("token") fcmToken: String): BaseResponse<JsonObject>?

    @POST("msg/push/devices")
    suspend fun addDevice(@Body body: FcmAddDeviceData): BaseResponse<JsonObject>?

    /** Topic groups, each a list of entries carrying an "id". */
    @GET("msg/push/topics")
    suspend fun getTopics(): BaseResponse<Map<String, List<Map<String, String>>>>
}
