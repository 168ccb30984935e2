package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.TextView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.chat.views.ChatActivity
import com.velravio.spindabottle.views.SpinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * Chat in a game room, opened from Spin da Bottle's header: the players online show; the first tap on the
 * composer asks for a nickname (saving none says why); a text (the empty room's first message),
 * another player's message and a GIF found by the search come over the room's socket.
 */
@RunWith(RobolectricTestRunner::class)
class GameChatTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aPlayerNamesThemselfThenSendsATextAndAGif() {
        val other = server.accounts.open("8030002951", "secret-1", 0, "ng").also { it.info["nickname"] = "Ada" }
        val (main, user) = StartHarness.startSignedIn("8030002952", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin da Bottle")
        val host = StartHarness.tapGame(lobby, "Spin da Bottle")
        tapText(host.activity.window.decorView, "Skip")
        val container = { host.activity.let { it as androidx.fragment.app.FragmentActivity }.supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { (container() as? SpinFragment)?.binding?.gameHeader?.chat?.visibility == View.VISIBLE }
        val chat = StartHarness.after(host) { (container() as SpinFragment).binding!!.gameHeader.chat.fingerTap() }
        assertTrue(chat.activity is ChatActivity)
        val b = (chat.activity as ChatActivity).binding!!
        val root = { chat.activity.window.decorView }
        // The room has no messages yet (its first message showed nowhere).
        StartHarness.waitFor { b.noList.visibility == View.VISIBLE }
        // The game's 87 players and this one, with up to a tenth more
        StartHarness.waitFor { (b.onlineTv.text.toString().toIntOrNull() ?: 0) >= 88 }

        b.message.fingerTap()
        val dialog = ShadowDialog.getLatestDialog()
        // Saving no name says why.
        dialog.findViewById<View>(R.id.save_nickname)!!.fingerTap()
        val error = dialog.findViewById<TextView>(R.id.error_txt)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Enter a nickname", error.text.toString())
        dialog.findViewById<TextView>(R.id.nick_name)!!.text = "Bo"
        dialog.findViewById<View>(R.id.save_nickname)!!.fingerTap()
        StartHarness.waitFor { b.message.isFocusable }
        assertEquals("Bo", user.info["nickname"])
        b.message.setText("Spinning now")
        assertTrue(StartHarness.findText(b.send, "Send") != null) // the send button reads its word
        b.send.fingerTap()
        awaitText(root, "Spinning now")
        // Another player's message comes over the room's socket.
        server.games.chat.post(other, "spindabottle", "Good luck all")
        awaitText(root, "Good luck all")

        b.gif.fingerTap()
        b.gifLayout.searchGif.setText("win")
        StartHarness.waitFor { b.gifLayout.gifList.adapter?.itemCount == 2 }
        StartHarness.waitFor { b.gifLayout.gifList.findViewHolderForAdapterPosition(0) != null }
        b.gifLayout.gifList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gif_item)!!.fingerTap()
        // The GIF comes back as the newest row, its picture shown
        StartHarness.waitFor { b.chatList.adapter?.itemCount == 3 && b.chatList.findViewHolderForAdapterPosition(0) != null }
        val row = b.chatList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.gif_item)!!.visibility)
        assertEquals("Bo", row.findViewById<TextView>(R.id.user_name)!!.text.toString())
    }
}
