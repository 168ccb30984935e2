/*
 * Success page shown after a deposit or withdrawal. start puts a TxSuccessParams into the intent,
 * and onCreate reads it back to fill in the title, the amount with the country's currency symbol,
 * the channel name and icon, the account line and the trade id. countryInfo and imageService must
 * be set before onCreate reads them, or it throws.
 */
package com.elnetia.android.payment.transaction.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import app.country.CountryInfo
import app.deposit3.TransactionType
import com.elnetia.android.gp.R
import com.elnetia.android.payment.transaction.presentation.model.TxSuccessParams
import com.elnetia.android.service.ImageService
import route.RouteFactory

/** The page shown after a trade went through: what was moved, where to, and the trade id. */
class TxSuccessActivity : TxSuccessBaseActivity() {

    lateinit var countryInfo: CountryInfo

    lateinit var imageService: ImageService

    lateinit var routeFactory: RouteFactory

    companion object {
        private const val EXTRA_PARAMS = "tx_success_params"

        @JvmStatic
        fun start(activity: Activity, params: TxSuccessParams) {
            activity.startActivity(Intent(activity, TxSuccessActivity::class.java).putExtra(EXTRA_PARAMS, params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tx_success)
        val params = IntentCompat.getParcelableExtra(intent, EXTRA_PARAMS, TxSuccessParams::class.java)
        // Without params there is nothing to show, so the page closes at once.
        if (params == null) {
            finish()
            return
        }
        // Every type other than WITHDRAW gets the deposit title.
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_title).setText(
            if (params.type == TransactionType.WITHDRAW) R.string.tx_success__withdraw_title else R.string.tx_success__deposit_title
        )
        // toPlainString avoids exponent form, so an amount of 1E+3 shows as "1000" after the
        // symbol and a space.
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_amount).text =
            "${countryInfo.currencySymbol} ${params.amount.toPlainString()}"
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_channel).text = params.channelName ?: "--"
        val icon = ActivityCompat.requireViewById<ImageView>(this, R.id.tx_success_channel_icon)
        // For a null or empty URL, the icon is hidden and no image is loaded.
        icon.isVisible = !params.iconUrl.isNullOrEmpty()
        params.iconUrl?.takeIf { it.isNotEmpty() }?.let { imageService.loadImageInto(it, icon) }
        // Only Bank params carry an account number; for Momo or a null number, just the name
        // shows, and when both are null the line is blank.
        val account = listOfNotNull(params.accountName, (params as? TxSuccessParams.Bank)?.accountNumber)
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_account).text = account.joinToString(" ")
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_trade_id).text = getString(R.string.tx_success__trade_id, params.tradeId)
        ActivityCompat.requireViewById<TextView>(this, R.id.tx_success_done).setOnClickListener { finish() }
    }
}
