/*
 * Publishes a CMS text under page "sg_red_black", language "en" and key "Place bet confirm red",
 * then opens Red Black from the lobby. The game must store the fetched page as a file in the app's
 * external files dir, named by the page and the current language code. Its red bet confirmation
 * must show the published text with {Currency} and {Amount} filled in.
 */
package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.VelraVioManager
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.views.fragments.RedBlackFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory
import java.io.File

/** A game opened from the lobby takes its texts from the games' CMS and keeps the pages as files. */
@RunWith(RobolectricTestRunner::class)
class GamesCmsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun redBlackShowsTheCmsTextOfItsConfirmationAndKeepsThePage() {
        // The text is published before sign-in, so it is already on the server when the game first
        // loads its texts.
        server.games.cms.publish("sg_red_black", "en", "Place bet confirm red", "Stake {Currency} {Amount} on red?")
        val (main, _) = StartHarness.startSignedIn("8030002751", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val host = StartHarness.tapGame(lobby, "Red Black")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is RedBlackFragment }
        val game = container() as RedBlackFragment
        // The file name joins the page key and VelraVioManager's language code; with code "en" the
        // file is "sg_red_black_en".
        val kept = File(host.activity.getExternalFilesDir(null), "sg_red_black_" + VelraVioManager.getInstance().languageCode)
        StartHarness.waitFor { kept.isFile }
        // On failure the file's whole text is the message, so a mismatch shows what was stored.
        assertTrue(kept.readText(), kept.readText().contains("Stake {Currency} {Amount} on red?"))

        // Waits for the default stake of 10.0, so the confirmation's amount is known before red is
        // tapped.
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 }
        // Tapping red is the action that brings up the text. The check accepts any currency
        // between "Stake " and " 10.00 on red?", so only the amount and the wording are pinned.
        awaitText(root, "Stake NGN 10.00 on red?", { game.binding!!.selectRedBtn.fingerTap() }) { it.startsWith("Stake ") && it.endsWith(" 10.00 on red?") }
    }
}
