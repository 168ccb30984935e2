/*
 * start calls dismissProgress on the calling thread, then downloads on a new background thread and
 * posts each progress percent and the final result to the main looper. download returns FAILED for
 * a null link or for an unsuccessful or bodiless response, and runCatching turns any thrown
 * exception into FAILED as well. The file is written in 8 KB chunks.
 */
package app.update

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a PDF (a deposit's Boleto) into the app's downloads folder under the given name; the
 * navigator hears that it started (dismissProgress), its progress, and how it ended, on the main
 * thread.
 */
class PdfDownloader private constructor(
    private val context: Context,
    private val link: String?,
    private val name: String,
) {
    enum class DownloadResult { SUCCESS, FAILED }

    fun start(navigator: UpdateNavigator) {
        val main = Handler(Looper.getMainLooper())
        navigator.dismissProgress()
        Thread {
            // Every chunk read posts its own message, so the navigator gets one progress call per
            // read.
            val result = runCatching { download { percent -> main.post { navigator.showProgress(percent) } } }
                .getOrDefault(DownloadResult.FAILED)
            main.post { navigator.setCallback(result) }
        }.start()
    }

    private fun download(progress: (Int) -> Unit): DownloadResult {
        val url = link ?: return DownloadResult.FAILED
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) return DownloadResult.FAILED
            // getExternalFilesDir gives null when external storage is unavailable, and the file
            // then goes to internal storage.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            val total = body.contentLength()
            File(dir, name).outputStream().use { out ->
                val input = body.byteStream()
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    // An unknown length (-1) reports no progress at all. For example, 4096 of
                    // 16384 bytes gives 409600 / 16384 = 25.
                    if (total > 0) progress((done * 100 / total).toInt())
                }
            }
        }
        return DownloadResult.SUCCESS
    }

    companion object {
        /**
         * The application context is stored so that the downloader does not hold an activity.
         */
        @JvmStatic
        fun create(context: Context, link: String?, name: String): PdfDownloader =
            PdfDownloader(context.applicationContext, link, name)
    }
}
