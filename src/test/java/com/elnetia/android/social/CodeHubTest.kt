package com.elnetia.android.social

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.codehub.ui.CodeHubActivity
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

@RunWith(RobolectricTestRunner::class)
class CodeHubTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    private fun nodes(v: View): List<SemanticsNode> = when {
        v is ComposeView && v.isShown && v.childCount > 0 -> (v.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun texts(screen: StartHarness.Screen) = nodes(screen.activity.window.decorView).map { it.text() }.filter { it.isNotEmpty() }

    /** Waits for the buttons reading [label], then taps the [index]th. */
    private fun tap(screen: StartHarness.Screen, label: String, index: Int = 0) {
        StartHarness.waitFor { nodes(screen.activity.window.decorView).count { it.text() == label } > index }
        nodes(screen.activity.window.decorView).filter { it.text() == label }[index]
            .let { it.config.getOrNull(SemanticsActions.OnClick) ?: it.parent!!.config[SemanticsActions.OnClick] }.action!!.invoke()
    }

    private fun await(screen: StartHarness.Screen, condition: (List<String>) -> Boolean) {
        StartHarness.waitFor { condition(texts(screen)) }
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
        await(hub) { it.containsAll(listOf(ace, bo)) }

        // Following ace: ace's code now reads Unfollow and is the one on the Following tab.
        tap(hub, "Follow", 0)
        await(hub) { it.contains("Unfollow") }
        StartHarness.tapText(hub.activity.window.decorView, "Following")
        await(hub) { it.contains(ace) && !it.contains(bo) }

        // Its code goes onto the bet slip, which opens with its two picks.
        val slip = StartHarness.after(hub) { tap(it, "Load code") }
        assertTrue(slip.activity is JalvedorActivity)
        assertTrue(slip.texts().toString(), slip.texts().containsAll(listOf("Liverpool vs Everton")))
        assertEquals(2, app.jalvedor.JalvedorSettings.getSelections().size)
    }
}
