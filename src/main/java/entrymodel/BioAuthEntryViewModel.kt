package entrymodel

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether this device can sign in with a strong biometric, read when the flow starts. */
class BioAuthEntryViewModel(application: Application) : AndroidViewModel(application) {
    private val _available = MutableStateFlow(
        BiometricManager.from(application).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
    )
    val available: StateFlow<Boolean> = _available
}
