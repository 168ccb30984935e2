/*
 * Terminal and waiting outcomes of an APK download, with a failure carrying its throwable and
 * success carrying version data.
 */
package apk.update.state

import com.elnetia.android.data.VersionData

sealed interface ApkDownloadResult {
    object Pending : ApkDownloadResult

    object Dismissed : ApkDownloadResult

    data class Failure(val throwable: Throwable) : ApkDownloadResult

    object Cancelled : ApkDownloadResult

    data class Success(val data: VersionData) : ApkDownloadResult
}
