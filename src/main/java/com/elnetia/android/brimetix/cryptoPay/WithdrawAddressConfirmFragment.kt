/*
 * Confirms a new withdrawal wallet address behind a rate-limited resend button. The arguments
 * supply the countdown length, the number of resends allowed, and the address and name. A
 * CountDownTimer lowers remainingSeconds once per second on screen. When it ends, it turns
 * resendState on if retries remain, and resendState is exposed as enableState with the resend view
 * as submitButton. Each accepted click spends one retry, resets the countdown, submits the address
 * as JSON through CryptoViewModel and restarts the timer.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import app.binding.ConfirmResendBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.handleResult
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.extensions.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import app.viewmodel4.PaymentViewModel

class WithdrawAddressConfirmFragment :
    CryptoHiltFragmentH(R.layout.fragment_withdraw_address_confirm) {

    private val binding by viewBinding(ConfirmResendBinding::bind)

    private val viewModel by viewModels<CryptoViewModel>()
    private val toolbarViewModel by activityViewModels<PaymentViewModel>()

    /**
     * Starts false, so resend is off until the first countdown finishes.
     */
    private val resendState = MutableStateFlow(false)
    /**
     * Countdown length in seconds; the arguments overwrite it, and a missing key yields 0 from
     * getInt.
     */
    private var retryDelaySeconds = 120

    /**
     * Resends still allowed; each accepted click lowers it by one.
     */
    private var retryLimit: Int = 0

    private var address: String? = null
    private var walletName: String? = null
    /**
     * Seconds shown on screen; reset to retryDelaySeconds when a countdown begins.
     */
    private var remainingSeconds: Int = 0

    override val enableState: Flow<Boolean>
        get() = resendState

    override val submitButton: View
        get() = binding.resend

    fun onEnterPage() {
    }

    fun onLeavePage() {
    }

    override fun onPause() {
        super.onPause()

        // Restores the general withdraw title on pause, while onResume sets this page's own title.
        toolbarViewModel.setHeader(getString(R.string.common_functions__withdraw))
    }

    override fun onResume() {
        super.onResume()

        toolbarViewModel.setHeader(getString(R.string.page_withdraw__add_wallet_address__INT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { arg ->
            retryDelaySeconds = arg.getInt("retryDelay")
            retryLimit = arg.getInt("retryLimit")
            address = arg.getString("address")
            walletName = arg.getString("name")
            remainingSeconds = retryDelaySeconds
        }

        setupResendTimer()
    }

    private fun submitAddress() {
        val json = JSONObject().apply {
            put("address", address)
            put("name", walletName)
        }
        val owner = viewLifecycleOwner
        // Each call adds its own observer and removes it after the first result that is not
        // Loading.
        viewModel.addWallet(json.toString()).apply {
            observe(owner) { result ->
                handleResult(result) {
                    // A bizCode other than 10000 counts as failure and is shown with the returned
                    // message.
                    if (it.bizCode != 10000) {
                        showErrorDialog(
                            getString(R.string.common_feedback__something_went_wrong),
                            it.message
                        )
                    }
                }
                // Keep observing until the request has left the loading state
                if (result is Result.Loading) {
                    return@observe
                }
                this.removeObservers(owner)
            }
        }
    }

    private fun setupResendTimer() = with(binding) {
        resendSecondView.text = getString(
            R.string.component_crypto_address_detail__resend_timer_vseconds,
            retryDelaySeconds.toString()
        )
        resend.setButtonText(getString(R.string.component_crypto_address_detail__resend))
        // Duration in milliseconds, ticking every 1000; for example, 120 seconds gives 120000.
        val timer = ResendCountDownTimer(this, retryDelaySeconds * 1000L)
        timer.start()
        // Cancelling on view destroy stops ticks from writing into the old binding.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                timer.cancel()
            }
        })
        resend.setOnClickListener {
            onResendClicked(this, timer, it)
        }
    }

    private fun onResendClicked(
        binding: ConfirmResendBinding,
        timer: ResendCountDownTimer,
        it: View
    ) {
        // Disables resend at once; with no retries left the click does nothing more.
        resendState.value = false
        // For example, retryLimit 2 allows two resends; after the second, onFinish sees 0 and
        // keeps resend off.
        if (retryLimit > 0) {
            retryLimit--
            remainingSeconds = retryDelaySeconds
            binding.resendSecondView.text = getString(
                R.string.component_crypto_address_detail__resend_timer_vseconds,
                retryDelaySeconds.toString()
            )
            submitAddress()
            // start() runs the same timer again from its full duration.
            timer.start()
        }
    }

    private inner class ResendCountDownTimer(
        private val binding: ConfirmResendBinding,
        millisInFuture: Long
    ) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.resendSecondView.apply {
                // Counts down from the last reset value, for example 120, then 119, then 118.
                remainingSeconds -= 1
                text = getString(
                    R.string.component_crypto_address_detail__resend_timer_vseconds,
                    remainingSeconds.toString()
                )
            }
        }

        override fun onFinish() {
            // Enables resend only while retries remain.
            if (retryLimit == 0)
                resendState.value = false
            else
                resendState.value = true
        }
    }
}
