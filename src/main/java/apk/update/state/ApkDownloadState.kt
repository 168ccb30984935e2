/*
 * States a download flow can be in, from idle through permission check and progress to handing off
 * to the store.
 */
package apk.update.state

import com.elnetia.android.data.VersionData

sealed interface ApkDownloadState {
    object Idle : ApkDownloadState

    data class PermissionCheck(
        val versionData: VersionData,
        val manualDownload: Boolean,
    ) : ApkDownloadState

    /**
     * The field is declared as a plain Int, so nothing here limits it to 0–100.
     */
    data class Downloading(
        val percentage: Int,
    ) : ApkDownloadState

    data class OpenPlayStore(
        val data: VersionData,
    ) : ApkDownloadState
}
