package telegram

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.ActivityNavigator

/** Shares a link (or, with withImage, the picture at the web-link uri) to Telegram. */
object TelegramShareHelper {
    private const val PACKAGE = "org.telegram.messenger"

    fun isInstalled(context: Context): Boolean = ActivityNavigator.isAppInstalled(context, PACKAGE)

    fun createShareIntent(context: Context, shareLink: String, shareWebLinkUri: Uri, withImage: Boolean): Intent =
        Intent(Intent.ACTION_SEND).setPackage(PACKAGE).apply {
            if (withImage) setType("image/*").putExtra(Intent.EXTRA_STREAM, shareWebLinkUri)
            else setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink)
        }
}
