package shared

import action.ActionType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What a host's pages share: the action under way, from the page's start until its job is cancelled. */
class SharedViewModel : ViewModel() {

    private val action = MutableStateFlow<ActionType?>(null)

    val currentAction: StateFlow<ActionType?> = action

    fun startAction(type: ActionType): Job = viewModelScope.launch {
        action.value = type
        try {
            awaitCancellation()
        } finally {
            if (action.value == type) action.value = null
        }
    }
}
