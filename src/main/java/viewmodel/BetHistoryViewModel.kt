package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SharedPrefs
import model.DiscardAction

/**
 * The bet history's bulk delete: delete mode, the win-only filter, the settle tab (all / won /
 * lost) and whether leaving a selection asks to discard it first (off once the user ticks
 * "don't ask again").
 */
class BetHistoryViewModel : ViewModel() {
    data class SettleTabDiscard(val index: Int, val needShowDialog: Boolean)

    data class DiscardDialog(val discardAction: DiscardAction, val needShowDialog: Boolean)

    private val deleteModeData = MutableLiveData(false)
    val deleteMode: LiveData<Boolean> = deleteModeData

    private val winOnlyData = MutableLiveData(false)
    val winOnly: LiveData<Boolean> = winOnlyData

    private val settleTabData = MutableLiveData(0)
    val settleTab: LiveData<Int> = settleTabData

    val settleTabDiscard = MutableLiveData<SettleTabDiscard>()
    val discardDialog = MutableLiveData<DiscardDialog>()
    val exitEditEvent = MutableLiveData<Boolean>()
    val clearSelectionEvent = MutableLiveData<Boolean>()

    private val askDiscard: Boolean
        get() = SharedPrefs.getBoolean("elnetia", KEY_ASK_DISCARD, true)

    fun setDeleteMode(on: Boolean) {
        deleteModeData.value = on
    }

    fun setWinOnly(on: Boolean) {
        winOnlyData.value = on
    }

    /** noSelection: nothing is selected, so nothing would be discarded. */
    fun onDiscardAction(action: DiscardAction, noSelection: Boolean) {
        discardDialog.value = DiscardDialog(action, !noSelection && askDiscard)
    }

    fun onSettleTabClick(index: Int, noSelection: Boolean) {
        settleTabDiscard.value = SettleTabDiscard(index, !noSelection && askDiscard)
    }

    fun disableDiscardDialog() {
        SharedPrefs.putBoolean("elnetia", KEY_ASK_DISCARD, false)
    }

    /** notify: the pages are told of the tab (they reload for it); otherwise only kept. */
    fun selectSettleTab(index: Int, notify: Boolean) {
        if (notify || settleTabData.value != index) settleTabData.value = index
    }

    private companion object {
        const val KEY_ASK_DISCARD = "bulk_delete_ask_discard"
    }
}
