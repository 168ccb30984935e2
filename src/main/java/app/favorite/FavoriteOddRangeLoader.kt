/*
 * Fetches the user's favorite odds range and publishes each stage to the LiveData it was given. A
 * refresh first posts the empty state, then replaces any in-flight request, and the callback maps
 * the outcome to ErrorResponse, ValueHolder or PlaceholderData. Because LiveData.value is set
 * directly, refresh must run on the main thread.
 */
package app.favorite

import androidx.lifecycle.MutableLiveData
import app.dialog2.EmptyResponse
import app.dialog2.ErrorResponse
import app.dialog2.PlaceholderData
import app.dialog2.UiState
import app.dialog2.ValueHolder
import app.service.ApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteOddRangeLoader(private val dataState: MutableLiveData<UiState>) {
    /**
     * One shared instance is reused as the loading marker on every refresh.
     */
    private val emptyResponse = EmptyResponse()
    private var currentCall: Call<BaseResponse<MyFavoriteOddRange>>? = null

    fun refresh() {
        dataState.value = emptyResponse
        // Cancelling the previous call keeps an older request from failing late and overwriting
        // the newer state.
        currentCall?.cancel()
        currentCall = ApiServices.patronApiService.getOddsRange().apply {
            enqueue(object : Callback<BaseResponse<MyFavoriteOddRange>> {
                override fun onFailure(call: Call<BaseResponse<MyFavoriteOddRange>>, t: Throwable) {
                    // A cancelled call also lands here; returning keeps the newer refresh's state
                    // intact.
                    if (call.isCanceled) return
                    dataState.value = ErrorResponse()
                }

                override fun onResponse(call: Call<BaseResponse<MyFavoriteOddRange>>, response: Response<BaseResponse<MyFavoriteOddRange>>) {
                    // A non-2xx status or a missing body shows the error state.
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        dataState.value = ErrorResponse()
                        return
                    }
                    val data = body.data
                    // A successful envelope with null data becomes PlaceholderData rather than an
                    // error.
                    dataState.value = if (data != null) ValueHolder(data) else PlaceholderData()
                }
            })
        }
    }

}
