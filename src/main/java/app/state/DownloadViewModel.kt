/*
 * Queues a batch of file downloads with the system download manager and publishes the ids it got,
 * while completions arrive through the shared Ticker. Each pair holds a source URL first and a
 * destination file name second.
 */
package app.state

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger

class DownloadViewModel : ViewModel() {
    private val mutableDownloadingIds = MutableLiveData<Set<Long>>()
    val downloadingIds: LiveData<Set<Long>> = mutableDownloadingIds

    val completed: LiveData<Long> = Ticker.INSTANCE.ticks

    fun downloadToExternalFilesDir(
        context: Context,
        dirType: String?,
        files: List<Pair<String, String>>
    ): Boolean {
        // Any exception while queuing discards all ids, including those already queued, so the
        // published set is then empty.
        val result = runCatching {
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // start downloading
            files.map { file ->
                val downloadRequest = DownloadManager.Request(Uri.parse(file.first))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setDestinationInExternalFilesDir(context, dirType, file.second)

                val id = manager.enqueue(downloadRequest)
                Logger.instance.tag("SB_ONLINE_RES").info("start to download ${file.first}, id: $id")
                id
            }.toSet()
        }
        result.exceptionOrNull()?.let {
            Logger.instance.tag("SB_ONLINE_RES").error(it)
        }

        val ids = if (result.isFailure) emptySet() else result.getOrThrow()
        mutableDownloadingIds.value = ids
        // True when every file got an id, so an empty list also returns true, while a failure on
        // any file gives false.
        return ids.size == files.size
    }
}
