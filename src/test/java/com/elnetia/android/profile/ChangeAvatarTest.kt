package com.elnetia.android.profile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.user.avatar.ChangeAvatarActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/** The profile's avatar and nickname section opens the avatar gallery; the chosen avatar is saved to the account. */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarTest {
    @After
    fun tearDown() = StartHarness.signOut()

    private fun touch(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width / 2f, v.height / 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theChosenAvatarIsSaved() {
        StartHarness.server().configs.set("common", "application", "default_avatars", """[{"url":"a1.png"},{"url":"a2.png"}]""")
        val (main, user) = StartHarness.startSignedIn("8030000604", 0)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        val social = { profile.activity.findViewById<View>(R.id.my_social) }
        StartHarness.waitFor { social()?.let { it.isShown && it.height > 0 } == true }
        val gallery = StartHarness.after(profile) { touch(social()!!) }
        assertTrue(gallery.activity.toString(), gallery.activity is ChangeAvatarActivity)
        val grid = gallery.activity.findViewById<RecyclerView>(R.id.avatar_grid)!!
        StartHarness.waitFor { grid.childCount == 2 }
        grid.getChildAt(1).findViewById<View>(R.id.avatar_circle)!!.performClick()
        gallery.tap(R.id.save_btn)
        StartHarness.waitFor { gallery.activity.isFinishing }
        assertEquals(gallery.activity.getString(R.string.my_account__avatar_saved), ShadowToast.getTextOfLatestToast())
        assertEquals("a2.png", user.info["avatar"])
    }
}
