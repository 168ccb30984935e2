package com.elnetia.android.virtuals

import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.elmelio.activities.VirtualsLobbyActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The virtual sports lobby (route "virtual") lists its games with the players online. */
@RunWith(RobolectricTestRunner::class)
class VirtualsLobbyTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theLobbyListsItsGamesWithThePlayersSignedInToThem() {
        val (main, user) = StartHarness.startSignedIn("8030002601", 1_000_000)
        // Players of earlier tests on the same stand-in may still hold their tokens.
        val before = StartHarness.off { ApiServices.virtualApiService.getOnlineCounts().execute().body()!!.data["instant_virtuals"].asInt }
        // Another session of the account signs in to Instant Virtuals with its main token.
        val status = StartHarness.off {
            val token = ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!!.data.accessToken!!
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/iwqk/auth/exchange")
                .header("x-auth-token", token).build()).execute().use { it.code }
        }
        assertEquals(200, status)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        assertTrue(lobby.activity.toString(), lobby.activity is VirtualsLobbyActivity)
        awaitText({ lobby.activity.window.decorView }, "Instant Virtuals")
        awaitText({ lobby.activity.window.decorView }, "Online players ${before + 1}")
    }
}
