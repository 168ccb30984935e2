/*
 * Checks two cache-clearing workers. Each is built with WorkManager's TestListenableWorkerBuilder
 * and with the WorkerFactory from App's WorkManager configuration, the same way WorkManager builds
 * them in the app. The event test confirms that the start enqueued the unique event-cache work and
 * lets the event page cache a match. It then runs EventWorker and reopens the page while the
 * server's monitor is held, so only cached data could appear. The API test fills one worker's
 * GiftRepository through reflection, runs a second worker, and checks both the empty store and the
 * logged count. tearDown waits for all work to be cancelled, so a unique-work query in the next
 * test sees no leftovers.
 */
package com.elnetia.android.platform

import com.elnetia.android.start.fingerTap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.findText
import com.elnetia.android.start.StartHarness.off
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.event.EventActivity
import com.elnetia.plugin.event.worker.EventWorker
import com.elnetia.work.worker.ElneTiaAPICacheWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import repository.cache.GiftRepository
import java.time.Duration

/** The cache workers the app's start schedules, run by WorkManager's test helpers through the app's WorkerFactory. */
@RunWith(RobolectricTestRunner::class)
class CacheWorkersTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        WorkManager.getInstance(app).cancelAllWork().result.get()
    }

    @Test
    fun theEventCacheWorkScheduledAtTheStartClearsTheEventsTheEventPageCached() {
        val server = StartHarness.server()
        val (main, _) = StartHarness.startSignedIn("8030021101", 0)
        // single() fails if the start enqueued this unique work zero times or more than once.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("clean cached event work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // The event page caches the match it shows.
        val home = server.home.featuredTabNames()[0].split(" vs ")[0]
        // The first featured tab's name has the form "Home vs Away", and its home side is the text
        // awaited on the main screen.
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        // The pager's child is its internal RecyclerView, and the holder at currentItem is the
        // page on screen. Tapping it opens the match in EventActivity.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = StartHarness.after(main) { page.fingerTap() }
        // getEvent is null until the page's data arrives; the event is kept so its home team name
        // can be checked later.
        val event = (match.activity as EventActivity).let { p -> waitFor { p.getEvent() != null }; p.getEvent()!! }
        awaitText({ match.activity.window.decorView }, "1X2")
        // The page is destroyed before the worker runs, so the later launch builds a fresh one.
        match.controller.pause().stop().destroy()

        val worker = TestListenableWorkerBuilder.from(app, EventWorker::class.java)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()
        // startWork returns a future, which is awaited through StartHarness.off and must report
        // success.
        assertEquals(ListenableWorker.Result.success(), off { worker.startWork().get() })

        // Opened again while the stand-in holds every request: nothing cached is left to show.
        synchronized(server) {
            // Inside this block the server answers nothing, so the home team name could only come
            // from the cache EventWorker cleared. Two seconds of idle main looper give any cached
            // page time to render.
            val again = StartHarness.launch(match.activity.intent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNull(findText(again.window.decorView, event.homeTeamName))
        }
    }

    @Test
    fun theApiCacheWorkerClearsTheAppsCachedResponsesAndReportsHowManyThereWere() {
        StartHarness.startToMain()
        val factory = app.workManagerConfiguration.workerFactory
        // worker() builds a new instance on each call: the repository is read from one worker, and
        // the clearing is done by another.
        fun worker() = TestListenableWorkerBuilder.from(app, ElneTiaAPICacheWorker::class.java).setWorkerFactory(factory).build()

        // Two responses in the app's cache, stored through one worker's repository; another worker clears them.
        @Suppress("UNCHECKED_CAST")
        val cache = ElneTiaAPICacheWorker::class.java.getDeclaredField("repository")
            .apply { isAccessible = true }.get(worker()) as GiftRepository<Any>
        // insert is a suspending call, so it runs inside runBlocking. The two entries, each keyed
        // by path and method, are what the report must count.
        runBlocking {
            cache.insert("common/config/versionInfo/android", "GET", mapOf("version" to "1.21.50"))
            cache.insert("promotion/v1/gifts", "GET", listOf(1, 2))
        }
        assertEquals(ListenableWorker.Result.success(), off { worker().startWork().get() })

        // The count is zero after the second worker runs, even though the entries were stored
        // through the first worker's repository.
        assertEquals(0, runBlocking { cache.count() })
        // Robolectric captures log output under the SB_REPORT tag; last picks the newest clean
        // message, which must report both inserted entries.
        val report = ShadowLog.getLogsForTag("SB_REPORT").map { it.msg }.last { "clean elneTia API cache" in it }
        assertTrue(report, "ElneTia API count=2" in report)
    }
}
