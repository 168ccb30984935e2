package com.elnetia.android.games

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.lobby.views.activity.LobbyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import route.RouteFactory

/** Issue 27: the games lobby from the app's games link: wallet, notifications, categories, favourites, search. */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the "All" page lists every category's games one section after another.
@Config(qualifiers = "h2000dp")
class LobbyTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theLobbyShowsTheWalletAndCategoriesKeepsFavouritesAndSearches() {
        val (main, user) = StartHarness.startSignedIn("8030002701", 1_250_000)
        server.games.announce("Ada won NGN 90.00 in Rush")
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        assertTrue(lobby.activity.toString(), lobby.activity is LobbyActivity)
        val root = { lobby.activity.window.decorView }
        awaitText(root, "NGN 125.00")
        awaitText(root, "Ada won NGN 90.00 in Rush")
        awaitText(root, "Red Black")

        heartOf(root(), "Rush").performClick()
        awaitText(root, "Added to Favourites")
        assertEquals(listOf(103), server.games.favouritesOf(user))
        heartOf(root(), "Rush").performClick()
        awaitText(root, "Removed from Favourites")
        assertEquals(emptyList<Int>(), server.games.favouritesOf(user))

        tapText(root(), "Crash")
        StartHarness.waitFor { namesIn(lobby.activity.findViewById<View>(R.id.sg_viewpager)!!).contains("Sporty Hero") }
        val crash = lobby.activity.supportFragmentManagerNames()
        assertTrue(crash.toString(), crash.containsAll(listOf("Rush", "Sporty Hero")) && !crash.contains("Red Black"))

        val search = lobby.activity.findViewById<EditText>(R.id.sg_lobby_search_text)!!
        search.setText("red")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHarness.waitFor { lobby.activity.findViewById<ViewGroup>(R.id.sg_search_result_list)!!.childCount > 0 }
        assertEquals(listOf("Red Black"), StartHarness.texts(lobby.activity.findViewById<View>(R.id.sg_search_result_list)!!))
        assertEquals(listOf("Even Odd"), StartHarness.texts(lobby.activity.findViewById<View>(R.id.sg_you_may_like_list)!!))
    }

    @Test
    fun signedOutTheLobbyOffersLogInInsteadOfTheWalletAndStillListsTheGames() {
        val main = StartHarness.startToMain()
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val root = { lobby.activity.window.decorView }
        awaitText(root, "Spin da Bottle")
        awaitText(root, "Login")
        assertTrue(!lobby.activity.findViewById<View>(R.id.wallet_info)!!.isShown)
    }

    /** The game names of the lobby page shown now. */
    private fun android.app.Activity.supportFragmentManagerNames(): List<String> {
        val pager = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.sg_viewpager)!!
        val page = (this as LobbyActivity).supportFragmentManager.findFragmentByTag("f" + pager.currentItem)!!
        return namesIn(page.requireView())
    }

    private fun namesIn(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(x: View) {
            if (x is TextView && x.id == R.id.game_name && x.isShown) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** The heart of the game's card. */
    private fun heartOf(root: View, game: String): View {
        val name = StartHarness.findText(root) { it == game && true }!!
        var card: View = name
        while (card.id != R.id.layout) card = card.parent as View
        return card.findViewById<View>(R.id.favourite)!!
    }
}
