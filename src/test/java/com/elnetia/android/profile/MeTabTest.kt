package com.elnetia.android.profile

import app.gift.navigation.Destination
import app.me.MeFragment
import app.util.Router
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.start.StartHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The Me tab from the app's "me" link (the one the cash-out list opens): it shows the stand-in's balance. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theMeLinkOpensTheMeTabWithTheBalance() {
        val (main, _) = StartHarness.startSignedIn("8030000601", 12_345_000)
        // The link goes through the launcher, whose age gate asks again.
        val gate = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) }
        val me = StartHarness.passGate(gate)
        assertTrue(me.activity.toString(), me.activity is MainActivity)
        assertTrue((me.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content) is MeFragment)
        StartHarness.awaitText({ me.activity.window.decorView }, "₦ 1,234.50") { it.contains("1,234.50") }
    }
}
