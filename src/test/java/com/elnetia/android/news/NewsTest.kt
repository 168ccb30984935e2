package com.elnetia.android.news

import com.elnetia.android.start.fingerTap
import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.sportymedia.ui.SportyMediaActivity
import com.elnetia.android.start.StartHarness
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.elnetia.android.start.StartHarness.awaitText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.elnetia.android.gp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The app's `news` link opens the media hub on the news list; a category tab, an article and a video article open from it. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theNewsLinkListsACategorysArticlesAndOpensOne() {
        val (main, _) = StartHarness.startSignedIn("8030002401", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.NEWS)) }
        assertTrue(hub.activity.toString(), hub.activity is SportyMediaActivity)
        val root = { hub.activity.window.decorView }
        // Football's hero article and its other articles, newest first.
        awaitText(root, "Title race goes to the last day")
        awaitText(root, "Coach signs a new deal")

        StartHarness.tapText(root(), "Basketball")
        awaitText(root, "Rookie scores forty")

        StartHarness.tapText(root(), "Rookie scores forty")
        // The article page: its headline and its tag line.
        val headline = { hub.activity.findViewById<TextView>(R.id.news_detail_headline)?.text?.toString() }
        StartHarness.waitFor { headline() == "Rookie scores forty" }
        assertEquals("Rookie scores forty", headline())
        awaitText(root, "NBA")

        // The page's Back returns to the list; a video article opens the video page.
        StartHarness.tapText(root(), "Back")
        StartHarness.tapText(root(), "Football")
        StartHarness.tapText(root(), "Watch: the goals of the weekend")
        val videoHeadline = { hub.activity.findViewById<TextView>(R.id.news_video_headline)?.text?.toString() }
        StartHarness.waitFor { videoHeadline() == "Watch: the goals of the weekend" }
        assertEquals("Watch: the goals of the weekend", videoHeadline())
        // The player takes the article's 640-wide h264 source, which the stand-in serves.
        val player = StartHarness.find(root()) { it is StyledPlayerView } as StyledPlayerView
        StartHarness.waitFor { player.player?.currentMediaItem != null }
        assertEquals(StartHarness.server().baseUrl() + "/media/a2.m3u8", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun anArticlesTagOpensTheTagPageWithTheTagsArticles() {
        val (main, _) = StartHarness.startSignedIn("8030002405", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.NEWS)) }
        val root = { hub.activity.window.decorView }
        StartHarness.tapText(root(), "Basketball")
        awaitText(root, "Rookie scores forty")
        // A row's tag: its span opens the tag page on the first tap.
        val tag = awaitText(root, "NBA")
        (tag.text as Spanned).getSpans(0, tag.text.length, ClickableSpan::class.java).single().onClick(tag)
        // The tag page (Compose) lists the stand-in's articles of the tag.
        StartHarness.waitFor { composeTexts(root()).containsAll(listOf("Finals open with an overtime win", "Rookie scores forty")) }
        assertTrue(composeTexts(root()).toString(), composeTexts(root()).containsAll(listOf("Finals open with an overtime win", "Rookie scores forty")))
        assertTrue(composeTexts(root()).toString(), "Coach signs a new deal" !in composeTexts(root()))
    }

    private fun composeTexts(v: View): List<String> = when {
        v is ComposeView && v.childCount > 0 -> (v.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        v is ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
