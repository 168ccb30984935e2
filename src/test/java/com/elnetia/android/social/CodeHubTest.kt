/*
 * Exercises the Code Hub and the social pages, which are drawn with Jetpack Compose, by reading
 * their semantics trees instead of views. Helpers walk a screen's window and the windows of
 * dialogs shown by its fragments, collect every ComposeView's merged semantics nodes, and then
 * read their texts or call a node's click action. Waiting helpers poll until the wanted texts
 * appear. Each test signs in and shares codes on the server under creator names, then opens the
 * hub from its app link. From there it follows creators, loads codes onto the slip, names the
 * personal page or shares its link. The teardown clears the server's codes and follows.
 */
package com.elnetia.android.social

import com.elnetia.android.start.fingerTap
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.codehub.ui.CodeHubActivity
import com.elnetia.android.gp.R
import com.elnetia.android.social.presentation.SocialActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import com.velravio.commons.tw_commons.utils.PreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CodeHubTest {
    private val server = StartHarness.server()

    /** The next test's Code Hub starts without this one's codes and follows. */
    @After
    fun signOut() {
        StartHarness.signOut()
        server.codeHub.clear()
    }

    /**
     * Robolectric draws no window, and Compose runs a measure and layout that stays inside its view (a LazyColumn's
     * new rows are composed in it) from the view's draw: it is run here first, as a frame's draw does on a phone.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(v: View): List<SemanticsNode> = when {
        // Only a shown ComposeView that already has its child is read: that first child is the
        // Compose root, measured and laid out before its nodes are taken. Other view groups are
        // searched child by child.
        v is ComposeView && v.isShown && v.childCount > 0 ->
            (v.getChildAt(0) as RootForTest).apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(true)
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of the screen's window and of the dialogs its fragments show. */
    private fun nodes(screen: StartHarness.Screen): List<SemanticsNode> {
        // Dialog fragments draw in windows of their own, so their decor views are searched as well
        // as the activity's. A screen whose activity is not a FragmentActivity adds only its own
        // window.
        val dialogs = (screen.activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
        return (listOf(screen.activity.window.decorView) + dialogs).flatMap { nodes(it) }
    }

    /**
     * A node with several text parts gives them joined by comma and space, so the label matches
     * below only hit nodes whose joined text equals the label exactly.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun texts(screen: StartHarness.Screen) = nodes(screen).map { it.text() }.filter { it.isNotEmpty() }

    /** Waits for the buttons reading [label], then taps the [index]th. */
    private fun tap(screen: StartHarness.Screen, label: String, index: Int = 0) {
        StartHarness.waitFor { nodes(screen).count { it.text() == label } > index }
        // When the node showing the label has no click action of its own, its parent's is used, as
        // for a text inside a button; if neither has one, the call throws.
        nodes(screen).filter { it.text() == label }[index]
            .let { it.config.getOrNull(SemanticsActions.OnClick) ?: it.parent!!.config[SemanticsActions.OnClick] }.action!!.invoke()
    }

    private fun await(screen: StartHarness.Screen, condition: (List<String>) -> Boolean) {
        StartHarness.waitFor { condition(texts(screen)) }
        // The condition is checked once more after waiting, so a failure reports the screen's
        // current texts in its message.
        assertTrue(texts(screen).toString(), condition(texts(screen)))
    }

    @Test
    fun popularCodesAreFollowedByTheirCreatorAndACodeLoadsOntoTheSlip() {
        val (_, _) = startSignedIn("08031370001", 50_000_000)
        val ace = server.codeHub.share("ace", listOf("sr:match:1002_1__1", "sr:match:1003_1__3"))
        val bo = server.codeHub.share("bo", listOf("sr:match:2001_219__4"))
        // The back office's switch that shows the popular tab.
        PreferenceUtils.putBoolean(ApplicationProvider.getApplicationContext(), "elnetia", "codehub_filter_toggle", true)

        val hub = StartHarness.passGate(StartHarness.start("elnetia://codeHub"))
        assertTrue(hub.activity is CodeHubActivity)
        // share returns the code it created, and the hub must list both codes before anything is
        // tapped.
        await(hub) { it.containsAll(listOf(ace, bo)) }

        // Following ace: ace's code now reads Unfollow and is the one on the Following tab.
        tap(hub, "Follow", 0)
        await(hub) { it.contains("Unfollow") }
        StartHarness.tapText(hub.activity.window.decorView, "Following")
        // The Following tab lists only followed creators' codes, so bo's code must be absent.
        await(hub) { it.contains(ace) && !it.contains(bo) }

        // Its code goes onto the bet slip, which opens with its two picks.
        val slip = StartHarness.after(hub) { tap(it, "Load code") }
        assertTrue(slip.activity is JalvedorActivity)
        assertTrue(slip.texts().toString(), slip.texts().containsAll(listOf("Liverpool vs Everton")))
        // Both of ace's picks are on the slip, though only one match name is checked on screen.
        assertEquals(2, app.jalvedor.JalvedorSettings.getSelections().size)
    }

    @Test
    fun aSecondCodeLoadOpensTheSlipOnceWithItsOwnPicks() {
        val (_, _) = startSignedIn("08031370009", 50_000_000)
        val ace = server.codeHub.share("ace", listOf("sr:match:1002_1__1", "sr:match:1003_1__3"))
        val bo = server.codeHub.share("bo", listOf("sr:match:2001_219__4"))
        PreferenceUtils.putBoolean(ApplicationProvider.getApplicationContext(), "elnetia", "codehub_filter_toggle", true)
        val hub = StartHarness.passGate(StartHarness.start("elnetia://codeHub"))
        await(hub) { it.containsAll(listOf(ace, bo)) }
        val first = StartHarness.after(hub) { tap(it, "Load code", 0) }
        assertTrue(first.activity is JalvedorActivity)

        // The second code opens the slip once, when its own picks are on it.
        tap(hub, "Load code", 1)
        val opened = ArrayList<Intent>()
        // Each poll drains every intent started so far, until nextStartedActivity returns null, so
        // a second start of the slip is counted too. The wait ends once the selections hold the
        // second code's single pick and at least one start was seen.
        StartHarness.waitFor {
            generateSequence { shadowOf(hub.activity).nextStartedActivity }.forEach { opened += it }
            app.jalvedor.JalvedorSettings.getSelections().size == 1 && opened.isNotEmpty()
        }
        assertEquals(1, app.jalvedor.JalvedorSettings.getSelections().size)
        // Exactly one start is allowed; any extra slip launch during the load leaves a second
        // intent in the list.
        assertEquals(opened.toString(), 1, opened.size)
    }

    /** Opens the Code Hub from the app's link and its social icon, which opens the signed-in player's page. */
    private fun openSocial(): StartHarness.Screen {
        val hub = StartHarness.passGate(StartHarness.start("elnetia://codeHub"))
        val social = StartHarness.after(hub) { it.activity.findViewById<View>(R.id.iv_social)!!.fingerTap() }
        assertTrue(social.activity is SocialActivity)
        return social
    }

    /**
     * Writes a nickname, marked verified, into the server's account info; the tests that call it
     * expect the social icon to open the player's named page.
     */
    private fun named(player: stubserver.Accounts.Account, nickname: String) {
        player.info["nickname"] = nickname
        player.info["nickNameVerified"] = "true"
    }

    @Test
    fun aFollowedCreatorIsUnfollowedAndFollowedAgainOnTheirPersonalPage() {
        val (_, player) = startSignedIn("08031370002", 50_000_000)
        named(player, "punter")
        server.codeHub.share("ace", listOf("sr:match:1002_1__1"))
        PreferenceUtils.putBoolean(ApplicationProvider.getApplicationContext(), "elnetia", "codehub_filter_toggle", true)
        val hub = StartHarness.passGate(StartHarness.start("elnetia://codeHub"))
        tap(hub, "Follow")
        await(hub) { it.contains("Unfollow") }

        // The player's own page counts ace among its followings; ace's page, opened from that list, counts the player.
        val social = StartHarness.after(hub) { it.activity.findViewById<View>(R.id.iv_social)!!.fingerTap() }
        assertTrue(social.activity is SocialActivity)
        // Texts are compared whole, so the Unfollow label does not count as Follow; the player's
        // own page must show no Follow button.
        await(social) { it.contains("@punter") && it.contains("1 Following") && !it.contains("Follow") }
        tap(social, "1 Following")
        await(social) { it.contains("ace") && it.contains("Unfollow") }
        tap(social, "ace")
        // ace's page counts the player as its one follower and offers Unfollow, since the follow
        // made on the hub carries over.
        await(social) { it.contains("@ace") && it.contains("1 Followers") && it.contains("Unfollow") }

        tap(social, "Unfollow")
        // Unfollowing drops the count to 0 and turns the button back to Follow; following again
        // restores both.
        await(social) { it.contains("0 Followers") && it.contains("Follow") }
        tap(social, "Follow")
        await(social) { it.contains("1 Followers") && it.contains("Unfollow") }
    }

    @Test
    fun namingThePersonalPageOpensItWithTheCodesSharedUnderThatName() {
        val (_, player) = startSignedIn("08031370003", 50_000_000)
        val first = server.codeHub.share("tipster", listOf("sr:match:1002_1__1"))
        val second = server.codeHub.share("tipster", listOf("sr:match:1003_1__3"))
        server.codeHub.share("ace", listOf("sr:match:2001_219__4"))

        // Without a page of the player's own, the social icon opens its creation.
        val social = openSocial()
        // The name field can appear after the screen does, so it is awaited before the name is
        // typed.
        StartHarness.waitFor { social.activity.findViewById<View>(R.id.et_username)?.isShown == true }
        social.activity.findViewById<EditText>(R.id.et_username)!!.setText("tipster")
        social.activity.findViewById<View>(R.id.btn_submit)!!.fingerTap()

        await(social) { it.contains("@tipster") && it.containsAll(listOf(first, second)) }
        // Submitting stores the typed name as the account's nickname on the server. The page then
        // lists both codes shared as tipster and not ace's.
        assertEquals("tipster", player.info["nickname"])
    }

    @Test
    fun sharingTheOwnPageSendsItsLink() {
        val (_, player) = startSignedIn("08031370004", 50_000_000)
        named(player, "sharer")
        // Installing a package under WhatsApp's name in Robolectric's package manager lets the
        // share sheet offer its option.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.whatsapp" })

        val social = openSocial()
        tap(social, "Share")
        tap(social, "Whatsapp")
        val sent = shadowOf(social.activity).nextStartedActivity
        // The sheet closes once the link is sent.
        val sheets = (social.activity as FragmentActivity).supportFragmentManager
        StartHarness.waitFor { sheets.findFragmentByTag("PersonalSocialShareDialog") == null }
        assertEquals(null, sheets.findFragmentByTag("PersonalSocialShareDialog"))
        assertEquals(Intent.ACTION_SEND, sent?.action)
        assertEquals("com.whatsapp", sent.`package`)
        // The intent is an ACTION_SEND addressed to the WhatsApp package, and its text ends with
        // the page path built from the nickname set by named, here /player/sharer.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!, sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/player/sharer"))
    }
}
