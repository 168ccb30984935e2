/*
 * Drives Roulette from the lobby's Instant Win tab and checks the game against the stub server.
 * One test fixes the drawn ball, puts a 10.00 chip on red, spins, and then checks the win layer,
 * the wallet and the ball shown. The other opens the audio menu and switches off the Sound row
 * only. The tearDown unfixes the ball and signs out after each test.
 */
package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.roulette.activities.RouletteActivity
import org.junit.After
import com.velravio.roulette.viewholder.LeftMenuItemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Roulette from the lobby: chips on a market, a spin, the wheel stops on the drawn ball and the wallet is settled. */
@RunWith(RobolectricTestRunner::class)
class RouletteTest {
    @After
    fun tearDown() {
        // Unfixes the ball fixed by the spin test, so a later test does not inherit that draw.
        StartHarness.server().games.roulette.fixBall(null)
        StartHarness.signOut()
    }

    @Test
    fun aSpinWithTenOnRedTakesTheStakeAndPaysTwiceItWhenARedBallIsDrawn() {
        val (main, account) = StartHarness.startSignedIn("8030002931", 1_000_000)
        // The ball is fixed before the game opens, so this spin draws 3, a red number, and the bet
        // on red wins.
        StartHarness.server().games.roulette.fixBall(3)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        // Waiting for the lobby's games to load before tapping the Instant Win tab keeps the tap
        // from landing on a lobby that is still empty.
        awaitText(lobbyRoot, "Red Black")
        tapText(lobbyRoot(), "Instant Win")
        awaitText(lobbyRoot, "Roulette")
        val game = StartHarness.tapGame(lobby, "Roulette")
        assertTrue(game.activity.toString(), game.activity is RouletteActivity)
        val roulette = game.activity as RouletteActivity
        val root = { roulette.window.decorView }
        // The wallet of 1,000,000 units shows as 100.00 at 10,000 units to 1.00; waiting for it
        // means the game's balance has loaded before any chip is tapped.
        awaitText(root, "Balance 100.00")

        roulette.binding.chip3.fingerTap()
        assertEquals("10", roulette.binding.chip3.text.toString())
        roulette.binding.red.fingerTap()
        assertTrue(roulette.binding.stakeValue.text.toString(), roulette.binding.stakeValue.text.endsWith(" 10.00"))
        roulette.binding.spin.fingerTap()
        StartHarness.waitFor { roulette.binding.winLayer.root.isShown }
        val won = roulette.binding.winLayer.win.text.toString()
        assertTrue(won, won.startsWith("You won ") && won.endsWith(" 20.00"))
        // 1,000,000 less the 100,000 stake plus twice the stake (200,000) gives 1,100,000, which
        // is 110.00.
        assertEquals(1_000_000L - 100_000 + 200_000, account.balance)
        assertEquals(listOf("3"), StartHarness.texts(roulette.binding.ball))
    }

    @Test
    fun theAudioButtonsMenuTurnsTheSoundOff() {
        val (main, _) = StartHarness.startSignedIn("8030002932", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        awaitText(lobbyRoot, "Red Black")
        tapText(lobbyRoot(), "Instant Win")
        awaitText(lobbyRoot, "Roulette")
        val roulette = StartHarness.tapGame(lobby, "Roulette").activity as RouletteActivity
        val root = { roulette.window.decorView }
        awaitText(root, "Balance 100.00")

        roulette.binding.audio.fingerTap()
        // The row's view holder is found through the parent of its "Music" text, since the text
        // view itself is not the recycler's item.
        val music = roulette.leftMenu.getChildViewHolder(awaitText(root, "Music").parent as android.view.View) as LeftMenuItemViewHolder
        // The Sound row is looked for once the Music row's icon has arrived (Glide) and the menu laid out again.
        StartHarness.waitFor { music.menuIcon.drawable != null }
        val sound = awaitText(root, "Sound")
        val row = roulette.leftMenu.getChildViewHolder(sound.parent as android.view.View) as LeftMenuItemViewHolder
        // The switch must first show as on, so the single tap below turns it off rather than on.
        StartHarness.waitFor { row.toggleOnText.isShown }
        row.toggleView.fingerTap()
        StartHarness.waitFor { row.toggleOffText.isShown }
        assertTrue(row.toggleOffText.isShown)
        assertFalse(row.toggleOnText.isShown)
        // Only the sound flag changes; the music flag stays on.
        assertFalse(roulette.soundOn)
        assertTrue(roulette.musicOn)
    }
}
