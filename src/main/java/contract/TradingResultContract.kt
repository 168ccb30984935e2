/*
 * Launches an Intent the caller has already built and turns the page's result into a
 * TradingResult.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import trading.TradingResult

/** Starts a payment page and reads its result. */
class TradingResultContract : ActivityResultContract<Intent, TradingResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Only RESULT_OK counts as success, so cancel and any other code give false. The returned
     * intent is passed along in every case and may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): TradingResult =
        TradingResult(resultCode == Activity.RESULT_OK, intent)
}
