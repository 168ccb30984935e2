package com.elnetia.android.start

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.JalvedorSettings
import app.service.ApiServices
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import com.elnetia.android.home.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Starts the app the way a phone does: the manifest's launcher intent (with an optional deep link
 * in the app's own scheme as its data), then follows each activity that the current one starts
 * until a screen stays. Used by the start command (LaunchApp) and by the start tests.
 */
object StartHarness {
    private var server: StubServer? = null

    /** Starts the backend stand-in once per JVM and points the app's API base at it. */
    fun server(): StubServer {
        val s = server ?: StubServer.start(0).also { server = it }
        System.setProperty("elnetia.api.base", s.baseUrl())
        System.setProperty("elnetia.push.base", s.pushBaseUrl())
        return s
    }

    class Screen(val controller: ActivityController<out Activity>, val dialog: Dialog?) {
        val activity: Activity get() = controller.get()

        /** The texts a person sees: the shown TextViews of the activity, then of the dialog on top. */
        fun texts(): List<String> {
            val out = ArrayList<String>()
            collect(activity.window.decorView, out)
            dialog?.window?.decorView?.let { collect(it, out) }
            return out
        }

        fun screenshot(file: File): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            dialog?.window?.decorView?.let { d ->
                canvas.save()
                canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
                d.draw(canvas)
                canvas.restore()
            }
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }

        private fun collect(v: View, out: MutableList<String>) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
        }
    }

    fun launchIntent(link: String?): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        if (!link.isNullOrBlank()) intent.data = Uri.parse(link)
        return intent
    }

    /** Launches and follows started activities until one stays; waits on the app's real threads. */
    fun start(link: String? = null): Screen {
        server()
        return follow(build(launchIntent(link)))
    }

    /** Runs a person's action on the screen (a tap), then follows what it starts. */
    /** The shown texts under the view, in order. */
    fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v.isShown && v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v.isShown && v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** Lets the app's callbacks run until the screen shows all the texts (or 20 s pass); the texts shown. */
    fun awaitTexts(activity: Activity, vararg wanted: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // A frame's time passes, so the screen lays out what arrived.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val shown = texts(activity.window.decorView)
            if (shown.containsAll(wanted.toList()) || System.currentTimeMillis() > deadline) return shown
            Thread.sleep(50)
        }
    }

    /**
     * Starts the app with an empty slip past the age gate (and the guide) to Main, and signs a new
     * account with the given balance (in 1/10000) in.
     */
    fun startSignedIn(phone: String, balance: Long): Pair<Screen, stubserver.Accounts.Account> {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        JalvedorSettings.clearSelections()
        val user = server().accounts.open(phone, "secret-1", balance, "ng")
        var start = after(start()) {
            (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        if (start.activity is GuideActivity) {
            start = after(start) { it.activity.findViewById<View>(R.id.guide_start)!!.performClick() }
        }
        assertTrue(start.activity is MainActivity)
        val login = Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable {
            ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!!
        }).get().data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId)
        return start to user
    }

    fun after(screen: Screen, action: (Screen) -> Unit): Screen {
        action(screen)
        return follow(screen.controller)
    }

    private fun follow(start: ActivityController<out Activity>, settleMillis: Long = 1500, maxMillis: Long = 20000): Screen {
        var controller = start
        val deadline = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        // As on a phone, a finished activity is destroyed after the next one shows, not at once.
        val finished = ArrayList<ActivityController<out Activity>>()
        while (System.currentTimeMillis() < deadline) {
            idle()
            val next = shadowOf(controller.get()).nextStartedActivity
            if (next != null) {
                if (controller.get().isFinishing) finished.add(controller)
                controller = build(next)
                quietSince = System.currentTimeMillis()
                continue
            }
            if (System.currentTimeMillis() - quietSince > settleMillis) break
            Thread.sleep(50)
        }
        finished.forEach { it.pause().stop().destroy() }
        idle()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return Screen(controller, dialog)
    }

    private fun build(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().visible()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
