package com.elnetia.android.games

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.google.android.material.slider.RangeSlider
import com.velravio.commons.components.DraveNor
import com.velravio.commons.view.adapters.viewholders.ChipListViewHolder
import com.velravio.commons.views.GameMainActivity
import com.velravio.spindabottle.views.SGHowToPlaySpinDaBottle
import com.velravio.spindabottle.views.SpinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * Issue 28: Spin-da-Bottle rounds from the lobby: Up is picked and confirmed, the stake is taken from the wallet and settled
 * on where the bottle points, until one round is won and one lost (issue 49: each shows its result); the side menu's bet
 * history lists both, each column of a row shown, with its day and time and its details on a tap, and its how-to-play
 * tells the rules.
 */
@RunWith(RobolectricTestRunner::class)
class SpinDaBottleRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun betsOnUpAreTakenFromTheWalletAndSettledOnTheSpinWonOrLost() {
        val (main, user) = StartHarness.startSignedIn("8030002812", 950_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        // Its own category, as "All" may lay the tile out below the screen
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin da Bottle")
        val host = StartHarness.tapGame(lobby, "Spin da Bottle")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is SpinFragment }
        val game = container() as SpinFragment

        // With no gifts the game first offers one-tap betting; No keeps the confirmation.
        tapText(root(), "No bet")
        val result = game.binding!!.eoRoundResult
        var balance = 950_000L
        val outcomes = mutableSetOf<Boolean>()
        var rounds = 0
        while (outcomes.size < 2) {
            assertTrue("20 rounds all won or all lost: " + outcomes, ++rounds <= 20)
            StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && game.binding!!.selectUpBtn.isEnabled }
            // The slider reaches to the wallet and the chips above it are greyed (issue 57: both kept the wallet the game
            // opened with, and at the start no chip was greyed): the 100 chip is greyed below 100.00.
            val expected = stake(balance / 10_000.0, listOf(1.0, 5.0, 10.0, 50.0, 100.0).filter { it > balance / 10_000.0 })
            StartHarness.waitFor { stake(game) == expected }
            assertEquals(expected, stake(game))
            awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.performClick() })
            tapText(root(), "Confirm bet")
            StartHarness.waitFor { user.balance != balance }
            // Less the stake of 10.00, plus twice the stake when the bottle points up
            val won = user.balance == balance + 100_000L
            assertTrue(won || user.balance == balance - 100_000L)
            balance = user.balance
            // The wallet on screen and the round's result follow once the bottle has stopped (a spin of 3.2 s).
            awaitText(root, String.format(java.util.Locale.US, "NGN %.2f", balance / 10_000.0))
            StartHarness.waitFor { result.isShown }
            if (won) {
                assertTrue(result.binding.messageWin.text.toString(), result.binding.messageWin.isShown && result.binding.messageWin.text.endsWith("NGN 20.00"))
            } else {
                assertTrue(result.binding.message.isShown)
                assertTrue(result.binding.resultCardName.text.toString(), result.binding.resultCardName.text.toString() in setOf("DOWN", "MIDDLE"))
            }
            outcomes.add(won)
            tapText(root(), "New round")
        }

        // The side menu's bet history lists the won and the lost round; its how-to-play tells the rules.
        openMenu(game)
        tapText(root(), "Dravenor menu")
        // The newest row shows its day and time (issue 49: the stand-in sent epoch milliseconds and the row showed them as
        // they came); its details (the pick) show only once a tap on the row opens them.
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        val time = awaitText(dialog, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
        assertNull(StartHarness.findText(dialog()) { it.equals("UP", true) })
        tapText(dialog(), time.text.toString())
        awaitText(dialog, "UP") { it.equals("UP", true) }
        // Each column of a row has room (issue 49: the row lay out sideways and only its first view got a width); the
        // rows are scrolled through, as a row's columns stand one under the other.
        val list = (ShadowDialog.getLatestDialog() as DraveNor).recyclerView
        val win = awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "WIN", { list.scrollBy(0, 200) })
        StartHarness.waitFor { win.width > 0 }
        assertTrue(win.width > 0)
        list.scrollToPosition(0)
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "LOSE", { list.scrollBy(0, 200) })
        ShadowDialog.getLatestDialog().dismiss()
        openMenu(game)
        tapText(root(), "How to play menu")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? SGHowToPlaySpinDaBottle)?.isShowing == true }
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "A right pick pays twice the stake") { it.startsWith("A right pick pays twice the stake") }
    }

    /** The slider's end and the greyed chips, as the player sees them. */
    private fun stake(game: SpinFragment): String {
        val chips = game.binding!!.betchipContainer.findViewById<RecyclerView>(R.id.betchip_listview)!!
        val holders = (0 until chips.childCount).map { chips.getChildViewHolder(chips.getChildAt(it)) as ChipListViewHolder }
        return stake((game.binding!!.chipSlider.getChildAt(0) as RangeSlider).valueTo.toDouble(), holders.filter { it.buttonView.alpha < 1f }.map { it.amount })
    }

    private fun stake(sliderEnd: Double, greyed: List<Double>) = "slider to %.2f, greyed %s".format(java.util.Locale.US, sliderEnd, greyed)

    /** The header's menu icon opens the drawer; it slides in as frames are drawn (the test draws none), so its scroll is stepped. */
    private fun openMenu(game: SpinFragment) {
        game.binding!!.gameHeader.navigation.performClick()
        val drawer = game.binding!!.drawerLayout
        StartHarness.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
    }
}
