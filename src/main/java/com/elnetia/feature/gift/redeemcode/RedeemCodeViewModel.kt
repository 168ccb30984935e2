/*
 * redeem() sets LoadingState, posts the code as a JSON string and, in Retrofit's callback,
 * replaces it with SuccessState or an ErrorState, so the screen sees one outcome per accepted
 * call.
 */
package com.elnetia.feature.gift.redeemcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api2.PromotionApiService
import com.dorrimex.android.common.network.data.SprThrowable
import com.dorrimex.android.common.data.Gift
import com.elnetia.android.data.BaseResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import texts.uiText

/** Sends a gift code to the promotion service and reports the outcome as a RedeemCodeState. */
class RedeemCodeViewModel(private val promotionApi: PromotionApiService) : ViewModel() {
    private val _state = MutableLiveData<RedeemCodeState>()
    val state: LiveData<RedeemCodeState> get() = _state

    fun redeem(code: String) {
        // A call made while one is already loading is dropped, so taps during a request send
        // nothing.
        if (_state.value === RedeemCodeState.LoadingState) return
        _state.value = RedeemCodeState.LoadingState
        val body = JSONObject().put("redeemCode", code).toString()
        promotionApi.redeemGift(body).enqueue(object : Callback<BaseResponse<Gift>> {
            override fun onResponse(
                call: Call<BaseResponse<Gift>>,
                response: Response<BaseResponse<Gift>>
            ) {
                val rsp = response.body()
                _state.value = when {
                    // Only a body whose bizCode is 10000 counts as success; any other code, or no
                    // body at all, becomes an error.
                    rsp != null && rsp.bizCode == 10000 -> RedeemCodeState.SuccessState
                    else -> {
                        // Without a body, as for a non-2xx HTTP response, the HTTP status is used
                        // as the code and the message is empty; for example, a 500 with no body
                        // gives SprThrowable(500, "", false).
                        val error = SprThrowable(rsp?.bizCode ?: response.code(), rsp?.message.orEmpty(), false)
                        RedeemCodeState.ErrorState(error, error.errMsg.uiText())
                    }
                }
            }

            override fun onFailure(
                call: Call<BaseResponse<Gift>>,
                t: Throwable
            ) {
                _state.value = RedeemCodeState.ErrorState(t, (t.message ?: "").uiText())
            }
        })
    }
}
