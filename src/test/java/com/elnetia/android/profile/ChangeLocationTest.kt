package com.elnetia.android.profile

import app.gift.navigation.Destination
import app.favorites.ToastUtils2
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.user.ChangeLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The profile's location row opens the list of states; the chosen state is kept by the account. */
@RunWith(RobolectricTestRunner::class)
class ChangeLocationTest {
    @After
    fun tearDown() {
        StartHarness.signOut()
        // ToastUtils2 keeps its toasts by text: a later test's "Succeeded" would reuse this app's toast.
        (ToastUtils2::class.java.getDeclaredField("toastCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun theChosenStateIsSaved() {
        val (main, user) = StartHarness.startSignedIn("8030000605", 0)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        StartHarness.waitFor { profile.activity.findViewById<android.view.View>(R.id.location)?.isShown == true }
        val page = StartHarness.after(profile) { it.tap(R.id.location) }
        assertTrue(page.activity.toString(), page.activity is ChangeLocationActivity)
        val root = page.activity.window.decorView
        StartHarness.tapText(root, "Lagos")
        StartHarness.waitFor { page.activity.isFinishing }
        assertEquals("Lagos", user.info["state"])
    }
}
