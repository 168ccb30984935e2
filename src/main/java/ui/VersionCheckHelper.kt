/*
 * Collects version-update helpers built on shared preferences, remote config and navigation. Check
 * throttling works as a pair: shouldCheckVersion compares a tab's stored timestamp with its
 * remote-config interval, and saveLastCheckTime writes that timestamp. Optional updates pass
 * through showUpdateDialogIfNeeded, which filters by update type and a stored skipped version
 * before showUpdateDialog replaces any existing dialog. Store opening prefers a saved manual URL
 * over the Play Store, and forced updates launch their own activity in a cleared task.
 */
package ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.gift.bizname.BetCutMode
import logging.Logger
import app.notification2.WifiAutoUpdateSettings
import app.update.UpdateDialogFragment2
import app.update.VersionCheckTab
import app.util.ActivityNavigator
import app.util.NetworkType
import app.util.NetworkUtils
import app.util.ServiceLocator
import app.util.SharedPrefs
import app.util3.PlayStoreOpener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.data.VersionData
import com.elnetia.android.update.ForceUpdateActivity
import java.util.concurrent.TimeUnit

object VersionCheckHelper {

    // Checks again once the remote-config interval (in hours) has passed since the last check
    @JvmStatic
    fun shouldCheckVersion(context: Context?, source: VersionCheckTab): Boolean {
        // Without a context no check is allowed.
        val context = context ?: return false

        val last = SharedPrefs.getLong(context, "elnetia", source.timestampKey, 0)
        val interval = FirebaseRemoteConfig.getInstance().getLong(source.intervalKey)
        // Example: last check at T, interval 6 hours, now T+5h gives be = 1 hour, so it logs "60
        // minutes" and returns false. When nothing is stored, last is 0, be is negative and the
        // check runs.
        val be = last + TimeUnit.HOURS.toMillis(interval) - System.currentTimeMillis()
        if (be > 0) {
            Logger.tag("SB_VERSION_CHECK").info(
                source.name +
                        " will check after " + TimeUnit.MILLISECONDS.toMinutes(be) + " minutes"
            )
            return false
        }

        return true
    }

    @JvmStatic
    fun saveLastCheckTime(context: Context?, source: VersionCheckTab) {
        context?.let {
            SharedPrefs.putLong(
                it,
                "elnetia",
                source.timestampKey,
                System.currentTimeMillis()
            )
        }
    }

    @JvmStatic
    fun getNetworkState(
        context: Context
    ) = when (NetworkUtils.getNetworkState(context)) {
        NetworkType.CONNECTED_MOBILE -> {
            if (WifiAutoUpdateSettings.isWifiAutoUpdateOn(context)) {
                1
            } else {
                3
            }
        }
        NetworkType.CONNECTED_OTHERS -> {
            if (WifiAutoUpdateSettings.isWifiAutoUpdateOn(context)) {
                2
            } else {
                4
            }
        }
        else -> 0
    }

    @JvmStatic
    fun saveManualUpdateUrl(context: Context, url: String) {
        Logger.tag("SB_VERSION_CHECK").info("saveManuallyUpdateUrlForGPVersion: $url")
        SharedPrefs.putString(
            context,
            "elnetia",
            "ManuallyUpdateUrlForGPVersion",
            url
        )
    }

    @JvmStatic
    fun getManualUpdateUrl(
        context: Context,
    ): String {
        // Returns the empty string when no URL was saved, which openStoreForUpdate treats as
        // blank.
        return SharedPrefs.getString(
            context,
            "elnetia",
            "ManuallyUpdateUrlForGPVersion",
            ""
        )
    }

    @JvmStatic
    fun isVersionSkipped(context: Context, version: String?): Boolean {
        if (version == null) {
            return false
        } else {
            val skipVersion = SharedPrefs.getString(
                context,
                "SKIP_CHECK_VERSION",
                "SKIPPED_VERSION",
                ""
            )
            // A blank stored value means nothing is skipped. Otherwise a version is skipped when
            // it compares at or below the stored skipped version under Version's ordering.
            if (skipVersion.isNotBlank() && ((com.elnetia.android.data.Version(version)) <= com.elnetia.android.data.Version(
                    skipVersion
                ))
            ) {
                return true
            } else {
                return false
            }
        }
    }

    @JvmStatic
    fun saveSkippedVersion(context: Context, version: String?) {
        // A null version leaves the previously stored skipped version unchanged.
        if (version != null) {
            SharedPrefs.putString(
                context,
                "SKIP_CHECK_VERSION",
                "SKIPPED_VERSION",
                version
            )
        }
    }

    @JvmStatic
    fun showUpdateDialogIfNeeded(
        activity: FragmentActivity,
        requestCode: Int,
        version: VersionData,
        listener: UpdateDialogFragment2.UpdateListener,
        customContent: BetCutMode
    ) {
        // The dialog appears only for updateType 1 and a version that is not skipped; every other
        // case returns without showing anything.
        if (!(version.updateType == 1 && !isVersionSkipped(activity, version.version))) {
            return
        }
        showUpdateDialog(activity, requestCode, version, listener, customContent)
    }

    @JvmStatic
    fun showUpdateDialog(
        activity: FragmentActivity,
        requestCode: Int,
        version: VersionData,
        listener: UpdateDialogFragment2.UpdateListener,
        customContent: BetCutMode
    ) {
        val previous =
            activity.supportFragmentManager
                .findFragmentByTag("VersionUpdateDialogFragment")
        previous?.let {
            // dismissAllowingStateLoss avoids failing after state is saved. Any exception is
            // logged, so a failed dismissal still lets the new dialog be shown.
            runCatching {
                if (it is DialogFragment) {
                    if (it.isAdded) {
                        it.dismissAllowingStateLoss()
                    }
                }
            }.onFailure {
                Logger.tag("SB_VERSION_CHECK").error(it, "unable to dismiss previous new version dialog")
            }
        }
        UpdateDialogFragment2.newInstance(
            requestCode,
            version,
            listener,
            customContent
        ).show(activity.supportFragmentManager, "VersionUpdateDialogFragment")
    }

    @JvmStatic
    fun openStoreForUpdate(context: Context) {
        val url = getManualUpdateUrl(context)
        // A blank URL, or one the navigation service cannot open, falls back to the Play Store
        // page for this app's own package name.
        if (url.isNullOrBlank() || !ServiceLocator.getPiService().canOpen(Uri.parse(url))) {
            val packageName = context.packageName
            PlayStoreOpener.openInPlayStore(context, packageName)
        } else {
            ServiceLocator.getPiService().navigate(url)
        }
    }

    @JvmStatic
    fun openForceUpdate(
        context: Context,
        forceInfo: VersionData
    ) {
        ActivityNavigator.startActivity(
            context,
            Intent(
                context,
                ForceUpdateActivity::class.java
            ).apply {
                // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so the
                // force-update screen becomes the task's root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("extra_version_data", forceInfo)
            }
        )
    }
}
