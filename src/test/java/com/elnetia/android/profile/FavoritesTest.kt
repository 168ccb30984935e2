package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.after
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.android.start.StartHarness.texts
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.myfavorite.activities.MyFavoriteBaseActivity
import com.elnetia.plugin.myfavorite.activities.MyFavoriteSummaryActivity
import com.elnetia.plugin.myfavorite.activities.PreMatchMyFavoriteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Setting up favourites from the app's favourites link: the chosen sport and market show in the summary, the sport's
 * matches on the favourites page and the market starred on a match page.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aChosenSportIsSavedShownInTheSummaryAndItsMatchesListed() {
        val (start, user) = startSignedIn("08031260001", 10_000_000)
        val matches = after(start) { DeepLinkNavigator().open(Destination.MY_FAVORITE, null, null) }
        assertTrue(matches.activity is PreMatchMyFavoriteActivity)
        assertTrue(matches.texts().contains("No upcoming matches of your favourites yet"))

        // Settings -> My sports: every sport of the book is offered; Football is ticked and confirmed.
        val summary = after(matches) { it.tap(R.id.pre_match_favorite_settings) }
        assertTrue(summary.activity is MyFavoriteSummaryActivity)
        val sports = after(summary) { it.activity.findViewById<View>(R.id.item_sport)!!.findViewById<View>(R.id.root)!!.fingerTap() }
        assertTrue(sports.activity is MyFavoriteBaseActivity)
        waitFor { texts(sports.activity.window.decorView).containsAll(listOf("Football", "Basketball", "Tennis")) }
        StartHarness.tapText(sports.activity.window.decorView, "Football")
        StartHarness.tapText(sports.activity.window.decorView, "Confirm")
        waitFor { StartHarness.server().profile.chosenSports(user.userId).isNotEmpty() }
        assertEquals(listOf("sr:sport:1"), StartHarness.server().profile.chosenSports(user.userId))

        // Back on the summary the sports row names the choice; View My Favourites lists football's upcoming matches.
        sports.activity.onBackPressed()
        sports.controller.pause().stop().destroy()
        summary.controller.resume()
        StartHarness.awaitTexts(summary.activity, "Football")
        assertTrue(texts(summary.activity.window.decorView).contains("Football"))

        // My markets lists football's markets; Over/Under is ticked and confirmed, and the summary names it.
        val markets = after(summary) { it.activity.findViewById<View>(R.id.item_market)!!.findViewById<View>(R.id.root)!!.fingerTap() }
        StartHarness.tapText(markets.activity.window.decorView, "Over/Under")
        StartHarness.tapText(markets.activity.window.decorView, "Confirm")
        waitFor { StartHarness.server().eventDetail.favoritesOf(user.userId, "sr:sport:1").isNotEmpty() }
        assertEquals(setOf(18), StartHarness.server().eventDetail.favoritesOf(user.userId, "sr:sport:1"))
        markets.activity.onBackPressed()
        markets.controller.pause().stop().destroy()
        summary.controller.resume()
        assertTrue(StartHarness.awaitTexts(summary.activity, "Over/Under").contains("Over/Under"))
        StartHarness.tapText(summary.activity.window.decorView, "View My Favourites")
        assertTrue(summary.activity.isFinishing)
        summary.controller.pause().stop().destroy()
        matches.controller.resume()
        val shown = StartHarness.awaitTexts(matches.activity, "Liverpool vs Everton", "Sevilla vs Valencia")
        assertTrue(shown.containsAll(listOf("Liverpool vs Everton", "Sevilla vs Valencia")))
        assertTrue(shown.none { it.contains("Basketball") })

        // The featured live match's page stars the saved market.
        val home = StartHarness.server().home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { start.texts().contains(home) }
        val pager = start.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = after(start) { page.fingerTap() }
        StartHarness.awaitText({ match.activity.window.decorView }, "\u2605 Over/Under")
    }
}
