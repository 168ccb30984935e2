/*
 * Drives the Sporty Soccer game through the app's screens against the StartHarness server,
 * checking both the text shown and the account's balance on the server. Each test signs in its own
 * phone number and opens the game, either from a gift on the gifts page or straight by route, then
 * taps buttons by their labels. StartHarness.after returns the screen that a tap opens. The server
 * keeps 10,000 units per shown unit, so 100_000_000 shows as 10,000.00 and a 100.00 stake is
 * 1_000_000. Seeding the server's random before the game opens fixes how the shots are drawn.
 */
package com.elnetia.android.games

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import app.game.prefs.GamePrefs
import com.elnetia.plugin.mibevex.activities.GameActivity
import com.elnetia.plugin.mibevex.activities.IntroductionActivity
import com.elnetia.plugin.mibevex.activities.LeaderBoardActivity
import com.elnetia.plugin.mibevex.activities.SettingsActivity
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * Sporty Soccer, opened by a Sporty Soccer gift of the account's gifts page ("sportySoccer" host):
 * a stake buys a session, the stand-in draws each shot, and a cash-out pays the streak into the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class SportySoccerTest {
    /**
     * The server the app talks to: tests seed promos and the game's random on it and read balances
     * back from its accounts.
     */
    private val server = StartHarness.server()

    /**
     * Signs out after each test so that the next test's startSignedIn starts from a signed-out
     * app.
     */
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun twoGoalsOnTheSmallestStakeCashOutTwoAndAHalfTimesTheStake() {
        // 100_000_000 server units shows as Balance: 10,000.00.
        val (main, user) = StartHarness.startSignedIn("8030003018", 100_000_000)
        // The gift's 50_000 shows as 5.00 Off on the gifts page. bizType is set on the returned
        // gift before the page is opened.
        server.slipPromos.give(user, 50_000, 10_000).bizType = 30
        // A seed whose first two draws score.
        server.sportySoccer.random.setSeed(7000)
        val gifts = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        awaitText({ gifts.activity.window.decorView }, "5.00 Off")
        // Use opens a dialog whose Bet now button starts the game; the dialog is taken as the
        // latest one shown.
        StartHarness.tapText(gifts.activity.window.decorView, "Use")
        val dialog = ShadowDialog.getLatestDialog()
        val game = StartHarness.after(gifts) { StartHarness.tapText(dialog.window!!.decorView, "Bet now") }
        assertTrue(game.activity.toString(), game.activity is GameActivity)
        val root = { game.activity.window.decorView }
        awaitText(root, "Balance: 10,000.00")
        // The 100.00 stake must be on screen before the first kick.
        awaitText(root, "100.00")

        StartHarness.tapText(root(), "Kick")
        awaitText(root, "Goals: 1")
        // The first Kick charges the 100.00 stake, which is 1_000_000 on the server.
        assertEquals(100_000_000L - 1_000_000L, user.balance)
        // Game challenge takes the second shot of the same session; the final balance shows that
        // only one stake was charged.
        StartHarness.tapText(root(), "Game challenge")
        awaitText(root, "Goals: 2")
        // Two goals offer 250.00, which is 2.5 times the 100.00 stake.
        awaitText(root, "250.00")
        StartHarness.tapText(root(), "Cash out")
        awaitText(root, "Balance: 10,150.00")
        // 10,000 - 100 + 250 = 10,150 shown, or 100,000,000 - 1,000,000 + 2,500,000 units.
        assertEquals(100_000_000L - 1_000_000L + 2_500_000L, user.balance)
    }

    @Test
    fun aPracticeGoalTopsTheLeaderboardTheSettingsTurnTheSoundOffAndTheRulesShow() {
        val (main, user) = StartHarness.startSignedIn("8030003019", 100_000_000)
        // Opened by route here, with no gift, so the first kick would draw on the wallet.
        val game = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.SPORTY_SOCCER)) }
        val root = { game.activity.window.decorView }
        awaitText(root, "Balance: 10,000.00")
        // Practice switches the next kick to a free leaderboard shot.
        StartHarness.tapText(root(), "Practice")
        awaitText(root, "Practice mode: kick for the leaderboard")
        StartHarness.tapText(root(), "Kick")
        awaitText(root, "Goals: 1")
        // Practice costs nothing.
        assertEquals(100_000_000L, user.balance)

        // Each of the three screens below is opened by a tap on the game screen, which stays under
        // them.
        val board = StartHarness.after(game) { StartHarness.tapText(root(), "Leaderboard") }
        assertTrue(board.activity.toString(), board.activity is LeaderBoardActivity)
        awaitText({ board.activity.window.decorView }, user.username)
        // The single practice goal scores 1 point for the signed-in user.
        awaitText({ board.activity.window.decorView }, "Score pt 1")

        val settings = StartHarness.after(game) { StartHarness.tapText(root(), "Settings") }
        assertTrue(settings.activity.toString(), settings.activity is SettingsActivity)
        StartHarness.tapText(settings.activity.window.decorView, "Sound")
        // A single tap on Sound leaves it disabled, so this test expects sound to start enabled.
        assertFalse(GamePrefs.isSoundEnabled())

        val rules = StartHarness.after(game) { StartHarness.tapText(root(), "Game rules") }
        assertTrue(rules.activity.toString(), rules.activity is IntroductionActivity)
        awaitText({ rules.activity.window.decorView }, "Introduction 1")
    }

    /** A Kick while a goal's cash-out is offered buys no new stake; the streak is still cashed out. */
    @Test
    fun aKickWhileTheCashOutIsOfferedKeepsTheStreak() {
        val (main, user) = StartHarness.startSignedIn("8030003021", 100_000_000)
        // A seed whose first two draws score.
        server.sportySoccer.random.setSeed(7000)
        val game = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.SPORTY_SOCCER)) }
        val root = { game.activity.window.decorView }
        awaitText(root, "Balance: 10,000.00")
        awaitText(root, "100.00")
        StartHarness.tapText(root(), "Kick")
        awaitText(root, "Goals: 1")
        // The second Kick comes while the one-goal cash-out is offered, and nothing waits on it
        // before Cash out.
        StartHarness.tapText(root(), "Kick")
        StartHarness.tapText(root(), "Cash out")
        awaitText(root, "Balance: 10,050.00")
        // One goal pays 150.00, 1.5 times the stake: 10,000 - 100 + 150 = 10,050, with only one
        // stake charged.
        assertEquals(100_000_000L - 1_000_000L + 1_500_000L, user.balance)
    }

    /** A kick on a stake over the wallet (1,000.00 on 640.00) is refused; the error is reported and the refusal shows. */
    @Test
    fun aStakeOverTheWalletIsRefusedWithoutACrash() {
        // 6_400_000 units shows as 640.00, less than the 1,000.00 stake chosen next.
        val (main, _) = StartHarness.startSignedIn("8030003020", 6_400_000)
        val game = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.SPORTY_SOCCER)) }
        val root = { game.activity.window.decorView }
        awaitText(root, "Balance: 640.00")
        // Picks the 1,000.00 stake by tapping its label.
        StartHarness.tapText(root(), "1,000.00")
        StartHarness.tapText(root(), "Kick")
        // The refusal is shown as a dialog with the server's message.
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "Insufficient balance.")
        // The game screen stays open after the refusal.
        assertFalse(game.activity.isFinishing)
    }
}
