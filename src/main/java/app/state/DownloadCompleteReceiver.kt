/*
 * Listens for the download manager's completion broadcast, logs the finished download id and
 * forwards it to the shared Ticker, which DownloadViewModel exposes as completed.
 */
package app.state

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { i ->
            if (i.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // A missing id extra reads as 0.
                val id = i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                Logger.instance
                    .tag("SB_ONLINE_RES")
                    .info("download completed, id: $id")
                Ticker.INSTANCE.postTick(id)
            }
        }
    }
}
