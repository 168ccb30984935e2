package com.elnetia.android.sports

import com.elnetia.android.start.fingerTap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.jalvedor.JalvedorSettings
import com.elnetia.plugin.elmelio.widget.OutcomeView
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startToMain
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The home tab shows the stand-in's featured matches (the soonest event of each sport), one tab
     * each with the first one titled; tapping another tab titles that one instead.
     */
    @Test
    fun homeTabShowsTheFeaturedMatchesAndATapSelectsOne() {
        val featured = StartHarness.server().home.featuredTabNames()
        val main = startToMain()
        assertTrue(main.activity is MainActivity)
        waitFor { main.texts().contains(featured[0]) }
        val texts = main.texts()
        assertTrue(texts.toString(), texts.contains("Featured Matches"))
        assertTrue(texts.toString(), texts.contains(featured[0]))
        assertFalse(texts.contains(featured[1]))
        val tabs = main.activity.requireViewById<RecyclerView>(R.id.tabs)
        assertEquals(featured.size, tabs.adapter!!.itemCount)

        val after = StartHarness.after(main) { tabs.findViewHolderForAdapterPosition(1)!!.itemView.fingerTap() }
        assertTrue(after.texts().contains(featured[1]))
        assertFalse(after.texts().contains(featured[0]))
    }

    /**
     * The carousel's first page is the first featured match: its teams and its market's odds, and (a
     * live match, which the stand-in's open odds-boost campaign boosts) the live and boost marks;
     * tapping the home win puts that outcome on the bet slip and checks it.
     */
    @Test
    fun featuredCarouselShowsTheOddsAndATappedOutcomeGoesOnTheSlip() {
        JalvedorSettings.clearSelections()
        val (home, away) = StartHarness.server().home.featuredTabNames()[0].split(" vs ")
        val odds = StartHarness.server().home.featuredOdds()[0]
        val main = startToMain()
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val texts = main.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(home, away, odds[0])))
        val outcome = page.requireViewById<OutcomeView>(R.id.ov1)
        assertEquals(odds[0], outcome.rightButton.text.toString())
        assertTrue(page.requireViewById<TextView>(R.id.live_tag).isShown)
        assertTrue(page.requireViewById<ImageView>(R.id.img_live_boost).isShown)

        outcome.fingerTap()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(outcome.isChecked)
        val selection = JalvedorSettings.getSelections().single()
        assertEquals(home, selection.event.homeTeamName)
        assertEquals(odds[0], selection.outcome.odds)
    }

    /**
     * The home tab asks the stand-in for the sports banner spot and shows its running ad's image (the
     * ended one is not served); a tap opens the ad's link, the football events screen.
     */
    @Test
    fun homeTabShowsThePromotionBannerAndATapOpensItsLink() {
        val main = startToMain()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertTrue(StartHarness.server().home.queriedSpots().contains("sportsBanner2"))
        val banner = main.activity.requireViewById<ImageView>(R.id.home_banner)
        waitFor { banner.isShown }
        assertTrue(banner.isShown)
        assertTrue(banner.drawable is BitmapDrawable)

        banner.fingerTap()
        val opened = app.nextStartedActivity
        assertEquals("elnetia://events?sportId=sr:sport:1", opened.dataString)
        assertEquals(PreMatchSportActivity::class.java.name,
            opened.resolveActivity(main.activity.packageManager).className)
    }
}
