/*
 * Checks under Robolectric that the system-messages switch in the inbox settings turns the
 * account's notices off on the server. The test signs in, opens MessageActivity, taps through to
 * MessageSettingActivity, then waits on the server's record of the switch after the tap.
 */
package com.elnetia.android.message

import android.content.Intent
import com.elnetia.android.activity.MessageSettingActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.feature.message.MessageActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inbox's settings turn the account's system notices off on the server. */
@RunWith(RobolectricTestRunner::class)
class MessageSettingsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theSystemMessagesSwitchTurnsTheAccountsNoticesOff() {
        val (main, user) = StartHarness.startSignedIn("8030002002", 1_000_000)
        val inbox = StartHarness.after(main) { it.activity.startActivity(Intent(it.activity, MessageActivity::class.java)) }
        val settings = StartHarness.after(inbox) { it.tap(R.id.balance_notification) }
        assertTrue(settings.activity.toString(), settings.activity is MessageSettingActivity)
        // This precondition makes the later tap a real change from on to off.
        assertTrue(server.media.switchOn(user))

        settings.tap(R.id.system_switch)
        // The tap reaches the server asynchronously, so the test polls instead of reading the
        // record once.
        StartHarness.waitFor { !server.media.switchOn(user) }
        assertFalse(server.media.switchOn(user))
    }
}
