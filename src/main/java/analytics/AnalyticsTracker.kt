package analytics

import androidx.core.os.bundleOf
import app.util.ServiceLocator

/** Logs an analytics event with text parameters through the app's report service. */
object AnalyticsTracker {
    fun logEvent(name: String, params: Map<String, String>) {
        ServiceLocator.getReportHelperService().logEvent(name, bundleOf(*params.toList().toTypedArray()))
    }
}
