package apk.update.state

import com.elnetia.android.data.VersionData

/**
 * Only one of these states holds at a time. Only the permission-check and Play Store states carry
 * VersionData.
 */
sealed interface ApkDownloadState {
    object Idle : ApkDownloadState

    data class DownloadApkPermissionCheck(
        val data: VersionData,
        val isManualDownload: Boolean,
    ) : ApkDownloadState

    data class ApkDownloading(
        val percentage: Int,
    ) : ApkDownloadState

    data class OpenGooglePlayStore(
        val data: VersionData,
    ) : ApkDownloadState
}
