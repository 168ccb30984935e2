/*
 * Drives the profile's phone-change pages, which are Compose screens, through the semantics nodes
 * of every shown ComposeView under the activity's decor view. tap, type and await each wait until
 * their node is there; type also waits until the field's text length matches. The flow is: secret,
 * submit, new number, send code, then the code in the second field and confirm. The tests check
 * the server's accounts after a right code, a wrong code and a wrong PIN.
 */
package com.elnetia.android.verify

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.feature.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Me tab -> profile -> the phone row: the password (or withdrawal PIN), the new number and the code sent to it change the account's phone. */
@RunWith(RobolectricTestRunner::class)
class PrimaryPhoneTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    /**
     * Recurses through view groups. A ComposeView counts only when it is shown and holds a child,
     * whose semantics owner gives all its merged nodes.
     */
    private fun nodes(v: View): List<SemanticsNode> = when {
        v is ComposeView && v.isShown && v.childCount > 0 -> (v.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * A text node may not take the tap itself, so the parent's click action is the fallback; null
     * when neither has one.
     */
    private fun SemanticsNode.click() = config.getOrNull(SemanticsActions.OnClick) ?: parent?.config?.getOrNull(SemanticsActions.OnClick)

    /** Waits for a node reading [label] that takes a tap (or whose parent does), then taps it. */
    private fun tap(a: Activity, label: String) {
        fun target() = nodes(a.window.decorView).firstOrNull { label in it.texts() && it.click() != null }
        StartHarness.waitFor { target() != null }
        // Looks the node up again after the wait; if it has gone, the error lists each node's
        // texts.
        val node = target() ?: throw AssertionError("no '$label' in " + nodes(a.window.decorView).map { it.texts() })
        node.click()!!.action!!.invoke()
    }

    /** Types [text] into the [index]th text field shown, and waits for the field to hold it. */
    private fun type(a: Activity, index: Int, text: String) {
        // Fields are indexed in the order the tree walk meets them.
        fun fields() = nodes(a.window.decorView).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        StartHarness.waitFor { fields().size > index }
        fields()[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // A password field holds its text masked: the same length.
        StartHarness.waitFor { fields()[index].config.getOrNull(SemanticsProperties.EditableText)?.text?.length == text.length }
    }

    private fun shows(a: Activity, text: String) = nodes(a.window.decorView).any { text in it.texts() }

    /** Waits for the text to show; fails with what the screen shows. */
    private fun await(a: Activity, text: String, done: () -> Boolean = { shows(a, text) }) {
        // If the wait ends without the text, the assertion fails with every node's texts.
        StartHarness.waitFor(done)
        assertTrue("no '$text' in " + nodes(a.window.decorView).map { it.texts() }, done())
    }

    /** Signs [phone] in (with the withdrawal PIN [pin] if given) and opens its profile's phone row. */
    private fun openPhoneRow(phone: String, pin: String? = null): Activity {
        val (main, user) = StartHarness.startSignedIn(phone, 0)
        // Set before the profile opens, so the identity page asks for the PIN, as the third test
        // awaits.
        if (pin != null) server.pin.setPin(user, pin)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }.activity
        assertTrue(profile.toString(), profile is ProfileActivity)
        tap(profile, profile.getString(R.string.wap_profile__phone))
        return profile
    }

    /** Gives [secret] to the identity page and asks a code for [newPhone]. */
    private fun askCode(profile: Activity, secret: String, newPhone: String) {
        type(profile, 0, secret)
        // After submit, the new-number page replaces the identity page, and its number field is
        // again index 0.
        tap(profile, profile.getString(R.string.p02_primary_phone_submit))
        await(profile, profile.getString(R.string.p02_primary_phone_new_number_title))
        type(profile, 0, newPhone)
        tap(profile, profile.getString(R.string.p02_primary_phone_send_code))
    }

    /**
     * Uses the password "secret-1" as the secret; no PIN is set on this account.
     */
    private fun askCodeFor(phone: String, newPhone: String): Activity {
        val profile = openPhoneRow(phone)
        askCode(profile, "secret-1", newPhone)
        await(profile, profile.getString(R.string.p02_primary_phone_confirm))
        return profile
    }

    @Test
    fun theNewNumberConfirmedByItsCodeBecomesTheProfilesPhone() {
        val profile = askCodeFor("8030000631", "8030000632")
        // Field 0 holds the new number, so the code goes into field 1.
        type(profile, 1, server.accounts.lastOtp("8030000632")!!)
        tap(profile, profile.getString(R.string.p02_primary_phone_confirm))
        tap(profile, profile.getString(R.string.p02_primary_phone_back_to_profile))
        StartHarness.awaitText({ profile.window.decorView }, "8030000632")
        // The account is now found by the new number and no longer by the old one.
        assertEquals("8030000632", server.accounts.find("8030000632").info["phone"])
        assertNull(server.accounts.find("8030000631"))
    }

    @Test
    fun aWrongCodeLeavesThePhoneAsItWas() {
        val profile = askCodeFor("8030000633", "8030000634")
        // Appending "9" makes the code one digit too long, so it cannot match.
        type(profile, 1, server.accounts.lastOtp("8030000634") + "9")
        tap(profile, profile.getString(R.string.p02_primary_phone_confirm))
        await(profile, "Incorrect verification code.")
        // The old number still finds the account, with its phone unchanged.
        assertEquals("8030000633", server.accounts.find("8030000633").info["phone"])
    }

    @Test
    fun anAccountWithAWithdrawalPinIsAskedForItsPin() {
        val profile = openPhoneRow("8030000635", pin = "2468")
        await(profile, profile.getString(R.string.p02_primary_phone_enter_withdraw_pin))
        // 1357 is not the PIN set above, so the server answers "Incorrect PIN.".
        askCode(profile, "1357", "8030000636")
        await(profile, "Incorrect PIN.")
        (profile as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back leads from the error to the PIN page again, where the right PIN then goes through.
        await(profile, profile.getString(R.string.p02_primary_phone_enter_withdraw_pin))
        askCode(profile, "2468", "8030000636")
        await(profile, profile.getString(R.string.p02_primary_phone_confirm))
    }
}
