package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.country.CountryOption
import app.country.InternationalCountry
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.account.international.INTAuthActivity
import com.elnetia.android.activity.ChangeRegionActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.ntespm.socket.SocketPushManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Changing the region on the international site: the chosen one is kept over the relaunch and ticked in the list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class ChangeRegionTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    /** Back on the Nigerian site, with the socket push (which the relaunch moved to the international site) on it again, as Main opens it. */
    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(ApplicationProvider.getApplicationContext(), "ng")
        SocketPushManager.getInstance().init(CountryManager.getCountryIdFor("ng"), "", "")
    }

    /** From the international log-in (opened by a screen that needs an account), its change-region link. */
    private fun openRegions(): Activity {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = StartHarness.startToMain()
        CountryManager.switchCountry(main.activity, "int")
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        launch(app.nextStartedActivity)
        waitFor { app.peekNextStartedActivity() != null }
        val login = launch(app.nextStartedActivity)
        assertTrue(login is INTAuthActivity)
        waitFor { login.findViewById<TextView>(R.id.change_region) != null }
        login.findViewById<TextView>(R.id.change_region)!!.fingerTap()
        val regions = launch(app.nextStartedActivity)
        assertTrue(regions is ChangeRegionActivity)
        return regions
    }

    private fun Activity.region(text: String): TextView = StartHarness.findText(window.decorView) { it.trim() == text }!!

    @Test
    fun aChosenRegionIsKeptOverTheRelaunchAndTickedInTheList() {
        var regions = openRegions()
        assertNotNull(regions.region("International").compoundDrawables[2])
        assertNull(regions.region("BRL").compoundDrawables[2])

        // Choosing BRL logs out, wipes local data and, after its wait, relaunches the app on the international site.
        // As on a phone, the wait passes in real time too, so the reset running beside it ends first.
        regions.region("BRL").fingerTap()
        val deadline = System.currentTimeMillis() + 20_000
        while (!regions.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(regions.isFinishing)
        val relaunch = app.nextStartedActivity
        assertEquals(regions.packageManager.getLaunchIntentForPackage(regions.packageName)!!.component, relaunch.component)
        assertEquals("int", CountryManager.getCountryCode())
        assertEquals(CountryOption.BRAZIL, (CountryManager.getCurrentConfig() as InternationalCountry).getCurrentCountry())

        regions = openRegions()
        assertNotNull(regions.region("BRL").compoundDrawables[2])
        assertNull(regions.region("International").compoundDrawables[2])
    }
}
