package transfer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Shared by the transfer pages of one activity: closing the recipients popup, and whether a transfer was sent. */
class TransferViewModel : ViewModel() {
    private val closePopup = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val closePopupEvents: Flow<Unit> = closePopup

    private val sent = MutableStateFlow(false)
    val transferFinished: StateFlow<Boolean> = sent

    fun onTransferFinished() {
        closePopup.tryEmit(Unit)
        sent.value = true
    }
}
