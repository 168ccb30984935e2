package betting

import androidx.lifecycle.ViewModel
import app.jalvedor.JalvedorSettings

/** The bet slip's betting state; reset drops the selections that can no longer be bet. */
class BettingViewModel : ViewModel() {
    fun reset() {
        JalvedorSettings.getSelections().filter { !JalvedorSettings.getActiveSelections().contains(it) }
            .forEach { JalvedorSettings.removeSelection(it) }
    }
}
