package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the name-update result message the popup shows; confirming clears it. */
class NameUpdateResultViewModel : ViewModel() {
    private val message = MutableStateFlow("")

    fun setMessage(text: String) {
        message.value = text
    }

    fun messageState(): StateFlow<String> = message

    fun onConfirm() {
        message.value = ""
    }
}
