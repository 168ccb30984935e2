package v8

import androidx.lifecycle.ViewModel
import u8.TradingType

/** What the host's trading pages are doing, for its tracking: deposit or withdrawal. */
class TrackerViewModel : ViewModel() {
    private var type: TradingType? = null

    fun setTradingType(type: TradingType) {
        this.type = type
    }
}
