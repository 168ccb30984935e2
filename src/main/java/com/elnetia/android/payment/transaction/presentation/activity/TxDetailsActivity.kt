/*
 * Shows one trade. The heading comes from the trade type in the intent, and the status, amount,
 * trade id and counterpart are filled in each time the view model's trade flow emits a trade. The
 * flow is collected only while the activity is started, and the collector is set up before the
 * load is requested.
 */
package com.elnetia.android.payment.transaction.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.gp.R
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import viewmodel.TxDetailsViewModel

/** A trade as the payment backend has it now: its kind, status, amount, number and counterpart. */
class TxDetailsActivity : BaseActivity2() {

    private val viewModel: TxDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tx_details)
        // A missing type extra reads as 0, so the heading says deposit.
        findViewById<TextView>(R.id.kind_view)!!.setText(
            if (intent.getIntExtra(EXTRA_TRADE_TYPE, 0) == 0) R.string.p05_tx_details_deposit else R.string.p05_tx_details_withdraw
        )
        findViewById<android.view.View>(R.id.back_button)!!.setOnClickListener { finish() }
        // filterNotNull skips null values, so the views stay unset until a trade arrives.
        viewModel.trade.filterNotNull().onEach { trade ->
            findViewById<TextView>(R.id.status_view)!!.setText(
                when (trade.status) {
                    11 -> R.string.p05_tx_status_pending
                    20 -> R.string.p05_tx_status_successful
                    else -> R.string.p05_tx_status_failed
                }
            )
            findViewById<TextView>(R.id.amount_view)!!.text = trade.amount
            findViewById<TextView>(R.id.trade_id_view)!!.text = getString(R.string.p05_tx_details_trade_id, trade.tradeId)
            // A null authority or counterpart is formatted as an empty string.
            findViewById<TextView>(R.id.counterpart_view)!!.text =
                getString(R.string.p05_tx_details_counterpart, trade.counterAuthority.orEmpty(), trade.counterPart.orEmpty())
        }.collectWhenStarted(lifecycle)
        // A missing trade id extra is passed to load as an empty string.
        viewModel.load(intent.getStringExtra(EXTRA_TRADE_ID).orEmpty())
    }

    companion object {
        private const val EXTRA_TRADE_ID = "EXTRA_TRADE_ID"
        private const val EXTRA_TRADE_TYPE = "EXTRA_TRADE_TYPE"

        /** tradeType: 0 a deposit, else a withdrawal. */
        fun newIntent(context: Context, tradeId: String, tradeType: Int): Intent =
            Intent(context, TxDetailsActivity::class.java).putExtra(EXTRA_TRADE_ID, tradeId).putExtra(EXTRA_TRADE_TYPE, tradeType)
    }
}
