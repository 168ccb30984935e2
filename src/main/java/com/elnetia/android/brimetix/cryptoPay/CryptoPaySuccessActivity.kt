/*
 * Shows the result of a crypto deposit or withdrawal once its trade has loaded. onCreate inflates
 * the layout, wires the buttons and asks the view model for the trade status. Each status is
 * rendered into the loading view as loading, error or the filled-in success page. showSuccess
 * takes the action code from the view model: 1 fills the deposit layout and 2 the withdrawal
 * layout. The two launchers put the trade payload, the action code, the currency and the trade id
 * into the intent under the same keys.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.binding.CryptoPaySuccessBinding
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.brimetix.viewmodel.CryptoPaySuccessViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.TxCategory
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.AmountFormatter
import app.util.ServiceLocator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CryptoPaySuccessActivity : CryptoPaySuccessBaseActivity() {

    /**
     * Day/month, three spaces, then time. It is used only for the withdrawal acceptTime, and
     * Locale.US keeps the digits fixed.
     */
    private val dateFormat = SimpleDateFormat("dd/MM   HH:mm:ss", Locale.US)

    /**
     * Written only in showSuccess. It stays null until a success arrives, or if the action is
     * neither 1 nor 2, and then the explorer button does nothing.
     */
    private var explorerUrl: String? = null

    private lateinit var binding: CryptoPaySuccessBinding

    private val viewModel: CryptoPaySuccessViewModel by viewModels()

    /**
     * forceReload is true only from the reload tap. The observer drops itself once a non-loading
     * state arrives, so a finished load stops rendering and the next call's observer takes over.
     */
    private fun loadTradeStatus(forceReload: Boolean = false) {
        val workflow = viewModel.loadTrade(forceReload)
        workflow.observe(this) { state ->
            renderState(state)
            // Keep observing only while the trade is still loading
            if (state !is Result.Loading) {
                workflow.removeObservers(this)
            }
        }
    }

    /**
     * A null state or any state other than Success or Loading is shown as the error view.
     */
    private fun renderState(state: Result<Any?>?) {
        if (state is Result.Success<*>) {
            showSuccess()
        } else if (state is Result.Loading) {
            showLoading()
        } else {
            showError()
        }
    }

    private fun setupListeners() {
        // Shows the loading state at once, before the first result arrives.
        binding.loadingView.showLoading()
        binding.done.setOnClickListener { v: View -> this.onHomeClick(v) }
        binding.history.setOnClickListener { v: View -> this.onTransactionsClick(v) }

        // The timestamp is captured by this lambda alone. A tap at 1300 ms after one accepted at
        // 1000 ms is dropped, since 300 < 500. The time is recorded even when explorerUrl is still
        // null.
        var lastExplorerClick: Long  = 0;
        binding.viewOnBlock.setOnClickListener {
            val now = System.currentTimeMillis()
            if(now - lastExplorerClick < 500) return@setOnClickListener
            lastExplorerClick =now
            explorerUrl?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                // The screen closes after the explorer is launched, so going back does not return
                // here.
                finish()
            }
        }

        var lastReloadClick: Long = 0
        // Tapping the loading view, for example in its error state, retries with forceReload. Taps
        // within 350 ms of the last accepted one are ignored.
        binding.loadingView.setOnClickListener {
            val now =  System.currentTimeMillis()
            if((now - lastReloadClick) < 350){
                return@setOnClickListener
            }
            lastReloadClick = now
            loadTradeStatus(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CryptoPaySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are set before the first load, so the reload tap works if that load fails.
        setupListeners()

        loadTradeStatus()
    }

    private fun onHomeClick(view: View) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME))
        finish()
    }

    private fun onTransactionsClick(view: View) {
        // Defaults to 1 when the extra is missing. Any value other than 1 or 2 leaves the bundle
        // empty, so no category is passed to the transactions page.
        val successAction = this.intent?.getIntExtra(
            "SUCCESS_ACTION",
            1,
        )

        val bundle = Bundle()
        if (successAction == 1) {
            bundle.putInt(
                "key_param_tx_category",
                TxCategory.Deposits.code,
            )
        } else if (successAction == 2) {
            bundle.putInt(
                "key_param_tx_category",
                TxCategory.Withdrawals.code,
            )
        }
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle)
        finish()
    }

    private fun showError() {
        binding.loadingView.showError()
    }

    private fun showLoading() {
        binding.loadingView.showLoading()
    }

    private fun showSuccess() {
        val successAction = viewModel.getSuccessAction()
        val cryptoName = viewModel.getCryptoCurrency()
        val tradeData = viewModel.getTradeData()
        val tradeResponse = viewModel.getCryptoData()
        // Deposit branch. The crypto amount uses %.8f with an English locale, so 0.5 with "BTC"
        // shows "0.50000000 BTC", and a missing amount shows 0.00000000.
        if (successAction == 1) {
            binding.title.text = getString(R.string.page_payment__deposit_succeeded)
            binding.fromLabel.visibility = View.GONE
            binding.payInfo.visibility = View.GONE
            binding.tranLabel.visibility = View.VISIBLE
            binding.tradeNo.text = viewModel.getTradeNo()
            binding.amountLabel.text = getString(
                R.string.common_functions__amount_label,
                AccountHelper.getInstance().currencyCode,
            )
            binding.amount.text =
                AmountFormatter.format((tradeData as CydaNexData).payAmount)
            binding.cryptoAmount.text =
                String.format(Locale.ENGLISH, "%.8f", tradeResponse?.amount ?: 0.0) + " " +
                    cryptoName
            binding.feeLabel.visibility = View.GONE
            binding.feeAmount.visibility = View.GONE
            binding.date.visibility = View.GONE
            binding.time.visibility = View.GONE

            // For deposits the explorer link comes from the trade data's crypto object; for
            // withdrawals it comes from getCryptoData.
            explorerUrl = tradeData.crypto?.linkToTransactionExplorer
        } else if (successAction == 2) {
            binding.title.text = getString(R.string.page_withdraw__withdrawal_initiated)
            binding.fromLabel.text = getString(R.string.crypto_withdraw_to_wallet_address)
            binding.payInfo.text = tradeResponse?.withrdrawTo ?: ""
            binding.amountLabel.text = getString(
                R.string.common_functions__amount_label,
                AccountHelper.getInstance().currencyCode,
            )
            // The withdrawal payload is read as CydaNexResponse. Calling toLong on a fractional
            // initAmount drops the fraction toward zero before formatting.
            binding.amount.text =
                AmountFormatter.format((tradeData as CydaNexResponse).initAmount.toLong())
            binding.tranLabel.visibility = View.GONE
            binding.tradeNo.visibility = View.GONE
            binding.feeLabel.visibility = View.VISIBLE
            binding.cryptoAmount.text =
                String.format(Locale.ENGLISH, "%.8f", tradeResponse?.amount ?: 0.0) + " " +
                    cryptoName

            // acceptTime is passed to Date as epoch milliseconds. Zero or a negative value hides
            // both the date and time views, and only the time text is filled in.
            if (tradeData.acceptTime > 0) {
                binding.time.text = dateFormat.format(Date(tradeData.acceptTime))
                binding.date.visibility = View.VISIBLE
                binding.time.visibility = View.VISIBLE
            } else {
                binding.date.visibility = View.GONE
                binding.time.visibility = View.GONE
            }

            // Without a fee both fee views are hidden. With one, the fee prints to eight decimals
            // with the currency in its label.
            if (tradeResponse?.fee != null) {
                binding.feeLabel.visibility = View.VISIBLE
                binding.feeAmount.visibility = View.VISIBLE
                binding.feeLabel.text = getString(
                    R.string.page_transaction__withdrawal_fee_vcurrency__INT,
                    tradeResponse?.currency,
                )
                binding.feeAmount.text = String.format(Locale.ENGLISH, "%.8f", tradeResponse?.fee)
            } else {
                binding.feeLabel.visibility = View.GONE
                binding.feeAmount.visibility = View.GONE
            }

            explorerUrl = tradeResponse?.linkToTransactionExplorer
        }
        // Runs after either branch, and also when the action matches neither branch, which leaves
        // the layout's default texts showing.
        binding.loadingView.hide()
    }

    override fun onPause() {
        super.onPause()
        // FLAG_SECURE is set while paused, so the system does not capture the trade details, for
        // example in the recents snapshot. onResume clears it so the visible screen behaves
        // normally.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    }

    override fun onResume() {
        super.onResume()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    companion object {
        /**
         * Use this launcher with action 1, since showSuccess casts the trade data to CydaNexData
         * in that branch.
         */
        fun launchWithTradeData(
            activity: Activity,
            response: CydaNexData,
            successAction: Int,
            tradeId: String,
            cryptoCurrency: String,
        ) {
            val intent = Intent(activity, CryptoPaySuccessActivity::class.java)
            val bundle = Bundle()
            // Both launchers use identical keys and differ only in the parcelable type stored
            // here.
            bundle.putParcelable("crypto_parcelable", response)
            intent.putExtra("crypto_bundle", bundle)
            intent.putExtra("SUCCESS_ACTION", successAction)
            intent.putExtra("CRYPTO_CURRENCY", cryptoCurrency)
            intent.putExtra("crypto_trade_id", tradeId)
            activity.startActivity(intent)
        }

        /**
         * Use this launcher with action 2, since showSuccess casts the trade data to
         * CydaNexResponse in that branch.
         */
        fun launchWithTradeResponse(
            activity: Activity,
            response: CydaNexResponse,
            successAction: Int,
            tradeId: String,
            cryptoCurrency: String,
        ) {
            val intent = Intent(activity, CryptoPaySuccessActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("crypto_parcelable", response)
            intent.putExtra("crypto_bundle", bundle)
            intent.putExtra("SUCCESS_ACTION", successAction)
            intent.putExtra("CRYPTO_CURRENCY", cryptoCurrency)
            intent.putExtra("crypto_trade_id", tradeId)
            activity.startActivity(intent)
        }
    }
}
