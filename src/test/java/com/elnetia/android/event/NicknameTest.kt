/*
 * Checks that the comment flow of a pre-match event asks for a nickname and refuses one another
 * account already holds. commentAs signs in, types a comment, taps send, answers the nickname
 * dialog through CommentsTest.setNickname and waits for the comment to show in the list. The test
 * runs it for the first account, signs out, then repeats those steps by hand for a second account
 * so it can inspect the dialog after the clash.
 */
package com.elnetia.android.event

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Set a nickname: a user without one is asked for it when commenting; a name another user has is refused. */
@RunWith(RobolectricTestRunner::class)
class NicknameTest {

    @After
    fun tearDown() = StartHarness.signOut()

    /**
     * Returns the nickname dialog so a caller can still inspect it once the comment has posted.
     */
    private fun commentAs(phone: String, nickname: String, text: String): android.app.Dialog {
        StartHarness.startSignedIn(phone, 0)
        val page = CommentsTest.openPreMatchEvent("Liverpool vs Everton")
        page.requireViewById<EditText>(R.id.event_comment_input).setText(text)
        page.requireViewById<View>(R.id.event_comment_send).fingerTap()
        val dialog = CommentsTest.setNickname(nickname)
        // Passing a lambda re-reads the list on each poll, so a rebuilt view is still found.
        awaitText({ page.requireViewById<RecyclerView>(R.id.event_comments) }, text)
        return dialog
    }

    @Test
    fun aNicknameIsSetWhenFirstCommentingAndAnotherUsersNameIsRefused() {
        commentAs("8030011301", "kofi", "Liverpool to win")
        assertEquals("kofi", AccountHelper.getInstance().getLastNickName())
        // The second account below needs its own session, so the first one must end here.
        StartHarness.signOut()

        // A second user asks for the same name: the dialog stays with the stand-in's refusal.
        StartHarness.startSignedIn("8030011302", 0)
        val page = CommentsTest.openPreMatchEvent("Liverpool vs Everton")
        page.requireViewById<EditText>(R.id.event_comment_input).setText("Everton all day")
        page.requireViewById<View>(R.id.event_comment_send).fingerTap()
        // Upper case: a name differing from "kofi" only in case still counts as taken.
        val dialog = CommentsTest.setNickname("KOFI")
        val hint = dialog.findViewById<TextView>(R.id.hint_tv)!!
        // The refusal arrives after the save request returns, so reading the hint before this
        // would see empty text.
        waitFor { hint.text.isNotEmpty() }
        assertEquals("Username was taken", hint.text.toString())
        // A refused name must leave the dialog open for another try.
        assertTrue(dialog.isShowing)

        // Another name is taken and the comment goes out under it.
        dialog.findViewById<EditText>(R.id.set_nick_edit)!!.setText("ama")
        dialog.findViewById<View>(R.id.save_btn)!!.fingerTap()
        val rows = { page.requireViewById<RecyclerView>(R.id.event_comments) as View }
        awaitText(rows, "Everton all day")
        awaitText(rows, "ama")
        // The account now holds "ama", not the refused name.
        assertEquals("ama", AccountHelper.getInstance().getLastNickName())
    }
}
