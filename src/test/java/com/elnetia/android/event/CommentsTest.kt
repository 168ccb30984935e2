/*
 * Drives the match comment section of PreMatchEventActivity through its real views. A signed-in
 * user opens a match from the football pre-match list, then posts, replies, likes, re-sorts,
 * votes, copies and deletes. The companion helpers open the page the way the router does and
 * answer the nickname dialog. comment() fills the input and taps send. setNickname must come right
 * after the first comment, because that comment is what puts the nickname dialog on top. signOut
 * after each test lets the next one sign in with its own phone number.
 */
package com.elnetia.android.event

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.findText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A match's comments: opened from the football pre-match list, as a signed-in user with a nickname. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aMatchsCommentsTakeCommentsRepliesLikesAPollVoteAndTheMostPopularSort() {
        StartHarness.startSignedIn("8030011201", 0)
        val page = openPreMatchEvent("Liverpool vs Everton")
        val root = { page.window.decorView }
        val list = page.requireViewById<RecyclerView>(R.id.event_comments)
        val rows = { list as View }
        // awaitText returns the text view, and its parent is the row. The RecyclerView maps that
        // row to an adapter position, so a smaller number means nearer the top.
        fun positionOf(text: String) = list.getChildAdapterPosition(awaitText(rows, text).parent as View)

        // The poll: home, draw, away.
        awaitText(root, "User result prediction")
        awaitText(root, "Draw")
        // The first comment asks for the user's nickname first.
        comment(page, "First!")
        setNickname("ada")
        awaitText(rows, "ada")
        comment(page, "Second")
        awaitText(rows, "Second")
        // "Second" was posted later, so under the default order it must sit at a lower position
        // than "First!".
        assertTrue(positionOf("Second") < positionOf("First!")) // newest first

        // A like counts once.
        val firstLikes = (awaitText(rows, "First!").parent as View).requireViewById<android.widget.TextView>(R.id.comments_count)
        // The like is tapped once, and the count then reads "Likes 1".
        firstLikes.fingerTap()
        awaitText(rows, "Likes 1")

        // Most popular puts the liked comment first.
        page.requireViewById<View>(R.id.filter_container).fingerTap()
        // Idling the main looper lets the sort dialog be shown before getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.most_popular_item)!!.fingerTap()
        // The re-sort may land after the tap returns, so this polls before asserting.
        waitFor { positionOf("First!") < positionOf("Second") }
        assertTrue(positionOf("First!") < positionOf("Second"))
        // The like count must survive the re-sort unchanged.
        assertEquals("Likes 1", (awaitText(rows, "First!").parent as View).requireViewById<android.widget.TextView>(R.id.comments_count).text.toString())

        // A reply shows under its comment.
        (awaitText(rows, "Second").parent as View).requireViewById<View>(R.id.comments_reply).fingerTap()
        comment(page, "Agreed")
        // Replies show prefixed with the author's nickname, here the one set after the first
        // comment.
        awaitText(rows, "ada: Agreed")

        // A vote for home: the user's prediction counts.
        page.requireViewById<View>(R.id.vote_1).fingerTap()
        awaitText(root, "1 predictions")
        // With a single vote cast, home holds the whole share, shown as " 100%".
        awaitText(root, " 100%")
    }

    @Test
    fun onesOwnCommentIsCopiedAndDeletedWithItsReplyThread() {
        StartHarness.startSignedIn("8030011202", 0)
        val page = openPreMatchEvent("Liverpool vs Everton")
        val rows = { page.requireViewById<RecyclerView>(R.id.event_comments) as View }
        // Each call idles the looper first, so the dialog it returns is the one the latest tap
        // opened.
        val actions = { shadowOf(android.os.Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog() }
        comment(page, "Mine to delete")
        setNickname("bea")
        (awaitText(rows, "Mine to delete").parent as View).requireViewById<View>(R.id.comments_reply).fingerTap()
        comment(page, "In the thread")
        awaitText(rows, "bea: In the thread")

        // A tap on one's comment: copy puts its text on the clipboard.
        awaitText(rows, "Mine to delete").fingerTap()
        actions().findViewById<View>(R.id.copy)!!.fingerTap()
        val clipboard = page.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("Mine to delete", clipboard!!.primaryClip!!.getItemAt(0).text.toString())

        // Delete (offered for one's own comment) takes it off with its replies.
        awaitText(rows, "Mine to delete").fingerTap()
        // Delete must be visible, since the comment belongs to the signed-in user.
        actions().findViewById<View>(R.id.delete)!!.also { assertTrue(it.isShown) }.fingerTap()
        waitFor { findText(rows(), "Mine to delete") == null }
        assertEquals(null, findText(rows(), "Mine to delete"))
        // The reply posted under the deleted comment must be gone as well.
        assertEquals(null, findText(rows(), "bea: In the thread"))
    }

    private fun comment(page: Activity, text: String) {
        page.requireViewById<EditText>(R.id.event_comment_input).setText(text)
        page.requireViewById<View>(R.id.event_comment_send).fingerTap()
    }

    companion object {
        /** Types the name into the nickname dialog on top and saves it. */
        fun setNickname(name: String): android.app.Dialog {
            // Assumes the nickname dialog is the newest dialog shown, and fails if it is not
            // showing.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<EditText>(R.id.set_nick_edit)!!.setText(name)
            dialog.findViewById<View>(R.id.save_btn)!!.fingerTap()
            return dialog
        }

        /** Opens the football pre-match list the way the app's router does and taps the match's row. */
        fun openPreMatchEvent(match: String): Activity {
            val context = ApplicationProvider.getApplicationContext<Application>()
            assertTrue(DeepLinkNavigator().open(Destination.EVENT_LIST_HOST, arrayOf(android.util.Pair("sportId", "sr:sport:1")), null))
            // The router's start is only recorded on the application shadow, so the test takes the
            // intent and launches the list itself.
            val listIntent = shadowOf(context).nextStartedActivity
            val list = StartHarness.launch(listIntent)
            (awaitText({ list.window.decorView }, match).parent as View).fingerTap()
            // The row tap records its start on the list activity, and the test checks that it
            // targets PreMatchEventActivity.
            val intent = shadowOf(list).nextStartedActivity
            assertEquals(PreMatchEventActivity::class.java.name, intent.component?.className)
            // setup().visible() carries the page through its lifecycle and attaches its views, so
            // later taps and text lookups reach them.
            return Robolectric.buildActivity(PreMatchEventActivity::class.java, intent).setup().visible().get()
        }
    }
}
