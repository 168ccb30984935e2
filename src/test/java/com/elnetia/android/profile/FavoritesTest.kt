package com.elnetia.android.profile

import android.view.View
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

/** Setting up favourites from the app's favourites link: the chosen sport shows in the summary and its matches on the favourites page. */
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
        val sports = after(summary) { it.activity.findViewById<View>(R.id.item_sport)!!.findViewById<View>(R.id.root)!!.performClick() }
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
        StartHarness.tapText(summary.activity.window.decorView, "View My Favourites")
        assertTrue(summary.activity.isFinishing)
        summary.controller.pause().stop().destroy()
        matches.controller.resume()
        val shown = StartHarness.awaitTexts(matches.activity, "Liverpool vs Everton", "Sevilla vs Valencia")
        assertTrue(shown.containsAll(listOf("Liverpool vs Everton", "Sevilla vs Valencia")))
        assertTrue(shown.none { it.contains("Basketball") })
    }
}
