/*
 * Walks from the date-range picker on the transactions list to customer service. The test finds
 * the picker's description text, takes its one clickable span and clicks it. This must open the
 * desk activity, with its web view loaded at a set address. The test then plays the web page's
 * part by asking the web view's chrome client for a file chooser. It checks the gallery intent the
 * desk starts for a result, and feeds a picked image back. The callback must then receive exactly
 * that Uri.
 */
package com.elnetia.android.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.sportydesk.activities.SportyDeskActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/** Customer support: the transactions' date picker links to customer service, whose chat takes a file from the gallery. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * JUnit runs this whether the test passes or fails, so the session does not carry into later
     * tests.
     */
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theCustomerServiceLinkOpensTheDeskAndItsChatTakesAPickedFile() {
        val (main, _) = StartHarness.startSignedIn("8030000451", 1_000_000)
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        val picker = StartHarness.after(list) { it.tap(R.id.dateRangeDropdownEntry) }
        // The link text comes from the app's own string resource, so the test follows its wording
        // rather than a literal.
        val service = picker.activity.getString(R.string.common_functions__customer_service_lowcase)
        val description = StartHarness.awaitText({ picker.activity.window.decorView }, service) { it.contains(service) }
        // single() fails if the description holds no clickable span or more than one, so the test
        // clicks the only link in it.
        val link = (description.text as Spanned).getSpans(0, description.text.length, ClickableSpan::class.java).single()
        val desk = StartHarness.after(picker) { link.onClick(description) }
        // The activity's toString is the failure message, so a failure names the screen that
        // opened instead.
        assertTrue(desk.activity.toString(), desk.activity is SportyDeskActivity)
        val web = desk.activity.findViewById<WebView>(R.id.sporty_desk_web_view)!!
        // lastLoadedUrl is the address Robolectric's WebView shadow recorded; no page is fetched.
        assertEquals("https://www.mainsite.example/helpdesk/ng/app?SportyDeskEntry=deep_link", shadowOf(web).lastLoadedUrl)

        // The chat asks for a file: the gallery opens and the picked image goes back to the page.
        var sent: Array<Uri>? = null
        // The lambda is the ValueCallback the page would pass in, and it stores whatever Uris the
        // desk hands back in sent.
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { sent = it }, null)
        // The desk must have started an activity for result. This takes that request so it can be
        // answered.
        val pick = shadowOf(desk.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val photo = Uri.parse("content://media/external/images/media/7")
        // receiveResult delivers RESULT_OK with the image Uri as data to the desk, as if the
        // gallery had returned it.
        shadowOf(desk.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertArrayEquals(arrayOf(photo), sent)
    }
}
