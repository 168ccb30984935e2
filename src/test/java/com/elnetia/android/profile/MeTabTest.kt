package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.widget.TextView
import app.gift.navigation.Destination
import app.me.MeFragment
import app.util.Router
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.feature.message.MessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/**
 * The Me tab from the app's "me" link (the one the cash-out list opens): the stand-in's balance,
 * Lucky Wheel tickets and unread notices; Deposit opens the Nigerian deposit page; Check update
 * asks the stand-in; Log out signs out.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theMeLinkOpensTheMeTabWithTheAccountsRows() {
        val (main, user) = StartHarness.startSignedIn("8030000601", 12_345_000)
        val server = StartHarness.server()
        server.promotions.giveTickets(user, 0, 3)
        server.slipPromos.give(user, 50_000, 10_000)
        server.slipPromos.give(user, 20_000, 10_000).used = true
        server.media.postNotice("Welcome", "Your account is ready", null)
        // The link goes through the launcher, whose age gate asks again.
        val gate = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) }
        val me = StartHarness.passGate(gate)
        assertTrue(me.activity.toString(), me.activity is MainActivity)
        assertTrue((me.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content) is MeFragment)
        val root = { me.activity.window.decorView }
        assertEquals("₦ 1,234.50", StartHarness.awaitText(root, "₦ 1,234.50") { it.contains("1,234.50") }.text.toString())
        StartHarness.awaitText(root, me.activity.getString(R.string.wap_me__gifts_nums, "1"))
        val row = { id: Int -> me.activity.findViewById<TextView>(id)!! }
        StartHarness.waitFor { row(R.id.lw_count).isShown }
        assertEquals("3", row(R.id.lw_count).text.toString())
        assertTrue((me.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content)!!.requireView().findViewById<android.widget.ImageView>(R.id.settings)!!.run { isShown && drawable != null })
        // The message row opens the message centre with the stand-in's count of unread notices.
        me.tap(com.appsflyer.R.id.message)
        StartHarness.waitFor { shadowOf(me.activity).peekNextStartedActivity() != null }
        val messages = shadowOf(me.activity).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, messages.component!!.className)
        assertEquals(1, messages.getIntExtra("system_msg_count", -1))

        // Check update asks the stand-in and the store for the newest version: the installed one is the newest.
        me.tap(R.id.check_update)
        StartHarness.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(me.activity.getString(R.string.app_common__no_update), ShadowToast.getTextOfLatestToast())

        // Deposit opens the Nigerian deposit page.
        val deposit = StartHarness.after(me) { it.tap(R.id.deposit) }
        assertTrue(deposit.activity.toString(), deposit.activity is NgDepositActivity)

        me.tap(R.id.log_out)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        StartHarness.awaitText(root, me.activity.getString(R.string.wap_me__login_to_view))
        assertFalse(AccountHelper.getInstance().isLogin)
    }

    /** The rows with only a mark, the gifts strip, the Help panel and the footer's Log out read their words. */
    @Test
    fun theRowsAndTheLogOutButtonReadTheirWords() {
        val (main, _) = StartHarness.startSignedIn("8030000607", 10_000)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val words = { id: Int -> StartHarness.texts(me.activity.findViewById(id)!!) }
        assertEquals(listOf("Check update"), words(R.id.check_update))
        assertEquals(listOf("Messages"), words(com.appsflyer.R.id.message))
        assertEquals(listOf("My gifts"), words(R.id.gift_container))
        assertEquals(listOf("Help", "Online"), words(R.id.help))
        assertEquals(listOf("Log out"), words(R.id.log_out))
    }
}
