package com.elnetia.android.games

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.spindabottle.views.SpinFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Issue 28: a Spin-da-Bottle round from the lobby: Up is picked and confirmed, the stake is taken from the wallet and settled on where the bottle points. */
@RunWith(RobolectricTestRunner::class)
class SpinDaBottleRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aBetOnUpIsTakenFromTheWalletAndSettledOnTheSpin() {
        val (main, user) = StartHarness.startSignedIn("8030002812", 500_000)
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
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && game.binding!!.selectUpBtn.isEnabled }
        awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.performClick() })
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { user.balance != 500_000L }
        // 50.00 less the stake of 10.00, plus twice the stake when the bottle points up
        assertTrue(user.balance == 400_000L || user.balance == 600_000L)
        // The wallet on screen follows once the bottle has stopped (a spin of 3.2 s).
        val wallet = "NGN " + (if (user.balance == 600_000L) "60.00" else "40.00")
        StartHarness.waitFor { StartHarness.findText(root(), wallet) != null }
        awaitText(root, wallet)
    }
}
