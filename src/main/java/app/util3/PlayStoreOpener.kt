package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.resources.ids.R
import timber.log.Timber

object PlayStoreOpener {
    /**
     * Opens the Play Store app on the page of [packageName]. Shows a toast if the activity
     * cannot be started.
     */
    @JvmStatic
    fun openInPlayStore(context: Context, packageName: String) {
        val deepLinkIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        ).apply {
            // Limited to the Play Store package; if it is missing, startActivity fails and the
            // toast is shown.
            setPackage("com.android.vending")
            // NEW_TASK allows starting from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        Timber.tag("SB_COMMON").i("link to GP: ${deepLinkIntent.data}")
        // Every failure from startActivity is caught, not only a missing activity.
        runCatching {
            context.startActivity(deepLinkIntent)
        }.onFailure {
            Toast.makeText(context, R.string.play_store_open_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
