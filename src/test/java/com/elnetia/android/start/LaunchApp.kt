package com.elnetia.android.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): not a test. Launches the app from its launcher intent, follows
 * it to the first screen that stays, prints that screen's visible texts and writes a screenshot.
 * -Dstart.link=<deep link in the app's own scheme> is passed on the launch intent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() && !it.startsWith("\${") }
        val screen = StartHarness.start(link)
        val out = File(System.getProperty("start.out") ?: "target/start", "screen.png")
        println("== screen: ${screen.activity.javaClass.name}" + (screen.dialog?.let { " + dialog" } ?: ""))
        screen.texts().forEach { println("  $it") }
        println("== screenshot: ${screen.screenshot(out).absolutePath}")
    }
}
