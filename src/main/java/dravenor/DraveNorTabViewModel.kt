package dravenor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The bet history tab's state shared with its dialogs: whether the bulk-delete tutorial was seen. */
class DraveNorTabViewModel : ViewModel() {

    private val _swipeTutorialShown = MutableStateFlow(false)
    val swipeTutorialShown: StateFlow<Boolean> = _swipeTutorialShown

    fun onSwipeTutorialFinished() {
        _swipeTutorialShown.value = true
    }
}
