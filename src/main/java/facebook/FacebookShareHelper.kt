package facebook

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Builds the intent that shares a link (or, with withImage, the picture at the web-link uri) to a Facebook app. */
object FacebookShareHelper {
    fun createShareIntent(context: Context, shareLink: String, shareWebLinkUri: Uri, sourceType: FacebookApp, withImage: Boolean): Intent =
        Intent(Intent.ACTION_SEND).setPackage(sourceType.packageName).apply {
            if (withImage) setType("image/*").putExtra(Intent.EXTRA_STREAM, shareWebLinkUri)
            else setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink)
        }
}
