/*
 * Shows the result screen after a Pix deposit or withdrawal finishes. start puts the response
 * parcelable inside a nested bundle and adds the action, trade id and source values as intent
 * extras. onCreate assigns the binding before populateViews reads those extras back. The
 * SUCCESS_ACTION extra (1 deposit, 2 withdrawal, default 1) chooses the title, labels, button text
 * and Pix rows. It also chooses the transaction category that the history button passes on. Both
 * buttons navigate through the service locator's router and then finish this activity.
 */
package com.elnetia.android.brimetix.velrivio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.brimetix.BrimeTixBaseActivity
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.TxCategory
import app.binding.VelriVioSuccessBinding
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.AmountFormatter
import app.util.ServiceLocator

/** Payment success. */
class VelriVioSuccessActivity : BrimeTixBaseActivity() {
    companion object {

        fun start(
            activity: Activity,
            response: CydaNexData,
            successAction: Int,
            tradeId: String,
            fromType: String,
            fromValue: String,
        ) {
            val intent = Intent(activity, VelriVioSuccessActivity::class.java)
            val bundle = Bundle()
            // The parcelable sits inside its own bundle, and populateViews reads it back with
            // getBundleExtra then getParcelable, so both key names must match on each side.
            bundle.putParcelable("pix_parcelable", response)
            intent.putExtra("pix_bundle", bundle)
            intent.putExtra("SUCCESS_ACTION", successAction)
            intent.putExtra("pix_trade_id", tradeId)
            intent.putExtra("pix_from_type", fromType)
            intent.putExtra("pix_from_value", fromValue)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: VelriVioSuccessBinding

    @SuppressLint("SetTextI18n")
    private fun populateViews() {
        val binding = binding
        var bundle: CydaNexData? = null
        val intent = this.intent
        // With no intent, the texts keep their layout defaults, but the two click listeners below
        // are still attached.
        if (intent != null) {
            // 1 = deposit, 2 = withdrawal
            val actionType = intent.getIntExtra("SUCCESS_ACTION", 1)
            val bundleExtra = intent.getBundleExtra("pix_bundle")
            if (bundleExtra != null) {
                bundle = bundleExtra.getParcelable("pix_parcelable")
            }
            val value = intent.getStringExtra("pix_from_value")

            binding.amountLabel.text =
                getString(
                    R.string.common_functions__amount_label,
                    AccountHelper.getInstance().currencyCode,
                )

            binding.tradeNo.text = intent.getStringExtra("pix_trade_id")
            // A source value of x gives the text "Pix (x)", and a missing extra is rendered by the
            // string template as "Pix (null)".
            binding.payInfo.text = "Pix ($value)"
            // With no response parcelable, the amount is formatted from 0L.
            binding.amount.text = AmountFormatter.format(bundle?.payAmount ?: 0L)

            // An action other than 1 or 2 leaves the title, labels and Pix rows as the layout
            // defines them.
            when (actionType) {
                1 -> {
                    binding.title.text = getString(R.string.page_payment__deposit_succeeded)
                    binding.fromLabel.text = getString(R.string.page_payment__deposit_from)
                    binding.done.text = getString(R.string.common_functions__done)
                    binding.pixKey.visibility = View.GONE
                    binding.pixType.visibility = View.GONE
                }

                2 -> {
                    binding.title.text =
                        getString(R.string.page_withdraw__withdrawal_succeeded)
                    binding.fromLabel.text = getString(R.string.page_withdraw__withdraw_to)
                    binding.done.text = getString(R.string.page_payment__continue_betting)
                    binding.pixKey.visibility = View.VISIBLE
                    // Only the withdrawal case shows the Pix rows, and it fills the type row from
                    // the response's counterPart, or empty text when that is null.
                    binding.pixKey.text = getString(R.string.pix_confirm_withdraw_label)
                    binding.pixType.visibility = View.VISIBLE
                    binding.pixType.text = bundle?.counterPart ?: ""

                }
            }
        }

        binding.done.setOnClickListener { goHome(it) }
        binding.history.setOnClickListener { openTransactions(it) }
    }

    private fun goHome(v: View?) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME))
        finish()
    }

    private fun openTransactions(v: View?) {
        // Read again from the intent with the same default of 1, so the category matches the
        // screen's mode. Any other value leaves the bundle empty, and no category is passed.
        val action = intent?.getIntExtra("SUCCESS_ACTION", 1)
        val bundle = Bundle()
        when (action) {
            1 -> {
                bundle.putInt("key_param_tx_category", TxCategory.Deposits.code)
            }
            2 -> {
                bundle.putInt("key_param_tx_category", TxCategory.Withdrawals.code)
            }
        }
        // The activity finishes after routing, so going back does not return to this result
        // screen.
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VelriVioSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        populateViews()
    }

    override fun onPause() {
        super.onPause()
        // The secure flag is set when the activity pauses and cleared again on resume. As a
        // result, the window is marked secure only while it is not in the foreground.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onResume() {
        super.onResume()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
