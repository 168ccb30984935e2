/*
 * Gates event and error logging on remote config flags, passes accepted events through one shared
 * flow into a local event store, and schedules upload work as the app moves between foreground and
 * background. init() must run first: it loads the path filters, then, when allowed, enqueues an
 * upload, registers for app lifecycle callbacks and starts the single collector that saves each
 * event. The filters are built from remote config JSON with the current country code prefixed, and
 * are read by isErrorLogPath and shouldLogBizCodeError.
 */
package app.analytics3

import android.app.Activity
import analytics.LogEventUploader
import analytics.worker.AnalyticsWorkerManager
import app.analytics.BaseEvent
import app.jalvedor.ActivityTracker
import app.country.CountryManager
import app.util.ServiceLocator
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

@Suppress("unused")
object SportyAnalytics : ActivityTracker.Listener {

    private const val TAG = "SB_SPORTY_ANALYTICS"

    private val repo by lazy { LogEventUploader }
    private val scope = CoroutineScope(Dispatchers.Default)
    private var initialized = false

    /**
     * The filter loads run on every call, before the initialized check, so a later call can still
     * fill lists that came back empty. initialized is set only after every step succeeds, so an
     * exception leaves it false and the next call retries.
     */
    fun init() {
        loadElkFilter()
        loadIgnoreBizCodeRules()

        if (initialized) {
            Logger.tag(TAG).info("SportyAnalytics was initialized")
            return
        }

        if (!canInitialize()) {
            Logger.tag(TAG).info("SportyAnalytics is disabled")
            return
        }

        try {
            AnalyticsWorkerManager.enqueueDataUploadWorker(true)
            ActivityTracker.getInstance().register(this)
            // UNDISPATCHED subscribes the collector on the calling thread before init returns, so
            // it is already listening when initialized turns true and the log methods start
            // emitting.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                errorLogFlow.onEach {
                    // This inner catch keeps one failed save from ending collection, so the outer
                    // catch only sees errors raised outside it.
                    try {
                        val id = repo.saveEvent(it)
                        Logger.tag(TAG).debug("save Log Event, id: $id, $it")
                    } catch (e: Exception) {
                        Logger.tag(TAG).error(e, "failed to save Log Event")
                    }
                }.catch {
                    Logger.tag(TAG).error(it, "failed to save Log Event")
                }.collect()
            }
            initialized = true
        } catch (e: Exception) {
            Logger.tag(TAG).error(e, "Failed to initialize SportyAnalytics")
        }
    }

    // Events waiting to be saved by the collector started in init()
    private val errorLogFlow = MutableSharedFlow<BaseEvent>()

    private val elkErrorLogEnabled: Boolean by lazy {
        FirebaseRemoteConfig.getInstance()
            .getBoolean("enable_elk_error_log")
    }

    private val sportyAnalyticsEnabled: Boolean by lazy {
        FirebaseRemoteConfig.getInstance()
            .getBoolean("enable_sporty_analytics")
    }

    /**
     * True only when the named test class is on the classpath, which makes canInitialize refuse.
     */
    private val testEnvironment: Boolean by lazy {
        try {
            Class.forName("com.elnetia.android.analytics.data.repo.SportyAnalyticsRepoTest")
            true
        } catch (_: ClassNotFoundException) {
            false
        }
    }

    // use static key word into represent API path after "/api/" without country code.
    // we dose not support regex
    // example, regex: /(ng|in)/m/locked-funds
    private var errorPaths = emptyList<String>()
    private var ignoreBizCodeRules = emptyList<ElkSuccessAPI>()

    private fun loadElkFilter() {
        // Once filled, the list is never reloaded. An empty or unparsable config leaves it empty,
        // so the next init tries again.
        if (errorPaths.isNotEmpty()) return
        val keywords = FirebaseRemoteConfig.getInstance()
            .getString("elk_log_response_error_paths")

        try {
            val type = object : TypeToken<List<String>>() {}.type
            // An entry such as "/m/locked-funds" with country code "ng" becomes
            // "/api/ng/m/locked-funds". The country code is read at load time.
            errorPaths =
                ServiceLocator.getWebService().fromJsonType<List<String>>(keywords, type).map {
                    it.buildApiPath()
                }
        } catch (_: Exception) {
        }
    }

    private fun loadIgnoreBizCodeRules() {
        if (ignoreBizCodeRules.isNotEmpty()) return

        val jsonStr = FirebaseRemoteConfig.getInstance()
            .getString("elk_log_response_error_paths_custom_bizcode_Ignore")

        // A malformed config is ignored and leaves the rules unchanged.
        @Suppress("CheckResult")
        runCatching {
            // The expected shape is an object keyed by path, each value an int array. For example,
            // {"/m/x":[1,2]} gives a rule for "/api/ng/m/x" that ignores 1 and 2. toList runs
            // before the assignment, so any bad entry throws first and keeps the old rules.
            val json = JSONObject(jsonStr)
            ignoreBizCodeRules = json.keys().asSequence().map { path ->
                val list = json.getJSONArray(path)
                val ignoreBizCodes = mutableListOf<Int>()
                for (i in 0 until list.length()) {
                    ignoreBizCodes.add(list.getInt(i))
                }
                ElkSuccessAPI(path.buildApiPath(), ignoreBizCodes)
            }.toList()
        }
    }

    private data class ElkSuccessAPI(val path: String, val ignoreBizCodeList: List<Int>)

    private fun String.buildApiPath(): String {
        return "/api/${CountryManager.getCountryCode()}$this"
    }

    @JvmStatic
    fun isErrorLogPath(path: String): Boolean {
        if (!elkErrorLogEnabled) {
            return false
        }
        errorPaths.contains(path).also {
            if (it) {
                Logger.tag(TAG).debug(path)
            }
        }
        return errorPaths.contains(path)
    }

    @JvmStatic
    fun shouldLogBizCodeError(path: String, bizCode: Int): Boolean {
        if (!elkErrorLogEnabled) return false
        // bizcode 10000 is never logged
        if (bizCode == 10000) return false
        val rule = ignoreBizCodeRules.firstOrNull { it.path == path } ?: return false
        if (!rule.ignoreBizCodeList.contains(bizCode)) {
            Logger.tag(TAG).debug("bizcode: $bizCode  path: $path")
            return true
        }
        return false
    }

    @JvmStatic
    fun canInitialize(): Boolean {
        if (testEnvironment) return false

        val eventLogEnabled = sportyAnalyticsEnabled
        val errorLogEnabled = elkErrorLogEnabled
        return errorLogEnabled || eventLogEnabled
    }

    @JvmStatic
    fun logElkError(event: BaseEvent?) {
        event ?: return
        if (!initialized || !elkErrorLogEnabled || !event.isValid()) return
        // Each emit runs in its own coroutine on Dispatchers.Default, so callers never suspend,
        // but saves from close calls may run in any order. logEvent feeds the same flow and
        // differs only in the flag it checks.
        scope.launch { errorLogFlow.emit(event) }
    }

    @JvmStatic
    fun logEvent(event: BaseEvent?) {
        event ?: return
        if (!initialized || !sportyAnalyticsEnabled || !event.isValid()) return
        scope.launch { errorLogFlow.emit(event) }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    override fun onBecameForeground() {
        AnalyticsWorkerManager.enqueueDataUploadWorker(true)
    }

    override fun onBecameBackground() {
        // Going to background cancels the periodic upload and enqueues one with false, while
        // coming to foreground enqueues with true.
        AnalyticsWorkerManager.cancelPeriodicUploadWork()
        AnalyticsWorkerManager.enqueueDataUploadWorker(false)
    }
}
