/*
 * Drives the BVN screen opened by the bvn link. The server registers a BVN with a birth date and
 * names, and a signed-in user enters a BVN and picks a date. The server's verify records are then
 * checked. openBvn signs in and follows the link, and submit fills the field, sets the date picker
 * and taps verify once the button is enabled. The success test takes the next started activity
 * from the application shadow and builds it itself; the failure test reads the error dialog and
 * the failure count.
 */
package com.elnetia.android.verify

import com.elnetia.android.start.fingerTap
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import com.elnetia.android.activity.BirthVerifySuccessActivity
import com.elnetia.android.activity.VerifyDobInfoActivity
import com.elnetia.android.bvn.VerifyBvnActivity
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

/** The BVN check (the app's "bvn" link): BVN and date of birth against the stand-in's BVN register. */
@RunWith(RobolectricTestRunner::class)
class BvnTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    private fun openBvn(phone: String): VerifyBvnActivity {
        // The screen this sign-in returns is not used; only the linked start below is kept.
        startSignedIn(phone, 1_000_000)
        val screen = StartHarness.passGate(StartHarness.start("elnetia://bvn"))
        assertTrue(screen.activity.toString(), screen.activity is VerifyBvnActivity)
        return screen.activity as VerifyBvnActivity
    }

    private fun submit(bvnScreen: VerifyBvnActivity, bvn: String, year: Int, month: Int, day: Int) {
        bvnScreen.findViewById<EditText>(R.id.input_info_etv)!!.setText(bvn)
        bvnScreen.findViewById<android.view.View>(R.id.date_picker_container)!!.fingerTap()
        // Tapping the date container shows a DatePickerDialog, read as the latest dialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes zero-based months, so callers pass 4 for May and 0 for January.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        // A tap on a disabled button would not submit, so this waits until it is enabled.
        StartHarness.waitFor { bvnScreen.findViewById<android.view.View>(R.id.verify_bvn_btn)!!.isEnabled }
        bvnScreen.findViewById<android.view.View>(R.id.verify_bvn_btn)!!.fingerTap()
    }

    @Test
    fun theBvnAndBirthdayOfTheRegisterVerifyTheAccount() {
        server.verify.registerBvn("22212345678", "1990-05-17", "Ada", "Obi")
        val bvnScreen = openBvn("08031270101")
        // 1990, 4, 17 is 1990-05-17, the registered date.
        submit(bvnScreen, "22212345678", 1990, 4, 17)
        val app = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so it is kept in next
        // once seen.
        StartHarness.waitFor { next = app.nextStartedActivity; next != null }
        assertEquals(BirthVerifySuccessActivity::class.java.name, next!!.component!!.className)
        // The success screen was only started, not created; setup and visible build it and lay it
        // out so view sizes are real.
        val result = Robolectric.buildActivity(BirthVerifySuccessActivity::class.java, next).setup().visible().get()
        StartHarness.awaitText({ result.window.decorView }, "Congratulations")
        // Its back and info controls show a mark and a word: the DOB info page opens by its word.
        val back = result.findViewById<android.view.View>(R.id.back_btn)!!
        assertTrue("${back.width}x${back.height}", back.isShown && back.width > 0 && back.height > 0)
        StartHarness.tapText(result.window.decorView, "DOB info")
        // Only the started intent is checked; the info page itself is not built.
        assertEquals(VerifyDobInfoActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        val user = server.accounts.find("08031270101")!!
        assertEquals("22212345678", server.verify.verifiedBvn(user))
    }

    @Test
    fun aBirthdayTheRegisterDoesNotHoldFailsAndLeavesTheFormOpen() {
        server.verify.registerBvn("22287654321", "1985-01-02", "Chidi", "Eze")
        val bvnScreen = openBvn("08031270102")
        // Month 0 is January, so this is 1985-01-03, one day after the registered 1985-01-02.
        submit(bvnScreen, "22287654321", 1985, 0, 3)
        StartHarness.awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "Verification failed")
        assertTrue(!bvnScreen.isFinishing)
        val user = server.accounts.find("08031270102")!!
        assertEquals(null, server.verify.verifiedBvn(user))
        // One failure is counted for this attempt, and no BVN is marked verified.
        assertEquals(1, server.verify.failures(user))
    }
}
