package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ui.VersionCheckHelper

/** Opens where the app's update is had: the manual update page if the version check gave one, else the store's page. */
object AppUpdateHelper {
    fun openUpdate(activity: Activity) {
        val url = VersionCheckHelper.getManualUpdateUrl(activity)
            .ifEmpty { "https://play.google.com/store/apps/details?id=" + activity.packageName }
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
