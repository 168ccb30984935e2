package com.elnetia.android.news

import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.sportymedia.ui.SportyMediaActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The app's `media` link opens the media hub with both tabs; it opens on News, and the TV tab shows the TV guide. */
@RunWith(RobolectricTestRunner::class)
class MediaHubTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theMediaLinkShowsTheNewsAndTvTabs() {
        val (main, _) = StartHarness.startSignedIn("8030002403", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.MEDIA)) }
        assertTrue(hub.activity.toString(), hub.activity is SportyMediaActivity)
        val root = { hub.activity.window.decorView }
        awaitText(root, "Sporty media")
        awaitText(root, "Title race goes to the last day")

        StartHarness.tapText(root(), "Sporty")
        awaitText(root, "My Programmes")
    }
}
