package api

import com.elnetia.android.data.BaseResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Sharing a won order: the share request and the upload of its picture (ShareWinViewModel). */
interface ShareWinApi {
    @FormUrlEncoded
    @POST("orders/share/win")
    fun shareWin(@Field("orderId") orderId: String): Single<BaseResponse<JsonObject>>

    @Multipart
    @POST("orders/share/win/picture")
    fun uploadSharePicture(@Query("orderId") orderId: String, @Part file: MultipartBody.Part): Single<BaseResponse<JsonObject>>
}
