package com.elnetia.android.profile

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.feature.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The Me tab's account header opens the profile of the signed-in person. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theAccountHeaderOpensTheProfile() {
        val (main, user) = StartHarness.startSignedIn("8030000603", 10_000)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        assertTrue(profile.activity.toString(), profile.activity is ProfileActivity)
        StartHarness.awaitText({ profile.activity.window.decorView }, user.username) { it.contains("8030000603") }
    }
}
