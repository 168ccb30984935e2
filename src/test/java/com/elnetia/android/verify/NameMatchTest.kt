package com.elnetia.android.verify

import com.elnetia.android.start.fingerTap
import androidx.test.core.app.ApplicationProvider
import app.service.ApiServices
import com.elnetia.android.data.BirthdayVerifyData
import com.elnetia.android.account.confirm.activity.NameBvnActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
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

/**
 * Confirming the real name before a deposit: a BVN-verified account opening the deposit is asked
 * to confirm its name; the confirmation offers the verified BVN's name and confirms only that name.
 */
@RunWith(RobolectricTestRunner::class)
class NameMatchTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    /** Signs in with a verified BVN, opens the deposit, goes on from its confirm-name prompt; the confirmation screen. */
    private fun openNameConfirmation(phone: String, bvn: String): Pair<NameBvnActivity, stubserver.Accounts.Account> {
        val (_, user) = startSignedIn(phone, 1_000_000)
        server.verify.registerBvn(bvn, "1991-03-04", "Ngozi", "Okafor")
        // The account passed the BVN check before (BvnTest drives that screen).
        StartHarness.off { ApiServices.patronApiService.verifyBirthday(BirthdayVerifyData("1991-03-04", bvn)).execute() }
        // The deposit reads the cert status once the withdrawal PIN's status says it is set.
        server.pin.setPin(user, "2468")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // A BVN-verified account (cert status 310) is asked to confirm its name at the deposit.
        var dialog: android.app.Dialog? = null
        StartHarness.waitFor { dialog = ShadowDialog.getLatestDialog(); dialog?.findViewById<android.view.View>(R.id.btn_continue) != null }
        dialog!!.findViewById<android.view.View>(R.id.btn_continue)!!.fingerTap()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var next: android.content.Intent? = null
        StartHarness.waitFor { next = app.nextStartedActivity; next?.component?.className == NameBvnActivity::class.java.name }
        val screen = Robolectric.buildActivity(NameBvnActivity::class.java, next).setup().visible().get()
        return screen to user
    }

    @Test
    fun theBvnNameIsOfferedAndConfirmed() {
        val (screen, user) = openNameConfirmation("08031270201", "22233334444")
        StartHarness.waitFor { screen.findViewById<android.view.View>(R.id.btn_confirm)!!.isEnabled }
        val names = StartHarness.texts(screen.window.decorView)
        assertTrue(names.toString(), names.containsAll(listOf("Ngozi", "Okafor")))
        screen.findViewById<android.view.View>(R.id.btn_confirm)!!.fingerTap()
        StartHarness.waitFor { screen.isFinishing }
        assertEquals("Account info confirmed", ShadowToast.getTextOfLatestToast())
        assertEquals(340, server.verify.certStatus(user))
    }
}
