/*
 * Exercises the camera permission flow that the help desk's WebView chat starts through
 * PermissionActivity. The test calls the desk's WebChromeClient.onShowFileChooser directly with
 * capture parameters. Both tests reach the desk by signing in, opening Me transactions and the
 * date range picker, and clicking the customer-service link in the picker's description. ask()
 * launches the PermissionActivity the desk starts and checks that it asks the system for CAMERA
 * alone. Each test then answers by calling onRequestPermissionsResult directly, after setting the
 * shadow application's grant or deny to match. Outcomes are read from the desk's started
 * activities, the shown dialogs and the latest toast.
 */
package com.elnetia.android.platform

import com.elnetia.android.start.fingerTap
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.permission.PermissionActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/** The camera permission the help desk's chat asks for (PermissionActivity), granted once, denied once and cancelled once. */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    @After
    fun tearDown() = StartHarness.signOut()

    /** What a page's <input type=file capture> hands the chooser. */
    private val capture = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = true
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    /** Runs the action on the screen; the PermissionActivity it starts asks the system (its request screen) for the camera. */
    private fun ask(screen: Activity, action: () -> Unit): PermissionActivity {
        action()
        // Idling the main looper lets the action start PermissionActivity before the screen's next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The launched PermissionActivity's own next started-for-result intent is the system
        // permission request.
        val ask = StartHarness.launch(shadowOf(screen).nextStartedActivity) as PermissionActivity
        val system = shadowOf(ask).nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, system.action)
        // The permission names extra must list CAMERA and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        return ask
    }

    @Test
    fun theDeskCameraRunsOnceThePermissionIsGrantedAndADenialIsReported() {
        val (main, _) = StartHarness.startSignedIn("8030002102", 1_000_000)
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        // Tapping dateRangeDropdownEntry opens the picker, whose description contains the
        // customer-service text.
        val picker = StartHarness.after(list) { it.tap(R.id.dateRangeDropdownEntry) }
        val service = picker.activity.getString(R.string.common_functions__customer_service_lowcase)
        val description = StartHarness.awaitText({ picker.activity.window.decorView }, service) { it.contains(service) }
        // single() requires exactly one ClickableSpan in the description; clicking it opens the
        // desk.
        val link = (description.text as Spanned).getSpans(0, description.text.length, ClickableSpan::class.java).single()
        val desk = StartHarness.after(picker) { link.onClick(description) }
        val web = desk.activity.findViewById<WebView>(R.id.sporty_desk_web_view)!!
        // The desk's WebChromeClient is read from the WebView's shadow, so the test can call
        // onShowFileChooser as a page's file input would.
        val chooser = shadowOf(web).webChromeClient!!

        // Granted: the system's answer reaches the desk, which opens the camera.
        var ask = ask(desk.activity) { chooser.onShowFileChooser(web, {}, capture) }
        // The shadow grant is set before the result arrives, so any check of the permission state
        // agrees with the answer.
        shadowOf(ask.application).grantPermissions(Manifest.permission.CAMERA)
        ask.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(ask.isFinishing)
        val camera = shadowOf(desk.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java).toString().startsWith("content://"))

        // Denied: the app offers its settings page; ignoring it reports the denial and no camera opens.
        shadowOf(ask.application).denyPermissions(Manifest.permission.CAMERA)
        // The deny is set before ask(), so both the request and the answer see the permission
        // refused.
        ask = ask(desk.activity) { chooser.onShowFileChooser(web, {}, capture) }
        ask.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The settings offer is the latest dialog shown.
        val settings = ShadowDialog.getShownDialogs().lastOrNull() as AlertDialog?
        assertTrue(ShadowDialog.getShownDialogs().toString(), settings != null && settings.isShowing)
        // The negative button declines the settings page, which reports the denial.
        settings!!.getButton(DialogInterface.BUTTON_NEGATIVE).fingerTap()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ask.isFinishing)
        assertEquals(desk.activity.getString(R.string.common_functions__permission_denied), ShadowToast.getTextOfLatestToast())
        // generateSequence drains every started-for-result intent until it reaches null, so no
        // camera capture may be hidden behind another intent.
        val started = generateSequence { shadowOf(desk.activity).nextStartedActivityForResult }.toList()
        assertTrue(started.toString(), started.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })

        // A new request made before the last PermissionActivity is destroyed (on a phone, after the
        // next one shows) keeps its callback: granted, the camera opens.
        chooser.onShowFileChooser(web, {}, capture)
        // The first request's PermissionActivity is built and set up by hand as last, and stays
        // alive while the next request starts.
        shadowOf(Looper.getMainLooper()).idle()
        val last = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(desk.activity).nextStartedActivity).setup()
        // Empty arrays answer last's request.
        last.get().onRequestPermissionsResult(1, arrayOf<String>(), intArrayOf())
        ask = ask(desk.activity) { chooser.onShowFileChooser(web, {}, capture) }
        // last is destroyed only after the new PermissionActivity exists; the new one's callback
        // must survive this.
        last.pause().stop().destroy()
        shadowOf(ask.application).grantPermissions(Manifest.permission.CAMERA)
        ask.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // With the grant delivered, the desk's next started-for-result intent must be the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(desk.activity).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun aCancelledRequestIsReportedAsDenied() {
        // Same path to the desk as in the first test.
        val (main, _) = StartHarness.startSignedIn("8030002102", 1_000_000)
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        val picker = StartHarness.after(list) { it.tap(R.id.dateRangeDropdownEntry) }
        val service = picker.activity.getString(R.string.common_functions__customer_service_lowcase)
        val description = StartHarness.awaitText({ picker.activity.window.decorView }, service) { it.contains(service) }
        val link = (description.text as Spanned).getSpans(0, description.text.length, ClickableSpan::class.java).single()
        val desk = StartHarness.after(picker) { link.onClick(description) }
        val web = desk.activity.findViewById<WebView>(R.id.sporty_desk_web_view)!!
        val chooser = shadowOf(web).webChromeClient!!

        // The system interrupts the request: empty arrays, which count as a denial.
        shadowOf(desk.activity.application).denyPermissions(Manifest.permission.CAMERA)
        // ask() still checks that the request names CAMERA before the interrupted answer comes in.
        val ask = ask(desk.activity) { chooser.onShowFileChooser(web, {}, capture) }
        // Empty permission and result arrays are the interrupted answer.
        ask.onRequestPermissionsResult(1, arrayOf<String>(), intArrayOf())
        shadowOf(Looper.getMainLooper()).idle()
        // The activity finishes anyway.
        assertTrue(ask.isFinishing)
        // No started-for-result intent may be a camera capture.
        val started = generateSequence { shadowOf(desk.activity).nextStartedActivityForResult }.toList()
        assertTrue(started.toString(), started.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })
    }
}
