package ui.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import apk.update.state.ApkDownloadState
import app.state.Ticker
import app.update.ApkVerifier
import com.elnetia.android.data.VersionData
import logging.Logger
import java.io.File

/**
 * Downloads a new version's APK (the version info's url) with the system's DownloadManager and,
 * once DownloadCompleteReceiver reports it done, hands the file to the package installer.
 * Idle reports a download that could not start or gave no file.
 */
class AppUpdateViewModel : ViewModel() {
    private val state = MutableLiveData<ApkDownloadState>()

    /** The download under way: its id, the file it writes and the context that started it. */
    private var download: Triple<Long, File, Context>? = null

    private val completed = Observer<Long> { id -> onDownloadComplete(id) }

    init {
        Ticker.INSTANCE.ticks.observeForever(completed)
    }

    fun downloadState(): LiveData<ApkDownloadState> = state

    val downloadEvent: LiveData<ApkDownloadState> get() = state

    /** A new version was found; this build fetches nothing ahead of the person's choice. */
    fun onNewVersionAvailable(networkState: Int, versionData: VersionData) {
    }

    fun downloadApk(context: Context?, versionData: VersionData) = startDownload(context, versionData)

    /** The required update's button: the download starts once the storage permission is settled. */
    fun onUpdateClicked(versionData: VersionData) {
        state.value = ApkDownloadState.PermissionCheck(versionData, true)
    }

    fun startDownload(context: Context?, versionData: VersionData) {
        val url = versionData.url
        val app = context?.applicationContext
        if (app == null || url.isNullOrEmpty()) {
            state.value = ApkDownloadState.Idle
            return
        }
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update-${versionData.version}.apk")
        file.delete()
        val id = runCatching {
            val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(
                DownloadManager.Request(Uri.parse(url))
                    .setMimeType(APK_TYPE)
                    .setDestinationUri(Uri.fromFile(file))
            )
        }.onFailure { Logger.tag("SB_VERSION_CHECK").error(it, "unable to download $url") }.getOrNull()
        if (id == null) {
            state.value = ApkDownloadState.Idle
            return
        }
        download = Triple(id, file, app)
        state.value = ApkDownloadState.Downloading(0)
    }

    private fun onDownloadComplete(id: Long) {
        val (started, file, context) = download ?: return
        if (id != started) return
        download = null
        if (!ApkVerifier.isValidFile(file)) {
            state.value = ApkDownloadState.Idle
            return
        }
        state.value = ApkDownloadState.Downloading(100)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    override fun onCleared() {
        Ticker.INSTANCE.ticks.removeObserver(completed)
    }

    private companion object {
        const val APK_TYPE = "application/vnd.android.package-archive"
    }
}
