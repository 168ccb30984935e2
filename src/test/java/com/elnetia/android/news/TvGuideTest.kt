package com.elnetia.android.news

import com.elnetia.android.start.fingerTap
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.sportymedia.ui.SportyMediaActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import com.xwray.groupie.GroupAdapter
import org.junit.After
import ui.schedule.ExpandableProgramItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The app's `tv-streams` link opens the TV page: the stream plays, today's programmes list, a reminder is set. */
@RunWith(RobolectricTestRunner::class)
class TvGuideTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theTvLinkPlaysTheStreamListsTodaysProgrammesAndSetsAReminder() {
        val (main, user) = StartHarness.startSignedIn("8030002402", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.TV_STREAM)) }
        assertTrue(hub.activity.toString(), hub.activity is SportyMediaActivity)
        val root = { hub.activity.window.decorView }
        awaitText(root, "Today")
        // The stand-in's programmes run two hours each; the first one listed is on now.
        awaitText(root, "LIVE")
        val player = hub.activity.findViewById<StyledPlayerView>(R.id.tv_player_view)!!
        StartHarness.waitFor { player.player?.currentMediaItem != null }
        assertEquals(server.baseUrl() + "/media/live.m3u8", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The stand-in serves the live playlist: the player reads a live stream and no error shows.
        StartHarness.waitFor { player.player!!.isCurrentMediaItemLive }
        assertTrue(player.player!!.isCurrentMediaItemLive)
        assertNull(StartHarness.findText(root(), "Playback error"))

        val bell = StartHarness.find(root()) { it.id == R.id.tv_program_reminder }!!
        bell.fingerTap()
        StartHarness.waitFor { server.news.reminders(user).isNotEmpty() }
        assertEquals(1, server.news.reminders(user).size)
    }

    @Test
    fun myProgrammesListsTheProgrammeWhoseBellWasSet() {
        val (main, user) = StartHarness.startSignedIn("8030002406", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.TV_STREAM)) }
        val root = { hub.activity.window.decorView }
        awaitText(root, "LIVE")
        val title = StartHarness.find(root()) { it.id == R.id.tv_program_title }.let { (it as TextView).text.toString() }
        StartHarness.find(root()) { it.id == R.id.tv_program_reminder }!!.fingerTap()
        StartHarness.waitFor { server.news.reminders(user).isNotEmpty() }

        // The TV page's My Programmes button lists the reminded programme from the stand-in.
        StartHarness.find(root()) { it.id == R.id.tv_my_programs_button }!!.fingerTap()
        val list = { StartHarness.find(root()) { it.id == R.id.my_programs_list } as RecyclerView? }
        StartHarness.waitFor { list()?.let { l -> StartHarness.findText(l, title) } != null }
        assertEquals(title, StartHarness.findText(list()!!, title)?.text?.toString())
    }

    @Test
    fun theBellOfARemindedProgrammeRemovesTheReminder() {
        val (main, user) = StartHarness.startSignedIn("8030002404", 1_000_000)
        server.news.remind(user, System.currentTimeMillis())
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.TV_STREAM)) }
        val root = { hub.activity.window.decorView }
        awaitText(root, "LIVE")
        // The programme on now is listed first, its bell on; a tap removes the reminder the stand-in keeps.
        StartHarness.find(root()) { it.id == R.id.tv_program_reminder }!!.fingerTap()
        StartHarness.waitFor { server.news.reminders(user).isEmpty() }
        assertTrue(server.news.reminders(user).isEmpty())
    }

    @Test
    fun anotherDaysTabListsThatWholeDaysProgrammes() {
        val (main, _) = StartHarness.startSignedIn("8030002408", 1_000_000)
        val hub = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.TV_STREAM)) }
        val root = { hub.activity.window.decorView }
        awaitText(root, "LIVE")
        // The next day's tab: the stand-in's whole day of two-hour programmes (twelve).
        val tabs = StartHarness.find(root()) { it.id == R.id.tv_date_tabs } as TabLayout
        tabs.getTabAt(1)!!.select()
        // The list hides while it is empty: looked up by id, shown or not.
        val list = hub.activity.requireViewById<RecyclerView>(R.id.tv_program_list)
        val rows = list.adapter as GroupAdapter<*>
        val programmes = { (0 until rows.itemCount).count { rows.getItem(it) is ExpandableProgramItem } }
        StartHarness.waitFor { programmes() == 12 }
        assertEquals(12, programmes())
        // None of tomorrow's programmes is on yet: the rows show, none reads LIVE.
        StartHarness.waitFor { StartHarness.find(list) { it.id == R.id.tv_program_title } != null && StartHarness.findText(list, "LIVE") == null }
        assertTrue(StartHarness.find(list) { it.id == R.id.tv_program_title } != null)
        assertNull(StartHarness.findText(list, "LIVE"))
    }
}
