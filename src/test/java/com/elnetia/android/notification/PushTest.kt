/*
 * Exercises push handling and the open-bets notification under Robolectric. deliver builds a
 * RemoteMessage straight from a Bundle and passes it to a freshly created MessageService, so the
 * tests read what the service posted from the shadow NotificationManager. A notification's content
 * intent is started through the harness to see what it opens. The work tests first check that
 * start-up left exactly one unique work under the wrapper's TAG. They then run the wrapper and
 * KeepAliveServiceWorker synchronously, in that order, before reading the notification. tearDown
 * signs out through the harness after each test.
 */
package com.elnetia.android.notification

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.testing.TestWorkerBuilder
import com.elnetia.android.firebase.MessageService
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.fingerTap
import com.elnetia.plugin.elmelio.activities.MivoRioActivity
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * A push arrives at the app's FCM service, shows a notification, and a tap opens what it points at;
 * the app's start enqueues the open-bets notification's work.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every assertion reads posted notifications through the shadow of this manager.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)

    /** The message as FCM builds it from the delivered intent's extras. */
    private fun deliver(vararg extras: Pair<String, String>) {
        val bundle = Bundle().apply { extras.forEach { putString(it.first, it.second) } }
        // Building the service runs its onCreate, and onMessageReceived is then called directly,
        // so no FCM transport is involved.
        Robolectric.buildService(MessageService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aDataPushShowsItsTextAndTappingItOpensItsLinkAfterTheGate() {
        // Results asks for an account: a signed-in user's tap opens it.
        StartHarness.startSignedIn("08031279301", 0)
        deliver("title" to "Results are in", "content" to "See how your teams did", "url" to "elnetia://results")

        // last() takes the most recent notification the shadow holds; it throws if the service
        // posted nothing.
        val shown = shadowOf(manager).allNotifications.last()
        // "android.title" and "android.text" are the Notification extras keys for the title and
        // body text.
        assertEquals("Results are in", shown.extras.getString("android.title"))
        assertEquals("See how your teams did", shown.extras.getCharSequence("android.text").toString())
        // The notification's saved intent is started as if it were tapped, and the harness's gate
        // step runs before the screen is checked.
        val screen = StartHarness.passGate(StartHarness.open(shadowOf(shown.contentIntent).savedIntent))
        assertTrue(screen.activity.toString(), screen.activity is ResultsActivity)
    }

    /** Two image pushes, one after the other, each open their own link. */
    @Test
    fun eachOfTwoImagePushesOpensItsOwnLink() {
        StartHarness.startToMain()
        deliver("content" to "Derby odds boosted", "url" to "elnetia://results", "imageUrl" to "boost.png")
        deliver("content" to "Weekend jackpot is up", "url" to "elnetia://jackpot", "imageUrl" to "jackpot.png")

        // Only notifications on the FCMPic channel count, and each one's url extra is read from
        // its content intent.
        val urls = shadowOf(manager).allNotifications.filter { it.channelId == "FCMPic" }
            .mapNotNull { shadowOf(it.contentIntent).savedIntent.getStringExtra("url") }
        // Sorting makes the check independent of posting order. If both notifications carried the
        // same url, the list would hold a duplicate and fail.
        assertEquals(listOf("elnetia://jackpot", "elnetia://results"), urls.sorted())
    }

    @Test
    fun aNotificationPushTakesTheDataTitleOverItsOwn() {
        StartHarness.startToMain()
        // The gcm.n.e flag makes RemoteMessage carry a notification payload, so both the
        // gcm.notification title and the data title are present. The asserts then show which title
        // wins.
        deliver("gcm.n.e" to "1", "gcm.notification.title" to "Weekend offer", "gcm.notification.body" to "Bet on the derby",
            "title" to "Derby day", "url" to "elnetia://results")

        val shown = shadowOf(manager).allNotifications.last()
        assertEquals("Derby day", shown.extras.getString("android.title"))
        assertEquals("Bet on the derby", shown.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun theStartEnqueuesTheOpenBetsNotificationsWorkWhichShowsIt() {
        StartHarness.startToMain()
        val work = WorkManager.getInstance(context)
        // single() fails unless exactly one work item exists under the wrapper's unique name.
        work.getWorkInfosForUniqueWork(KeepAliveServiceWorkerWrapper.TAG).get().single()
        // doWork runs on the calling thread, so each result is known when the call returns.
        fun run(worker: Class<out Worker>) = TestWorkerBuilder.from(context, worker, Executors.newSingleThreadExecutor()).build().doWork()

        // The wrapper enqueues the 3-hourly pullwork, whose run refreshes the open-bets notification.
        assertEquals(ListenableWorker.Result.success(), run(KeepAliveServiceWorkerWrapper::class.java))
        work.getWorkInfosForUniqueWork("pullwork").get().single()
        assertEquals(ListenableWorker.Result.success(), run(KeepAliveServiceWorker::class.java))
        // If nothing was posted under this id, reading channelId fails.
        assertEquals("toolbar", shadowOf(manager).getNotification(500000).channelId)
    }

    /** Signed in with an open bet, the work's notification shows the count and its tabs; its Open bets opens the open bets. */
    @Test
    fun theOpenBetsNotificationShowsTheCountAndItsOpenBetsTabOpensThem() {
        val (start, _) = StartHarness.startSignedIn("08031279302", 50_000_000)
        // The slip is booked on the server for one selection and opened from the start screen,
        // then a stake of 10 is placed.
        val slip = StartHarness.openSlip(start, StartHarness.server().betSlip.book(listOf("sr:match:1002_1__1")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        fun run(worker: Class<out Worker>) = TestWorkerBuilder.from(context, worker, Executors.newSingleThreadExecutor()).build().doWork()
        // The workers run in the same order the previous test checks: the wrapper first, then the
        // worker that refreshes the notification.
        run(KeepAliveServiceWorkerWrapper::class.java)
        run(KeepAliveServiceWorker::class.java)

        // The shade shows the collapsed and the expanded views.
        val shade = FrameLayout(start.activity)
        // Showing the shade in a dialog attaches the inflated notification views to a window over
        // the start screen.
        Dialog(start.activity).apply { setContentView(shade) }.show()
        // Each try clears the shade and inflates both layouts again, so a notification reposted
        // with a new count is picked up. A missing notification yields false and the wait
        // continues.
        StartHarness.waitFor { shadowOf(manager).getNotification(500000)?.let { n ->
            shade.removeAllViews()
            shade.addView(n.contentView.apply(start.activity, shade))
            shade.addView(n.bigContentView.apply(start.activity, shade))
            StartHarness.texts(shade).count { it == "1" } == 2 } == true }
        val words = listOf("Home", "Sports", "Today", "Live", "Results", "Open bets")
        // The collapsed view's texts come first, then the expanded view's. That gives the six
        // labels followed by the count, twice, fourteen strings in all.
        assertEquals(words + "1" + words + "1", StartHarness.texts(shade))

        val tapped = StartHarness.after(start) { shade.findViewById<android.view.View>(R.id.btn_open_bets)!!.fingerTap() }
        assertTrue(tapped.activity.toString(), tapped.activity is MivoRioActivity)
        StartHarness.awaitTexts(tapped.activity, "Open Bets (1)")
    }
}
