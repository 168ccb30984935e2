/*
 * Drives the games lobby, reached through Router's GAMES_LOBBY, on a tall screen against the test
 * server. The first test checks the wallet, an announcement, heart taps as seen in the server's
 * favourite IDs, the Crash category and search. The second test marks two favourites, drags one
 * ahead of the other, and checks the server's order and the reloaded list. The third test checks
 * the lobby when signed out. Helpers read visible game names on the ViewPager2 page shown, find a
 * card as its RecyclerView's child, and act out a long-press drag with MotionEvents.
 */
package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.lobby.views.activity.LobbyActivity
import com.velravio.lobby.views.adapter.FavouriteAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import route.RouteFactory
import java.time.Duration

/** The games lobby from the app's games link: wallet, notifications, categories, favourites, search; the favourites tab. */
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
        // The announcement is posted before the lobby opens, and the lobby is expected to show it.
        server.games.announce("Ada won NGN 90.00 in Rush")
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        assertTrue(lobby.activity.toString(), lobby.activity is LobbyActivity)
        val root = { lobby.activity.window.decorView }
        // The 1_250_000 given at sign-in is expected to read as NGN 125.00 in the wallet.
        awaitText(root, "NGN 125.00")
        awaitText(root, "Ada won NGN 90.00 in Rush")
        awaitText(root, "Red Black")

        heartOf(root(), "Rush").fingerTap()
        awaitText(root, "Added to Favourites")
        // Rush is game 103 on the server; the first tap adds it and the second leaves an empty
        // list.
        assertEquals(listOf(103), server.games.favouritesOf(user))
        heartOf(root(), "Rush").fingerTap()
        awaitText(root, "Removed from Favourites")
        assertEquals(emptyList<Int>(), server.games.favouritesOf(user))

        tapText(root(), "Crash")
        // The Crash page fills after the tab tap, so the test waits for one of its games first.
        // The page must hold Rush and Sporty Hero but not Red Black.
        StartHarness.waitFor { namesIn(lobby.activity.findViewById<View>(R.id.sg_viewpager)!!).contains("Sporty Hero") }
        val crash = lobby.activity.supportFragmentManagerNames()
        assertTrue(crash.toString(), crash.containsAll(listOf("Rush", "Sporty Hero")) && !crash.contains("Red Black"))

        val search = lobby.activity.findViewById<EditText>(R.id.sg_lobby_search_text)!!
        search.setText("red")
        // Setting the text alone does not search; the IME search action starts it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHarness.waitFor { lobby.activity.findViewById<ViewGroup>(R.id.sg_search_result_list)!!.childCount > 0 }
        assertEquals(listOf("Red Black"), StartHarness.texts(lobby.activity.findViewById<View>(R.id.sg_search_result_list)!!))
        // For "red" only Red Black matches, and Even Odd is expected in the suggestions.
        assertEquals(listOf("Even Odd"), StartHarness.texts(lobby.activity.findViewById<View>(R.id.sg_you_may_like_list)!!))
    }

    @Test
    fun theFavouritesTabListsTheMarkedGamesInTheOrderTheUserDragsThemTo() {
        val (main, user) = StartHarness.startSignedIn("8030002702", 0)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val root = { lobby.activity.window.decorView }
        awaitText(root, "Sporty Hero")
        heartOf(root(), "Rush").fingerTap()
        awaitText(root, "Added to Favourites")
        heartOf(root(), "Sporty Hero").fingerTap()
        // The server keeps tap order, so Rush (103) comes before Sporty Hero (104); the test waits
        // on that list rather than on a second toast.
        StartHarness.waitFor { server.games.favouritesOf(user) == listOf(103, 104) }

        tapText(root(), "Favourites")
        StartHarness.waitFor { lobby.activity.supportFragmentManagerNames() == listOf("Rush", "Sporty Hero") }
        assertEquals(listOf("Rush", "Sporty Hero"), lobby.activity.supportFragmentManagerNames())
        val page = lobby.activity.currentPage()
        // Dropping Sporty Hero at Rush's left edge must swap the server's order to 104, 103.
        drag(cardOf(page, "Sporty Hero"), cardOf(page, "Rush"))
        StartHarness.waitFor { server.games.favouritesOf(user) == listOf(104, 103) }
        assertEquals(listOf(104, 103), server.games.favouritesOf(user))
        // The list loaded again keeps the new order, as does the tab shown again (the cards went back to the old order).
        afterReload(page) {}
        assertEquals(listOf("Sporty Hero", "Rush"), namesIn(page))
        tapText(root(), "All")
        // Leaving for All and coming back reloads the favourites page; afterReload makes the names
        // read come from that new list.
        afterReload(page) { tapText(root(), "Favourites") }
        assertEquals(listOf("Sporty Hero", "Rush"), namesIn(page))
    }

    /** Does the action, then waits until the favourites page's next list is shown. */
    private fun afterReload(page: View, action: () -> Unit) {
        // Captures the differ's current list and waits for another list by identity, so even a
        // reload with equal content counts. The 500 ms idle afterwards gives its items time to be
        // laid out before names are read.
        val adapter = page.findViewById<RecyclerView>(R.id.sg_favourite_list)!!.adapter as FavouriteAdapter
        val shown = adapter.mDiffer.currentList
        action()
        StartHarness.waitFor { adapter.mDiffer.currentList !== shown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun signedOutTheLobbyOffersLogInInsteadOfTheWalletAndStillListsTheGames() {
        val main = StartHarness.startToMain()
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val root = { lobby.activity.window.decorView }
        awaitText(root, "Spin da Bottle")
        awaitText(root, "Login")
        // wallet_info stays in the layout but must not be shown; isShown is also false when any
        // ancestor is hidden.
        assertTrue(!lobby.activity.findViewById<View>(R.id.wallet_info)!!.isShown)
    }

    /** The game names of the lobby page shown now. */
    private fun android.app.Activity.supportFragmentManagerNames(): List<String> = namesIn(currentPage())

    /** The view of the lobby page shown now. */
    private fun android.app.Activity.currentPage(): View {
        val pager = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.sg_viewpager)!!
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id. The default
        // item id equals the position, so currentItem finds the page shown.
        return (this as LobbyActivity).supportFragmentManager.findFragmentByTag("f" + pager.currentItem)!!.requireView()
    }

    private fun namesIn(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(x: View) {
            // Only shown game_name texts count, so hidden sections drop out. Names come in
            // depth-first view order, which is the on-screen order within a list.
            if (x is TextView && x.id == R.id.game_name && x.isShown) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** The heart of the game's card. */
    private fun heartOf(root: View, game: String): View = cardOf(root, game).findViewById<View>(R.id.favourite)!!

    /** The card (list item) of the game shown under the view. */
    private fun cardOf(root: View, game: String): View {
        var card: View = StartHarness.findText(root, game)!!
        // Climbs until the parent is a RecyclerView, so the card returned is the list's item view,
        // the one the heart and the drag act on.
        while (card.parent !is RecyclerView) card = card.parent as View
        return card
    }

    /** Holds the card, moves it past the other card's left edge and lets go, as a finger does. */
    private fun drag(card: View, onto: View) {
        val list = card.parent as RecyclerView
        val down = SystemClock.uptimeMillis()
        // Every event shares one downTime and a y at the card's vertical middle, so the gesture
        // moves only along x.
        val y = card.top + card.height / 2f
        fun touch(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
            // After each event, idles past the long-press timeout plus 100 ms, so the held down
            // event becomes a long press before any move arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        }
        touch(MotionEvent.ACTION_DOWN, card.left + card.width / 2f)
        // A 1-pixel move while held, then a jump to 1 pixel past the other card's left edge,
        // releasing there, so the dragged card crosses into the other card's place.
        touch(MotionEvent.ACTION_MOVE, card.left + card.width / 2f - 1)
        touch(MotionEvent.ACTION_MOVE, onto.left + 1f)
        touch(MotionEvent.ACTION_UP, onto.left + 1f)
    }
}
