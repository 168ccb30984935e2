/*
 * Covers offline withdrawal requests: each test signs in with a balance, has the server create a
 * request, opens the withdraw list through the router and polls the screens with StartHarness's
 * text waits. Each cancel shows two dialogs in turn, confirm then result, and the answer helper
 * handles one per call. It remembers the last dialog it answered so the next call waits for a new
 * one. The fee test also marks the phone online and sets the cancel fee on the server first, and
 * tearDown signs out after every test.
 */
package com.elnetia.android.transactions

import com.elnetia.android.start.fingerTap
import android.app.AlertDialog
import android.content.DialogInterface
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.transaction.RequestDetailsActivity
import com.elnetia.plugin.elmelio.activities.OfflineRequestListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import route.RouteFactory

/** The withdrawal requests a partner pays out, listed, opened and cancelled. */
@RunWith(RobolectricTestRunner::class)
class OfflineRequestsTest {
    /**
     * Fetched when the class is built, which JUnit does once per test.
     */
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    /** The phone is on Wi-Fi with internet (the details screen checks before it asks). */
    private fun online() {
        // The active network is given internet over Wi-Fi through ConnectivityManager's shadow.
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * ShadowDialog.getLatestDialog keeps returning this dialog until a newer one shows, so it must
     * be skipped when waiting.
     */
    private var answered: android.app.Dialog? = null

    /** Waits for the next dialog and answers it with the button; its message. */
    private fun answer(button: Int): String {
        // Waits until the latest dialog is a showing AlertDialog other than the one answered last.
        StartHarness.waitFor { ShadowDialog.getLatestDialog().let { it !== answered && it is AlertDialog && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        answered = dialog
        // The message is read before the button is tapped.
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(button).fingerTap()
        return message
    }

    @Test
    fun theRequestsRouteListsTheRequestsAndAWaitingOneIsCancelledWithAFullRefund() {
        val (main, user) = StartHarness.startSignedIn("8030000101", 2_000_000)
        // The 500_000 is held at once: the list shows it as 50.00 and the balance drops to
        // 1_500_000.
        server.trades.withdrawOffline(user, 500_000, "P100")
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW_LIST)) }
        assertTrue(list.activity is OfflineRequestListActivity)
        // A lambda, so every wait reads the activity's current decor view.
        val root = { list.activity.window.decorView }
        awaitText(root, "50.00")
        awaitText(root, "Waiting for partners approval")
        assertEquals(1_500_000, user.balance)

        awaitText(root, "Cancel").fingerTap()
        // Only the start is compared, since the message may continue past that string.
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE).startsWith(list.activity.getString(R.string.page_withdraw__are_you_sure_you_want_to_cancel_the_request_please_ensure_tip__NG)))
        assertEquals(list.activity.getString(R.string.page_withdraw__your_withdrawal_request_has_been_cancelled_a_full_refund_has_been_returned_to_your_balance),
            answer(DialogInterface.BUTTON_POSITIVE))
        // A full refund returns all 500_000, back to 2_000_000.
        assertEquals(2_000_000, user.balance)
        // Between checks the main looper's clock moves 500 ms, so status text shown after a delay
        // can appear.
        awaitText(root, "Cancelled", each = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) })
    }

    @Test
    fun anAcceptedRequestOpensItsDetailsAndCancellingItCostsTheFee() {
        val (main, user) = StartHarness.startSignedIn("8030000102", 2_000_000)
        online()
        // A cancel fee of 20_000, which the success message shows as 2.00.
        server.configs.set("pocket", "application", "fee.withdrawCancel.amount", "20000")
        val request = server.trades.withdrawOffline(user, 800_000, "P200")
        // Accepting moves the request out of waiting, so its row reads Approved.
        server.trades.accept(request)
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW_LIST)) }
        awaitText({ list.activity.window.decorView }, "Approved")

        val details = StartHarness.after(list) { StartHarness.tapText(it.activity.window.decorView, "80.00") }
        assertTrue(details.activity.toString(), details.activity is RequestDetailsActivity)
        val root = { details.activity.window.decorView }
        awaitText(root, request.tradeId)
        awaitText(root, "0.80") // the partner's fee, 1%

        details.tap(R.id.offline_cancel)
        // The first dialog asks for confirmation; its message is not checked here.
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(details.activity.getString(R.string.common_payment_providers__cancel_fee_request_success_hint, "2.00"),
            answer(DialogInterface.BUTTON_POSITIVE))
        // Only the fee is lost: 2_000_000 − 20_000 = 1_980_000.
        assertEquals(2_000_000 - 20_000, user.balance)
        assertEquals(36, request.status)
    }
}
