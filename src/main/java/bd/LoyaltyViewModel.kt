/*
 * A view model that makes one loyalty request when it is created and exposes the answer as two
 * state flows: the whole status and its enabled flag.
 */
package bd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.http.GET

/** The user's loyalty standing as the promotion service reports it. */
class LoyaltyStatus(val enabled: Boolean, val tier: Int, val points: Long)

interface LoyaltyApi {
    @GET("promotion/v1/loyalty/status")
    suspend fun status(): BaseResponse<LoyaltyStatus>
}

/** Loads the user's loyalty standing for the loyalty page. */
class LoyaltyViewModel(private val api: LoyaltyApi) : ViewModel() {
    private val enabled = MutableStateFlow(false)
    private val _status = MutableStateFlow<LoyaltyStatus?>(null)
    val status: StateFlow<LoyaltyStatus?> = _status

    init {
        viewModelScope.launch {
            // Any thrown error or null data leaves the defaults in place, with status null and
            // enabled false.
            runCatching { api.status() }.getOrNull()?.data?.let {
                _status.value = it
                // enabled copies status.enabled, so both flows change together and only once.
                enabled.value = it.enabled
            }
        }
    }

    /**
     * Returns the same read-only flow on each call, so collectors share one value.
     */
    fun loyaltyEnabled(): StateFlow<Boolean> = enabled
}
