package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/**
 * The profile's avatar and nickname section opens the avatar gallery; the chosen avatar is saved to the account, ticked
 * when the gallery opens again, and shown on the Me tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeAvatarTest {
    @After
    fun tearDown() = StartHarness.signOut()

    private fun touch(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width / 2f, v.height / 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The profile from the Me tab, once loaded, and the gallery its avatar and nickname section opens. */
    private fun openGallery(me: StartHarness.Screen): Pair<StartHarness.Screen, StartHarness.Screen> {
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        val social = { profile.activity.findViewById<View>(R.id.my_social) }
        StartHarness.waitFor { social()?.let { it.isShown && it.height > 0 } == true }
        val gallery = StartHarness.after(profile) { touch(social()!!) }
        assertTrue(gallery.activity.toString(), gallery.activity is ChangeAvatarActivity)
        return profile to gallery
    }

    @Test
    fun theChosenAvatarIsSaved() {
        StartHarness.server().configs.set("common", "application", "default_avatars", """[{"url":"a1.png"},{"url":"a2.png"}]""")
        val (main, user) = StartHarness.startSignedIn("8030000604", 0)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val (profile, gallery) = openGallery(me)
        val grid = gallery.activity.findViewById<RecyclerView>(R.id.avatar_grid)!!
        StartHarness.waitFor { grid.childCount == 2 }
        grid.getChildAt(1).findViewById<View>(R.id.avatar_circle)!!.fingerTap()
        assertTrue(StartHarness.texts(gallery.activity.findViewById(R.id.save_btn)!!).contains("Save"))
        gallery.tap(R.id.save_btn)
        StartHarness.waitFor { gallery.activity.isFinishing }
        assertEquals(gallery.activity.getString(R.string.my_account__avatar_saved), ShadowToast.getTextOfLatestToast())
        assertEquals("a2.png", user.info["avatar"])

        // The profile opened again, its gallery opens with the saved avatar ticked.
        profile.controller.pause().stop().destroy()
        val (again, reopened) = openGallery(me)
        val cells = reopened.activity.findViewById<RecyclerView>(R.id.avatar_grid)!!
        StartHarness.waitFor { cells.childCount == 2 }
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { cells.getChildAt(it).findViewById<View>(R.id.tick_avatar)!!.visibility })
        val tick = cells.getChildAt(1).findViewById<View>(R.id.tick_avatar)!!
        assertTrue("${tick.width}x${tick.height}", tick.isShown && tick.width > 0 && tick.height > 0)
        reopened.controller.pause().stop().destroy()
        again.controller.pause().stop().destroy()

        // Back on the Me tab, its avatar shows the saved picture (the stand-in draws each in a colour of its path).
        me.controller.pause().resume()
        val avatar = me.activity.findViewById<ImageView>(R.id.avatar)!!
        val colour = 0xFF000000.toInt() or ("a2.png".hashCode() and 0xFFFFFF)
        StartHarness.waitFor { centre(avatar) == colour }
        assertEquals(Integer.toHexString(colour), Integer.toHexString(centre(avatar)))
    }

    /** The colour at the centre of the view as drawn. */
    private fun centre(v: View): Int {
        if (v.width == 0 || v.height == 0) return 0
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap.getPixel(v.width / 2, v.height / 2)
    }
}
