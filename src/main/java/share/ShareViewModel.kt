/*
 * Requests a share link for a share code and publishes the outcome through a LiveData of Resource.
 * requestShare checks for a signed-in account, posts the code as JSON, and maps the reply to a
 * Success carrying the URL or a Failure carrying a reason.
 */
package share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.service.ApiServices
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Share
import org.json.JSONObject
import resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sharing.ShareParams

/** Prepares the share of a booking code from the sharer's personal page. */
class ShareViewModel : ViewModel() {
    private val shareResult = MutableLiveData<Resource<ShareParams>>()

    fun getShareResult(): LiveData<Resource<ShareParams>> = shareResult

    fun requestShare(shareCode: String) {
        val account = AccountHelper.getInstance().account
        // Without an account, no request is sent and observers get a Failure at once.
        if (account == null) {
            shareResult.value = Resource.Failure(IllegalStateException("Log in to share code $shareCode"))
            return
        }
        val body = JSONObject().put("shareCode", shareCode).toString()
        ApiServices.ordersApiService.postShare(body).enqueue(object : Callback<BaseResponse<Share>> {
            override fun onResponse(call: Call<BaseResponse<Share>>, response: Response<BaseResponse<Share>>) {
                val reply = response.body()
                // Success needs a parsed body whose isSuccessful is true and whose data is
                // non-null. An error HTTP status leaves the body null, which leads to Failure.
                val share = reply?.data?.takeIf { reply.isSuccessful }
                // Failure uses the server's message when present, otherwise the HTTP status
                // message.
                shareResult.value = if (share != null) Resource.Success(ShareParams(share.shareURL))
                else Resource.Failure(IllegalStateException(reply?.message ?: response.message()))
            }

            override fun onFailure(call: Call<BaseResponse<Share>>, t: Throwable) {
                shareResult.value = Resource.Failure(t)
            }
        })
    }
}
