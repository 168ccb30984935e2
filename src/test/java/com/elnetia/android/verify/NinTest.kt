/*
 * Walks from the Me tab to the profile's NIN row and into the NIN check, driving the Compose
 * screens through their semantics tree. Nodes are found by exact text, and taps and typing invoke
 * the nodes' OnClick and SetText actions directly. The server holds a NIN record whose names the
 * account is given. The test then checks the NIN the server stored and the row's text after the
 * profile resumes.
 */
package com.elnetia.android.verify

import android.os.Looper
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
import com.elnetia.feature.kyc.nin.NINVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/** The profile's NIN row opens the NIN check; a NIN whose record holds the account's names is kept and shown. */
@RunWith(RobolectricTestRunner::class)
class NinTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    /**
     * Idles the main looper first so pending composition is done. The ComposeView's first child is
     * cast to RootForTest to reach its merged semantics nodes.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Matches the whole text, not a substring, and skips nodes that have no click action or are
     * marked Disabled; null when none fits.
     */
    private fun ComposeView.clickable(text: String) =
        nodes().firstOrNull { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config }

    @Test
    fun theNinRowVerifiesTheNinAndTheProfileShowsIt() {
        server.verify.registerNin("12345678901", "Ada", "Obi")
        val (main, user) = StartHarness.startSignedIn("8030000611", 10_000)
        // Under the server's lock, gives the account the same names as the NIN record.
        synchronized(server) { user.info["firstName"] = "Ada"; user.info["lastName"] = "Obi" }
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        val row = profile.activity.findViewById<ComposeView>(R.id.profile_nin_compose_view)!!
        StartHarness.waitFor { row.isShown && row.clickable("NIN") != null }
        val nin = StartHarness.after(profile) { row.clickable("NIN")!!.config[SemanticsActions.OnClick].action!!.invoke() }
        assertTrue(nin.activity.toString(), nin.activity is NINVerificationActivity)
        val page = StartHarness.find(nin.activity.window.decorView) { it is ComposeView } as ComposeView
        StartHarness.waitFor { page.nodes().any { "Name: Ada Obi" in it.texts() } }
        // The first node that accepts text is taken as the NIN field.
        page.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("12345678901"))
        StartHarness.waitFor { page.clickable("Verify") != null }
        page.clickable("Verify")!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartHarness.waitFor { page.nodes().any { "Back to home" in it.texts() } }
        assertEquals("12345678901", server.accounts.find("8030000611")!!.info["nin"])
        // Finishing the NIN screen, then pausing and resuming the profile, lets the row show the
        // new number.
        nin.activity.finish()
        profile.controller.pause().resume()
        StartHarness.waitFor { row.nodes().any { "12345678901" in it.texts() } }
        // Both texts must sit on one node, so the number is shown in the NIN row itself.
        assertTrue(row.nodes().any { "NIN" in it.texts() && "12345678901" in it.texts() })
    }
}
