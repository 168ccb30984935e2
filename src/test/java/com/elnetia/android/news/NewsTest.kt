package com.elnetia.android.news

import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.sportymedia.ui.SportyMediaActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.TextView
import com.elnetia.android.gp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Issue 24: the app's `news` link opens the media hub on the news list; a category tab, an article and a video article open from it. */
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
    }
}
