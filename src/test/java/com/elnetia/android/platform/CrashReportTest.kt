/*
 * Checks that an exception nobody catches, thrown on a plain thread while the main screen is up,
 * opens CrashReportActivity. Its stack trace text must start with the exception and its message
 * and must name this test class.
 */
package com.elnetia.android.platform

import com.elnetia.android.crash.CrashReportActivity
import com.elnetia.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An exception nothing catches, on one of the app's threads, opens the crash report with its stack trace. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @Test
    fun anUncaughtExceptionOpensTheCrashReportWithItsStackTrace() {
        val main = StartHarness.startToMain()
        // join waits for the thread to die, so its uncaught exception is raised before after()
        // picks up the next activity.
        val report = StartHarness.after(main) {
            Thread({ throw IllegalStateException("odds feed closed") }, "feed").apply { start(); join() }
        }
        assertTrue(report.activity.toString(), report.activity is CrashReportActivity)
        StartHarness.awaitText({ report.activity.window.decorView }, "stack trace") {
            it.startsWith("java.lang.IllegalStateException: odds feed closed") && it.contains("CrashReportTest")
        }
    }
}
