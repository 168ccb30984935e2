/*
 * Checks that the Me tab's identity panel shows the tier the server has accepted, and shows a
 * higher one once the KYC page is left. Sign-in goes through the login API and the saved tokens,
 * not through the login screens.
 */
package com.elnetia.android.verify

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.user.kyc.KYCActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/**
 * KYC tiers on the international site: the Me tab's identity panel shows the tier the review has
 * accepted; it opens the KYC page, and a higher tier accepted there shows when the tab is back.
 */
@RunWith(RobolectricTestRunner::class)
class KycTierTest {
    private val server = StartHarness.server()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // Signs out first, then switches back to "ng", undoing the switch to "int" that the test
        // makes.
        StartHarness.signOut()
        CountryManager.switchCountry(app, "ng")
    }

    @Test
    fun theMeTabShowsTheTierAndTheKycPageUpgradesIt() {
        // Sets AccountHelper's static INSTANCE field to null by reflection, so no instance left
        // from an earlier test is kept.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val user = server.accounts.open("5550901", "secret-1", 100_000, "int")
        // Accepted before the app starts, so the panel's first read can show "Tier 1".
        server.verify.acceptTier(user, 1)
        val main = StartHarness.startToMain()
        CountryManager.switchCountry(main.activity, "int")
        // Runs the blocking call through StartHarness.off; the !! fails the test on an empty body.
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId,
            null, login.countryCode, login.currency, login.language, login.phoneCountryCode?.toString())

        var me = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) }
        if (me.dialog != null) me = StartHarness.passGate(me)
        // A lambda, so each wait reads the current decor view.
        val root = { me.activity.window.decorView }
        StartHarness.awaitText(root, "Tier 1")

        val kyc = StartHarness.after(me) { it.tap(R.id.identity_verification) }
        assertTrue(kyc.activity.toString(), kyc.activity is KYCActivity)
        assertTrue(shadowOf((kyc.activity as KYCActivity).findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl.endsWith("/m/kyc"))
        // The page takes the documents of tier 2 and the review accepts them.
        server.verify.acceptTier(user, 2)
        // Replays leaving the tab and coming back: the tab stops, the KYC screen is destroyed,
        // then the tab restarts and resumes. The wait below counts on the resumed tab showing tier
        // 2.
        me.controller.pause().stop()
        kyc.controller.pause().stop().destroy()
        me.controller.restart().resume()
        StartHarness.awaitText(root, "Tier 2")
    }
}
