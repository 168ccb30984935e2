/*
 * Holds the notification centre's state in one immutable value and changes it only by copy through
 * update. The message load, the update check and tab clicks therefore do not overwrite each
 * other's fields. Both loads start in init and finish independently.
 */
package notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SystemInfo
import app.service.ApiServices
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What the notification centre shows: its tab (0 messages, 1 updates), the site's messages and a newer app version. */
data class NotificationCenterState(
    val tab: Int = 0,
    val loading: Boolean = true,
    val messages: List<SystemInfo> = emptyList(),
    val updateVersion: String? = null,
)

/** Loads the site's messages (the inbox's system notices) and whether the store offers a newer version. */
class NotificationCenterViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableStateFlow(NotificationCenterState())
    val uiState: StateFlow<NotificationCenterState> = state.asStateFlow()

    init {
        // Any response, even an error one, ends loading, and a missing body shows an empty list.
        ApiServices.msgApiService.getSiteInfoList(null).enqueue(object : Callback<BaseResponse<List<SystemInfo>>> {
            override fun onResponse(call: Call<BaseResponse<List<SystemInfo>>>, response: Response<BaseResponse<List<SystemInfo>>>) {
                state.update { it.copy(loading = false, messages = response.body()?.data.orEmpty()) }
            }

            override fun onFailure(call: Call<BaseResponse<List<SystemInfo>>>, t: Throwable) {
                // A failed call only stops loading and keeps the empty list.
                state.update { it.copy(loading = false) }
            }
        })
        // Only an available update sets a version, stored as the store's version code in text.
        // With no update, or a failed check, updateVersion stays null.
        AppUpdateManagerFactory.create(application).appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                state.update { it.copy(updateVersion = info.availableVersionCode().toString()) }
            }
        }
    }

    /**
     * The tab is stored as given, with no range check.
     */
    fun onTabSelected(tab: Int) {
        state.update { it.copy(tab = tab) }
    }
}
