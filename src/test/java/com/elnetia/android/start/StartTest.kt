package com.elnetia.android.start

import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import com.elnetia.android.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchShowsGuideThenMainAndLaterLaunchTakesTheDeepLink() {
        val first = StartHarness.start()
        assertTrue(first.activity is GuideActivity)
        assertTrue(first.texts().contains("Get started"))

        first.activity.findViewById<android.view.View>(R.id.guide_start)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(first.activity).nextStartedActivity.component!!.className)

        val again = StartHarness.start("elnetia://home")
        assertTrue(again.activity is MainActivity)
        assertEquals("elnetia://home", again.activity.intent.dataString)
    }
}
