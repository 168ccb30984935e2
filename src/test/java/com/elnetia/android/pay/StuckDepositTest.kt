/*
 * Sets up a deposit that the server holds as stuck and checks that the transaction list shows it
 * as pending with the fix-status hint. It then follows the hint into the claim screen, submits the
 * bank's transaction id and confirms the credit both in the dialog and on the server's user
 * object. Each StartHarness.after call runs an action and returns a harness for the activity it
 * leads to, so the steps must run in this order: list, claim screen, list again.
 */
package com.elnetia.android.pay

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.android.transaction.ui.txlist.TxListActivity
import com.elnetia.plugin.elmelio.activities.ManualActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A bank transfer whose money came without the bank's notice stays pending in the transactions;
 * the list's fix-status hint claims it with the bank's transaction id, and the list then shows it credited.
 */
@RunWith(RobolectricTestRunner::class)
class StuckDepositTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aPendingDepositIsClaimedFromTheTransactionsHintAndShowsCredited() {
        val (_, user) = startSignedIn("08031275004", 10_000_000)
        // Returns the bank's transaction id for a 20_000_000 deposit; that id is the code later
        // typed into the claim screen.
        val bankTxId = server.trading.stuck(user, 20_000_000)
        val list = StartHarness.passGate(StartHarness.start("elnetia://trans"))
        assertTrue(list.activity.toString(), list.activity is TxListActivity)
        val pending = list.activity.getString(R.string.page_transaction__pending)
        // The pending label comes from the app's own string resource, so the check follows its
        // wording in any locale.
        awaitText({ list.activity.window.decorView }, pending)
        // The hint is looked up on each poll, and the loop ends only once it is actually on
        // screen, not merely present in the layout.
        StartHarness.waitFor { list.activity.findViewById<View>(R.id.manual_hint)!!.isShown }

        val claim = StartHarness.after(list) { it.tap(R.id.manual_hint_btn) }
        assertTrue(claim.activity.toString(), claim.activity is ManualActivity)
        claim.activity.findViewById<EditText>(R.id.code)!!.setText(bankTxId)
        claim.tap(R.id.button)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // 20_000_000 reads as 2,000.00 in the success message.
        assertTrue(StartHarness.texts(dialog.window!!.decorView).contains("2,000.00 has been added to your balance."))
        // 10_000_000 at sign-in plus the claimed 20_000_000.
        assertEquals(30_000_000L, user.balance)

        // Tapping the dialog's positive button leaves the claim screen; the harness returned is
        // the list it goes back to.
        val again = StartHarness.after(claim) { dialog.getButton(DialogInterface.BUTTON_POSITIVE).fingerTap() }
        assertTrue(again.activity.toString(), again.activity is TxListActivity)
        // A lambda, so each call reads the current activity's view tree rather than one captured
        // earlier.
        val root = { again.activity.window.decorView }
        awaitText(root, "+2,000.00")
        // findText returns null when no view carries the text, so this shows the pending row has
        // left the list.
        assertNull(StartHarness.findText(root(), pending))
        assertTrue(!again.activity.findViewById<View>(R.id.manual_hint)!!.isShown)
    }
}
