/*
 * Loads the user's default stake and reports loading, error, value or placeholder through the
 * supplied LiveData. Each refresh posts the empty state, cancels the call still pending, and
 * enqueues a new one whose callback picks the final state. Since LiveData.value is assigned
 * directly, callers must invoke refresh on the main thread.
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
import com.elnetia.plugin.elmelio.data.MyFavoriteStake
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoriteStakeLoader(private val dataState: MutableLiveData<UiState>) {
    /**
     * Created once, so every refresh sets the same loading object.
     */
    private val emptyResponse = EmptyResponse()
    private var currentCall: Call<BaseResponse<MyFavoriteStake>>? = null

    fun refresh() {
        dataState.value = emptyResponse
        // Only the latest request stays live; an earlier one is dropped before the new call is
        // stored.
        currentCall?.cancel()
        currentCall = ApiServices.patronApiService.getDefaultStake().apply {
            enqueue(object : Callback<BaseResponse<MyFavoriteStake>> {
                override fun onFailure(call: Call<BaseResponse<MyFavoriteStake>>, t: Throwable) {
                    // Failures caused by the cancel in refresh are skipped so they do not mask the
                    // current request.
                    if (call.isCanceled) return
                    dataState.value = ErrorResponse()
                }

                override fun onResponse(call: Call<BaseResponse<MyFavoriteStake>>, response: Response<BaseResponse<MyFavoriteStake>>) {
                    // An unsuccessful status or a null body is shown as ErrorResponse.
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        dataState.value = ErrorResponse()
                        return
                    }
                    val data = body.data
                    // Body present but data null maps to PlaceholderData; non-null data is wrapped
                    // in ValueHolder.
                    dataState.value = if (data != null) ValueHolder(data) else PlaceholderData()
                }
            })
        }
    }

}
