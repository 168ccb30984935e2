/*
 * Keeps seven lucky-wheel audio clips in app-specific external storage and reports which ones
 * still need fetching. Each clip is identified by a relative path. audioMap pairs that path with
 * its remote URL, and fileList is the list of paths to check. getCacheFile resolves a path under
 * getExternalFilesDir, accepts the file only if it exists, is readable and is non-empty, and
 * remembers each accepted file in activeDownloads. listCacheFiles returns (url, path) pairs for
 * every clip that fails that test.
 */
package luckywheel

import android.content.Context
import java.io.File

class LuckyWheelAudioCache : CacheFileStore {

    companion object {
        private const val URL_BACKGROUND_MUSIC: String =
            "https://cdn.example/common/main/res/614d08d88220e866dd7a672f2b998e8a.mp3"
        private const val TAG_BACKGROUND_MUSIC = "lucky_wheel/bg_music.mp3"

        private const val URL_WHEEL_SPINNING: String =
            "https://cdn.example/common/main/res/41fc2538f175d95ed77fab10ef0406d2.mp3"
        private const val TAG_WHEEL_SPINNING = "lucky_wheel/spinning_v2.mp3"

        private const val URL_WHEEL_DECELERATING: String =
            "https://cdn.example/common/main/res/6c7f52a17cfcfb254665bcdf3561318f.mp3"
        private const val TAG_WHEEL_DECELERATING = "lucky_wheel/spin_slow_down_v2.mp3"

        private const val URL_WHEEL_CLICK: String =
            "https://cdn.example/common/main/res/932c59493cd43e229f902762c0a7f97e.mp3"
        private const val TAG_WHEEL_CLICK = "lucky_wheel/spin_clicked.mp3"

        private const val URL_WINNING_SFX: String =
            "https://cdn.example/common/main/res/a9377ffc52b1ef7dd332d9454742af1d.mp3"
        private const val TAG_WINNING_SFX = "lucky_wheel/big_win.mp3"

        private const val URL_CONGRATS_POPUP: String =
            "https://cdn.example/common/main/res/5136237505d0b7dd9cb4424471e36b04.mp3"
        private const val TAG_CONGRATS_POPUP = "lucky_wheel/winning.mp3"

        private const val URL_CLOSE_BUTTON: String =
            "https://cdn.example/common/main/res/b18c5cd6ed33a71581a69e57ba44aeea.mp3"
        private const val TAG_CLOSE_BUTTON = "lucky_wheel/winning_dialog_clicked.mp3"
    }

    /**
     * Each key equals the second value of its pair. listCacheFiles matches on that second value.
     * For example, if only the spinning clip is missing, the result is the single pair
     * (URL_WHEEL_SPINNING, "lucky_wheel/spinning_v2.mp3").
     */
    private val audioMap: Map<String, Pair<String, String>> by lazy {
        mapOf(
            TAG_BACKGROUND_MUSIC to Pair(URL_BACKGROUND_MUSIC, TAG_BACKGROUND_MUSIC),
            TAG_WHEEL_SPINNING to Pair(
                URL_WHEEL_SPINNING,
                TAG_WHEEL_SPINNING
            ),
            TAG_WHEEL_DECELERATING to Pair(URL_WHEEL_DECELERATING, TAG_WHEEL_DECELERATING),
            TAG_WHEEL_CLICK to Pair(URL_WHEEL_CLICK, TAG_WHEEL_CLICK),
            TAG_WINNING_SFX to Pair(URL_WINNING_SFX, TAG_WINNING_SFX),
            TAG_CONGRATS_POPUP to Pair(URL_CONGRATS_POPUP, TAG_CONGRATS_POPUP),
            TAG_CLOSE_BUTTON to Pair(URL_CLOSE_BUTTON, TAG_CLOSE_BUTTON),
        )
    }

    /**
     * These must be the same seven paths used in audioMap. A path that appears only here can be
     * flagged as missing but never yields a pair.
     */
    private val fileList by lazy {
        listOf(
            TAG_BACKGROUND_MUSIC,
            TAG_WHEEL_SPINNING,
            TAG_WHEEL_DECELERATING,
            TAG_WHEEL_CLICK,
            TAG_WINNING_SFX,
            TAG_CONGRATS_POPUP,
            TAG_CLOSE_BUTTON,
        )
    }

    /**
     * Holds files already found valid, keyed by path. Entries are never removed, so a file deleted
     * later is still returned from here.
     */
    private val activeDownloads = mutableMapOf<String, File>()

    /**
     * Only builds the File and does no download or check. If getExternalFilesDir returns null,
     * File treats filePath as a relative path.
     */
    fun getActiveDownloads(context: Context, filePath: String): File {
        val externalFilesDir = context.getExternalFilesDir(null)
        return File(externalFilesDir, filePath)
    }

    /**
     * A remembered hit is returned without checking the disk again. A file that fails isValidFile
     * gives null and is not remembered.
     */
    override fun getCacheFile(context: Context, filePath: String): File? {
        activeDownloads[filePath]?.let { return it }
        return getActiveDownloads(context, filePath).takeIf(::isValidFile)
            ?.also { activeDownloads[filePath] = it }
    }

    // (url, path) pairs of the audio files that are not yet usable on disk
    override fun listCacheFiles(context: Context): List<Pair<String, String>> {
        // Checks the disk directly, bypassing activeDownloads. The list becomes null when nothing
        // is missing, so the elvis below returns an empty list.
        val needsDownload = fileList.filter { !isValidFile(getActiveDownloads(context, it)) }.run {
            takeIf(Collection<String>::isNotEmpty)
        }
        return needsDownload?.let {
            // The result keeps audioMap's insertion order, because mapOf preserves the order of
            // its entries.
            audioMap.values.filter { (_, filePath) -> it.contains(filePath) }
        } ?: emptyList()
    }

    /**
     * A zero-length file counts as missing, so an empty or just-created file is fetched again.
     */
    fun isValidFile(file: File): Boolean = file.exists() && file.canRead() && file.length() > 0
}
