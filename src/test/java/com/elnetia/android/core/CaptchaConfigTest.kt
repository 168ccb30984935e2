package com.elnetia.android.core

import com.elnetia.android.start.StartHarness
import com.elnetia.extensions.onErrorSafely
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.plugins.RxJavaPlugins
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

    /** A captcha call's error that arrives after its caller has gone is dropped, not thrown at the app's global handler. */
    @Test
    fun anErrorAfterTheCallerHasGoneIsDropped() {
        val undelivered = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered.add(it) }
        try {
            lateinit var emitter: SingleEmitter<Int>
            Single.create<Int> { emitter = it }.subscribe({}, {}).dispose()
            emitter.onErrorSafely(IllegalStateException("late"))
            assertTrue(undelivered.toString(), undelivered.isEmpty())
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
