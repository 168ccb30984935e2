package com.elnetia.android.platform

import analytics.store.AnalyticsEventStore
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.elnetia.android.App
import com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.off
import com.google.gson.JsonParser
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Runs in a Robolectric sandbox of its own (one per configuration): the analytics its remote config
 * turns on, their Room store and WorkManager stay in it, and the other tests keep analytics off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["analytics"])
class AnalyticsUploadTest {
    companion object {
        private val config = mapOf("enable_sporty_analytics" to "true", "sporty_analytics_log_event_expired_hours" to "24")

        @JvmStatic
        @BeforeClass
        fun serveConfig() = config.forEach { (k, v) -> System.setProperty("remoteconfig.$k", v) }

        @JvmStatic
        @AfterClass
        fun dropConfig() = config.keys.forEach { System.clearProperty("remoteconfig.$it") }
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun leaveNothing() {
        StartHarness.signOut()
        WorkManager.getInstance(app).cancelAllWork().result.get()
        off { AnalyticsEventStore.deleteEvents(Long.MAX_VALUE) }
    }

    @Test
    fun eventsRecordedSinceTheStartAreUploadedInABatchByTheWorker() {
        val server = StartHarness.server()
        val (main, _) = StartHarness.startSignedIn("8030002101", 1_000_000)
        // App's start turned analytics on: the one-time upload waits in WorkManager.
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_name_one_time_data_upload_worker").get()
        assertEquals(WorkInfo.State.ENQUEUED, queued.single().state)

        // The server ends the session: the gifts page's call is refused (401), which the app records.
        server.accounts.revokeSessions()
        StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        val recorded = { off { AnalyticsEventStore.loadEvents(100) }.map { JsonParser.parseString(it.data).asJsonObject } }
        StartHarness.waitFor { recorded().any { it["http_code"].asInt == 401 } }
        val events = recorded()
        assertTrue(events.toString(), events.any { it["http_code"].asInt == 401 && it["event_type"].asString == "SERVER" })

        // The worker, built through the factory App gives WorkManager, uploads them and empties the store.
        val worker = TestWorkerBuilder.from(app, SportyAnalyticsDataUploadWorker::class.java, Executors.newSingleThreadExecutor())
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()
        assertEquals(ListenableWorker.Result.success(), off { worker.doWork() })
        val batch = server.analytics.batches().single()
        assertEquals(events, batch.toList())
        assertTrue(off { AnalyticsEventStore.loadEvents(100) }.isEmpty())
    }
}
