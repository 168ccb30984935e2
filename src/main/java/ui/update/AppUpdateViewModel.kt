package ui.update

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import apk.update.state.ApkDownloadState
import com.elnetia.android.data.VersionData

/**
 * Drives the required-update screen. This is the Google Play build, so an update is taken from
 * the Play Store.
 */
class AppUpdateViewModel : ViewModel() {
    private val state = MutableLiveData<ApkDownloadState>()

    fun downloadState(): LiveData<ApkDownloadState> = state

    val downloadEvent: LiveData<ApkDownloadState> get() = state

    /** A new version was found; this build fetches nothing ahead of the person's choice. */
    fun onNewVersionAvailable(networkState: Int, versionData: VersionData) {
    }

    fun downloadApk(context: Context?, versionData: VersionData) = startDownload(context, versionData)

    fun onUpdateClicked(versionData: VersionData) {
        state.value = ApkDownloadState.OpenPlayStore(versionData)
    }

    /**
     * VersionData names no APK to fetch, so no download can start; Idle reports it as failed.
     */
    fun startDownload(context: Context?, versionData: VersionData) {
        state.value = ApkDownloadState.Idle
    }
}
