package trading

import android.content.Intent

/** What a launched payment page returned. */
data class TradingResult(val isOk: Boolean, val data: Intent?)
