package qm

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The saved-number switcher shared by a deposit page and its host: its events and whether it is being edited. */
class SwitchItemViewModel : ViewModel() {
    data class State(val isEditing: Boolean = false)

    private val events = MutableSharedFlow<SwitchEvent>(extraBufferCapacity = 4)
    val event: SharedFlow<SwitchEvent> = events

    val state: StateFlow<State> = MutableStateFlow(State())
}
