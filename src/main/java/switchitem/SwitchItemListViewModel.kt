package switchitem

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The item switcher shared by a deposit page and its host activity: the events its rows send. */
class SwitchItemListViewModel : ViewModel() {
    private val events = MutableSharedFlow<SwitchItemEvent>(extraBufferCapacity = 4)
    val eventFlow: SharedFlow<SwitchItemEvent> = events

    fun send(event: SwitchItemEvent) {
        events.tryEmit(event)
    }
}
