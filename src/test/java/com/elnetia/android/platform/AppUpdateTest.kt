/*
 * Drives a required update end to end under Robolectric. The test server's version info and
 * AppUpdateManager both publish a required version, and opening the Me tab then leads to
 * ForceUpdateActivity. Its button queues one DownloadManager request, and the test plays the
 * download service itself: it copies the file from the request's URL to the request's destination
 * and broadcasts completion. The app answers with an install intent for that file. tearDown
 * withdraws both published versions so later tests in this class find no required update.
 */
package com.elnetia.android.platform

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.off
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.update.ForceUpdateActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import route.RouteFactory
import java.io.File
import java.net.URL
import java.util.zip.ZipFile

/**
 * A sandbox of its own (the version check's cache is process-wide): the Me tab's check finds a required
 * version on the stand-in and the store, the forced-update screen blocks the app, and its button
 * downloads the APK the version info names and hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["apk.update.state"])
class AppUpdateTest {
    /**
     * A getter, so the App is looked up again on each use instead of being stored when the test
     * instance is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        // Publishes an empty version record over the one the test set.
        StartHarness.server().configs.publishVersion(null, null, "")
        // Resets the update published for this package to version code 0.
        AppUpdateManager.publish(app.packageName, 0)
    }

    @Test
    fun aRequiredVersionBlocksTheAppUntilItsApkIsDownloadedAndHandedToTheInstaller() {
        val server = StartHarness.server()
        // Both sources carry the required version before the app starts; the check only runs
        // later, when the Me tab opens.
        server.configs.publishVersion("1.22.0", "1.22.0", "Faster slips")
        AppUpdateManager.publish(app.packageName, 1_022_000)
        val (main, _) = StartHarness.startSignedIn("8030021301", 0)
        // The navigation's result goes through StartHarness.passGate; when that result is not yet
        // ForceUpdateActivity, the next line takes one more step to reach it.
        var force = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        if (force.activity !is ForceUpdateActivity) force = StartHarness.after(force) {}
        assertTrue(force.activity.toString(), force.activity is ForceUpdateActivity)
        // The release notes published above must appear on the blocking screen.
        StartHarness.awaitText({ force.activity.window.decorView }, "Faster slips")

        // Back does not leave the required update.
        force.activity.onBackPressed()
        // isFinishing stays false after onBackPressed, so the screen keeps blocking the app.
        assertFalse(force.activity.isFinishing)

        force.tap(R.id.force_update_btn)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The button must queue exactly one request; the wait ends once the DownloadManager shadow
        // counts it.
        waitFor { downloads.requestCount == 1 }
        // The system's download service: fetches the file, then sends its broadcast.
        val id = (0L..1L).first { downloads.getRequest(it) != null }
        // The shadow request exposes the URL from the version info and the local path the app
        // chose; the next line fetches one into the other through StartHarness.off.
        val request = shadowOf(downloads.getRequest(id))
        val file = File(request.destination.path!!)
        off { URL(request.uri.toString()).openStream().use { i -> file.outputStream().use { i.copyTo(it) } } }
        // The completion broadcast carries the same id, and idling the main looper lets the app's
        // receiver handle it before the started activity is read.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The activity the receiver started must be a package-archive view intent.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded APK's manifest bytes contain the required version string.
        assertTrue(ZipFile(file).use { z -> String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readBytes()).contains("1.22.0") })
        // The installer's data URI must end with the downloaded file's name, which ties the intent
        // to that file.
        assertTrue(install.data.toString(), install.data.toString().endsWith(file.name))
    }
}
