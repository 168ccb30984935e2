package com.elnetia.android.core

import com.elnetia.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CaptchaConfigTest {
    @Test
    fun mainAsksTheCaptchaSwitchAndGoesOnWithoutAProviderItHas() {
        StartHarness.server().configs.setCaptcha("initial", true, 7, "site-key-7")
        StartHarness.startToMain("elnetia://home")
        val logs = ShadowLog.getLogsForTag("SB_CAPTCHA").map { it.msg }
        // The switch is on but no provider 7 is in the app, so the initial check passes without one.
        assertTrue(logs.toString(), logs.contains("fetchCaptchaClient success captcha enable: false"))
    }
}
