package com.elnetia.android.start

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.ActivityTracker
import app.jalvedor.JalvedorHelper
import app.jalvedor.JalvedorSettings
import app.service.ApiServices
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import com.elnetia.android.home.MainActivity
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Taps the view as a finger does: lets the frame lay out, brings the view into view through its scrolling
 * parents, fails the test when it is not shown, is not enabled or not clickable, has no size or has no part inside its window, then clicks it.
 */
fun View.fingerTap(): Boolean {
    val looper = shadowOf(Looper.getMainLooper())
    looper.idleFor(java.time.Duration.ofMillis(20))
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    looper.idleFor(java.time.Duration.ofMillis(20))
    val name = if (id != View.NO_ID) runCatching { resources.getResourceEntryName(id) }.getOrDefault("$id") else javaClass.simpleName
    if (!isShown) fail("$name is not shown")
    if (!isEnabled) fail("$name is not enabled")
    if (!isClickable) fail("$name is not clickable")
    if (width <= 0 || height <= 0) fail("$name has no size (${width}x$height)")
    if (!getGlobalVisibleRect(Rect())) fail("$name lies outside its window")
    return performClick()
}

/** Touches the view as a finger does (a press and a lift at its corner), for views that act on the touch itself, as the keyboard fields do. */
fun View.fingerTouch() {
    val t = android.os.SystemClock.uptimeMillis()
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
}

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
        System.setProperty("elnetia.api.socket", s.gameSocketUrl())
        System.setProperty("elnetia.analytics.base", s.baseUrl() + "/analytics")
        System.setProperty("elnetia.soccer.base", s.baseUrl() + "/soccer")
        System.setProperty("elnetia.fantasy.base", s.baseUrl())
        System.setProperty("elnetia.gamechat.base", s.baseUrl())
        System.setProperty("elnetia.gamechat.socket", s.games.chat.socketUrl())
        System.setProperty("elnetia.gif.base", s.baseUrl() + "/gifs")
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

        /** Taps the view with the id. */
        fun tap(id: Int) {
            activity.findViewById<View>(id)!!.fingerTap()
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

    /** Starts the activity the intent names (as a tapped notification does) and follows what it starts. */
    fun open(intent: Intent): Screen {
        server()
        return follow(build(intent))
    }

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

    /** Idles the main thread until a shown TextView under the view matches (each() runs first each round), or fails after 20 s. */
    fun awaitText(root: () -> View, text: String, each: () -> Unit = {}, match: (String) -> Boolean = { it == text }): TextView {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            each()
            idle()
            findText(root(), match)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no \"$text\" shown")
    }

    /** Runs the main thread (its frames too) until the condition holds, at most 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** A games gift sheet's Use, then Apply, by finger, once the sheet (its view, null until it is made) shows its Use. */
    fun applyGift(sheet: () -> View?) {
        waitFor { sheet()?.findViewById<View>(R.id.gift_use_button)?.isShown == true }
        sheet()!!.findViewById<View>(R.id.gift_use_button)!!.fingerTap()
        waitFor { find(sheet()!!) { it.id == R.id.gift_apply_button } != null }
        find(sheet()!!) { it.id == R.id.gift_apply_button }!!.fingerTap()
    }

    /** The first shown view under [v] that passes the test. */
    fun find(v: View, test: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The first shown TextView under [v] whose text matches. */
    fun findText(v: View, match: (String) -> Boolean): TextView? =
        find(v) { it is TextView && match(it.text.toString()) } as TextView?

    /** The first shown TextView under [v] that reads the text. */
    fun findText(v: View, text: String): TextView? = findText(v) { it == text }

    /** In the games lobby, taps the image of the game's tile (the card under its shown name), then follows what it starts. */
    fun tapGame(lobby: Screen, game: String): Screen = after(lobby) {
        var card: View = findText(lobby.activity.window.decorView, game)!!
        while (card.id != R.id.layout) card = card.parent as View
        card.findViewById<View>(R.id.game_iv)!!.fingerTap()
    }

    /** Waits for a shown text under the view, then taps the view that takes the tap (the text's row). */
    fun tapText(root: View, text: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            var view: View? = findText(root, text)
            while (view != null && !view.isClickable && view.parent is View) view = view.parent as View
            if (view != null) {
                view.fingerTap()
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                return
            }
            Thread.sleep(50)
        }
        throw AssertionError("no '$text' in " + texts(root))
    }

    /** Touches the slip's stake field (its touch opens the stake keyboard), waits for the keyboard and sets the amount. */
    fun enterStake(slip: Screen, amount: String) {
        val field = slip.activity.findViewById<android.widget.EditText>(R.id.edit_text)!!
        field.fingerTouch()
        waitFor { slip.activity.findViewById<View>(R.id.done)!!.isShown }
        field.setText(amount)
    }

    /** Builds and shows the activity the intent resolves to, as the system starts it. */
    fun launch(intent: Intent): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.resolveActivity(app.packageManager).className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    /** Runs the block off the main thread (the app takes no network call on it) and returns its result. */
    fun <T> off(block: () -> T): T = offMain.submit(block).get()

    private val offMain = Executors.newSingleThreadExecutor()

    /** Answers the age gate's question Yes on its AlertDialog (once it shows: on a busy machine it may come after the start settled; an earlier test's screen may show a dialog of another kind meanwhile), then follows what it starts. */
    fun passGate(gate: Screen): Screen {
        val dialog = { (gate.dialog as? AlertDialog)?.takeIf { it.isShowing } ?: ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog? }
        waitFor { dialog() != null }
        return after(gate) { dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).fingerTap() }
    }

    /**
     * Launches the app (with the link, if any) past the age gate and, on a first launch, the guide
     * to Main, then drops the record of what the start launched, so a test sees only what it opens.
     * Glide starts afresh (no cached image), so an image is loaded and delivered on the main thread
     * (on the JVM, Retrofit answers enqueued calls on OkHttp's thread, where a cache hit would deliver it).
     * An earlier test's activities live on, so their image requests end first: one still waiting for its
     * view's size would otherwise start on the torn-down Glide's stopped executors.
     */
    fun startToMain(link: String? = null): Screen {
        val glide = Glide.get(ApplicationProvider.getApplicationContext())
        @Suppress("UNCHECKED_CAST")
        val managers = Glide::class.java.getDeclaredField("managers").apply { isAccessible = true }.get(glide) as List<RequestManager>
        managers.toList().forEach { it.onDestroy() }
        Glide.tearDown()
        var main = passGate(start(link))
        if (main.activity is GuideActivity) main = after(main) { it.activity.findViewById<View>(R.id.guide_start)!!.fingerTap() }
        assertTrue(main.activity is MainActivity)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        while (app.nextStartedActivity != null) Unit
        return main
    }

    /**
     * Starts the app with an empty slip past the age gate (and the guide) to Main, and signs a new
     * account with the given balance (in 1/10000) in.
     */
    fun startSignedIn(phone: String, balance: Long): Pair<Screen, stubserver.Accounts.Account> {
        // Robolectric keeps statics between tests: drop the helper an earlier test's App made.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        JalvedorSettings.clearSelections()
        val user = server().accounts.open(phone, "secret-1", balance, "ng")
        val start = startToMain()
        val login = off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId)
        return start to user
    }

    /** Signs out and empties the slip, so a later test starts signed out, as after SessionTest. */
    fun signOut() {
        AccountHelper.getInstance().logout()
        JalvedorSettings.clearSelections()
    }

    /** Loads a booking code the way the slip's load-code entry does; the slip opens with its selections. */
    fun openSlip(from: Screen, code: String): Screen {
        val slip = after(from) { JalvedorHelper.openBookingCode(code) }
        assertTrue(slip.activity is JalvedorActivity)
        return slip
    }

    /** Signed out, the log-in screen that Results (a screen that needs an account) asks for, shown. */
    private fun loginAskedByResults(): Activity {
        val system = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertTrue(app.gift.navigation.DeepLinkNavigator().open(app.gift.navigation.Destination.RESULTS, null, null))
        assertTrue(launch(system.nextStartedActivity) is com.elnetia.plugin.elmelio.activities.ResultsActivity)
        waitFor { system.peekNextStartedActivity() != null }
        return launch(system.nextStartedActivity)
    }

    /**
     * The app started to Main afresh (no account helper left by an earlier test) and switched to the international site.
     * The log-in's AccountChangeNotifier is a process-wide singleton that joins the account helper it first meets
     * only while no screen is registered: the screens an earlier test left registered belong to that test's helper.
     */
    fun startInternational(): Screen {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ReflectionHelpers.getField<MutableSet<Any>>(notifier.AccountChangeNotifier.getInstance(), "listeners").clear()
        val main = startToMain()
        app.country.CountryManager.switchCountry(main.activity, "int")
        return main
    }

    /** On the international site, with the account registered, the e-mail log-in Results asks for, its e-mail field shown. */
    fun openInternationalLogin(email: String, password: String): Activity {
        server().accounts.open(email, password, 0, "int")
        startInternational()
        val login = loginAskedByResults()
        assertTrue(login is com.elnetia.android.account.international.INTAuthActivity)
        waitFor { login.findViewById<android.widget.EditText>(R.id.email) != null }
        return login
    }

    /** With the phone account registered, its number sent from the forgot-password link of the log-in Results asks for, up to the OTP channel list. */
    fun forgotPasswordToOtpChannels(phone: String, password: String): Pair<Activity, stubserver.Accounts.Account> {
        val user = server().accounts.open(phone, password, 0, "ng")
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        startToMain()
        val auth = loginAskedByResults()
        assertTrue(auth is com.elnetia.android.auth.AuthActivity)
        val shown = { (auth as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) }
        auth.findViewById<View>(R.id.forgot_password)!!.fingerTap()
        waitFor { shown() is com.elnetia.android.account.FindAccountFragment }
        auth.findViewById<com.dorrimex.android.common_ui.widgets.ClearEditText>(R.id.mobile)!!.setText(user.username)
        auth.findViewById<View>(R.id.log_in)!!.fingerTap()
        waitFor { shown() is com.elnetia.feature.otp.OtpMethodSelectorFragment }
        return auth to user
    }

    /** Runs a person's action on the screen (a tap), then follows what it starts. */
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
        trackActivities(ApplicationProvider.getApplicationContext())
        siteAtTheStandIn(ApplicationProvider.getApplicationContext())
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().visible()
    }

    /**
     * The app's ActivityTracker is a process-wide singleton that registers with the Application it
     * first meets; each test has an Application of its own (a new process on a phone), so the one
     * made by an earlier test is registered with this test's Application as well.
     */
    private fun trackActivities(application: android.app.Application) {
        val tracker = ReflectionHelpers.getStaticField<ActivityTracker?>(ActivityTracker::class.java, "instance")
        val callbacks = ReflectionHelpers.getField<List<Any>>(application, "mActivityLifecycleCallbacks")
        if (tracker != null && synchronized(callbacks) { tracker !in callbacks }) application.registerActivityLifecycleCallbacks(tracker)
    }

    /**
     * The app's own web site (WebViewActivity's filter: https www.app.example) is the stand-in here, where
     * elnetia.api.base points the app: its pages' paths are taken on the stand-in's scheme and host as well.
     */
    private fun siteAtTheStandIn(application: android.app.Application) {
        val web = ComponentName(application, WebViewActivity::class.java)
        val packages = shadowOf(application.packageManager)
        val base = Uri.parse(server().baseUrl())
        val filters = packages.getIntentFiltersForActivity(web)
        if (filters.any { it.hasDataScheme(base.scheme) }) return
        packages.addIntentFilterForActivity(web, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(base.scheme)
            addDataAuthority(base.host, null)
            filters.first().pathsIterator()?.forEach { addDataPath(it.path, it.type) }
        })
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
