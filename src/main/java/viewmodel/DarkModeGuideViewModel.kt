package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The dark mode tip, shown once: after startGuide, the next resume of the host asks for the tip
 * (showGuideFlow emits true) and marks it done; a pause before that leaves it pending.
 */
class DarkModeGuideViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("dark_mode_guide", Context.MODE_PRIVATE)
    private val show = MutableStateFlow(false)
    private var started = false

    fun isGuideDone(): Boolean = prefs.getBoolean("done", false)

    fun startGuide() {
        started = true
    }

    fun showGuideFlow(): Flow<Boolean> = show

    fun onResume() {
        if (started && !isGuideDone()) {
            prefs.edit().putBoolean("done", true).apply()
            show.value = true
        }
    }

    fun onPause() {
        show.value = false
    }
}
