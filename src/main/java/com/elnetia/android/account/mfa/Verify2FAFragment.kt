/*
 * Runs the screen where the user enters a two-factor code: finishing the input in the code view
 * calls verifyCode, which asks the activity-scoped Verify2FAViewModel to check it, and the view
 * model's TwoFaEvent stream drives the reply. Each event maps to one reaction: restart the resend
 * countdown, leave the screen on success, or show a dialog whose dismissal clears the input or
 * pops the fragment. The fragment shows at most one alert at a time, kept in linkDialog.
 * onViewCreated must fetch the view model before setupViews, observeViewModel and
 * updateResendText, since all three read it.
 */
package com.elnetia.android.account.mfa

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.DialogBasicInfoFragment
import com.elnetia.android.melvario.LinkDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils
import twofa.TwoFaEvent
import twofa.Verify2FAViewModel
import network.NetworkStatus
import fragments.FragmentUtils
import databinding.Verify2FABinding
import types.SupportType
import types.TwoFaScene
import viewmodels.TwoFaViewModel
import country.CountryManager
import utils.AccountUtils

/**
 * The fragment is its own click and code-input listener, so the views report taps and input
 * changes back here.
 */
@AndroidEntryPoint
class Verify2FAFragment : Hilt_Verify2FAFragment(), View.OnClickListener, SmsInputView.Listener {

    /**
     * Set in onCreateView; every view-touching method assumes it is already initialised.
     */
    private lateinit var binding: Verify2FABinding
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the activity rather than
     * owned by this fragment.
     */
    private lateinit var viewModel: Verify2FAViewModel
    /**
     * Used here only to record resend taps for the login scene.
     */
    private val viewModel2FA by activityViewModels<TwoFaViewModel>()

    /**
     * The alert now on screen, or null; showAlertDialog replaces it so two alerts never stack.
     */
    private var linkDialog: LinkDialogFragment? = null

    @Inject
    lateinit var countryManager: CountryManager

    @Inject
    lateinit var utils: AccountUtils

    /**
     * Does nothing when no alert is held; otherwise it dismisses the alert and forgets it.
     */
    private fun dismissLinkDialog() {
        linkDialog?.let {
            it.dismiss()
            linkDialog = null
        }
    }

    /**
     * Shown only when FragmentUtils returns a manager. OK pops this screen; the secondary button
     * opens customer service and then triggers a back press.
     */
    private fun showRateLimitDialog() {
        FragmentUtils.getManager(this)?.let {
            DialogBasicInfoFragment.Builder(getString(R.string.page_login__rate_limit_exceeded_please_try_later_or_contact_customer_service))
                .positiveText(getString(R.string.common_functions__ok))
                .secondaryText(getString(R.string.common_functions__live_chat))
                .cancelable(true)
                .outsideTouchDismiss(true)
                .title(getString(R.string.component_bvn__verification_failed))
                .positiveListener {
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }.secondaryListener {
                    context?.let { context ->
                        utils.openCustomerService(requireContext(), SupportType.TWO_FA)
                    }
                    requireActivity().onBackPressed()
                }
                .build().show(it, "account_limit_dialog")
        }
    }

    /**
     * For example, count 1 gives the singular word and count 3 the plural; updateResendText only
     * calls this with counts above zero.
     */
    private fun getTimesText(count: Int): String {
        return getString(if (count > 1) R.string.common_otp_verify__l_times else R.string.common_otp_verify__l_time)
    }

    /**
     * When offline, the null message makes showAlertDialog fall back to the connectivity text. The
     * progress bar shown here is hidden again by showAlertDialog or the rate-limit branch.
     */
    private fun verifyCode(code: String) {
        if (!NetworkStatus.get().isConnected()) {
            showAlertDialog(null, null, null, null)
            return
        }

        if (!isAdded) return

        binding.progressBar.visibility = View.VISIBLE
        viewModel.verify(code)
    }

    /**
     * For example, 2 remaining requests fill the template with "2" and the plural word, while 0
     * shows the no-remaining text instead.
     */
    private fun updateResendText() {
        val text: String = if (viewModel.remainingRequestCount() > 0) {
            getString(
                R.string.common_otp_verify__you_have_vnum_vtimetext_left_to_request_another_one,
                viewModel.remainingRequestCount().toString(),
                getTimesText(viewModel.remainingRequestCount())
            )
        } else {
            getString(R.string.no_remaining_count)
        }
        binding.resendText.text = text
    }

    override fun onCodeComplete(code: CharSequence) {
        verifyCode(code.toString())
    }

    override fun onCodeChanged(code: CharSequence) {
        // Not applicable
    }

    /**
     * Sets a 60-second resend countdown, registers this fragment for clicks and code input,
     * switches to input type 1 when the country manager requires numeric input, and opens the
     * keyboard on the code field.
     */
    fun setupViews() {
        binding.countdown.setCountdownSeconds(60)
        binding.countdown.setOnClickListener(this)
        binding.back.setOnClickListener(this)
        binding.twoFaCode.setInputListener(this)

        if (countryManager.isNumericInputRequired) {
            binding.twoFaCode.setCustomInputType(1)
        }

        binding.customerService.setOnClickListener(this)
        KeyboardUtils.show(binding.twoFaCode)
    }

    override fun onInputChanged() {
        // Verify automatically once all six digits are entered
        if (binding.twoFaCode.currentNumber.length == 6) {
            verifyCode(binding.twoFaCode.currentNumber.toString())
        }
    }

    /**
     * Bound to viewLifecycleOwner, so observation ends with the view; events that arrive while the
     * fragment is not resumed are dropped, not replayed.
     */
    fun observeViewModel() {
        viewModel.twoFaEvents().observe(viewLifecycleOwner) { event ->
            // Only react while the fragment is resumed
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@observe

            // A resent code restarts the countdown at 60 seconds and refreshes the
            // remaining-request text.
            if (event == TwoFaEvent.SEND_TWO_FA_CODE_SUCCESS) {
                binding.countdown.setCountdownSeconds(60)
                updateResendText()
            } else if (event == TwoFaEvent.VERIFY_TWO_FA_CODE_SUCCESS) {
                // Hides the keyboard and pops this screen before telling the view model that
                // verification succeeded.
                KeyboardUtils.hide(binding.twoFaCode)
                requireActivity().supportFragmentManager.run { popBackStackImmediate() }
                viewModel.onVerifySuccess()
            } else if (event == TwoFaEvent.TWO_FA_CODE_IS_INCORRECT) {
                // After an incorrect code the screen stays open, and dismissing the alert empties
                // the input so the user can type again.
                showAlertDialog(
                    getString(R.string.component_bvn__verification_failed),
                    getString(R.string.common_otp_verify__incorrect_code_desc),
                    null,
                    object : LinkDialogFragment.LinkDialogListener {
                        override fun onLinkClick() {
                        }

                        override fun onDismiss() {
                            binding.twoFaCode.clearInput()
                        }
                    }
                )
            } else if(event == TwoFaEvent.TWO_FA_RATE_LIMIT_EXCEEDED){
                // This branch hides the progress bar itself because it does not go through
                // showAlertDialog.
                binding.progressBar.visibility = View.GONE
                showRateLimitDialog()
            }
            else if (event == TwoFaEvent.SEND_TWO_FA_CODE_EXCEED_RATE_LIMIT) {
                // The limit message comes from the event, and dismissing the alert leaves the
                // screen.
                showAlertDialog(
                    getString(R.string.page_withdraw__account_limit),
                    event.toMessage(requireContext()),
                    null,
                    object : LinkDialogFragment.LinkDialogListener {
                        override fun onLinkClick() {
                        }

                        override fun onDismiss() {
                            requireActivity().supportFragmentManager.popBackStackImmediate()
                        }
                    }
                )
            } else {
                // Any other event is shown as a generic failure, and dismissing the alert leaves
                // the screen.
                showAlertDialog(
                    getString(R.string.component_bvn__verification_failed),
                    event.toMessage(requireContext()),
                    null,
                    object : LinkDialogFragment.LinkDialogListener {
                        override fun onLinkClick() {
                        }

                        override fun onDismiss() {
                            requireActivity().supportFragmentManager.popBackStackImmediate()
                        }
                    }
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> {
                KeyboardUtils.hide(view)
                requireActivity().supportFragmentManager.run { popBackStackImmediate() }
            }

            // Only when online does a tap record the resend, restart the countdown and request a
            // new code for the view model's current requestId.
            R.id.countdown -> {
                if (NetworkStatus.get().isConnected()) {
                    viewModel2FA.trackResend(TwoFaScene.TWO_FA_LOGIN)
                    binding.countdown.start()
                    viewModel.sendCode(viewModel.requestId)
                } else {
                    showAlertDialog(null, null, null, null)
                }
            }

            // Leaves this screen first, then opens customer service for the two-factor topic.
            R.id.customer_service -> {
                requireActivity().supportFragmentManager.run { popBackStackImmediate() }
                context?.let {
                    utils.openCustomerService(requireContext(), SupportType.TWO_FA)
                }
            }
        }
    }

    /**
     * A null or empty message becomes the connectivity text, so passing all nulls gives the
     * offline dialog. The old alert is dismissed and the progress bar hidden even when no fragment
     * manager is found.
     */
    fun showAlertDialog(title: String?, message: String?, secondaryText: String?, listener: LinkDialogFragment.LinkDialogListener?) {
        dismissLinkDialog()

        binding.progressBar.visibility = View.GONE

        FragmentUtils.getManager(this)?.let {
            LinkDialogFragment.Builder(
                title,
                if (TextUtils.isEmpty(message)) getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again) else message,
                secondaryText)
                .withListener(listener)
                .build()
                .also { dialog -> linkDialog = dialog }
                .show(it, "alertDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Verify2FABinding.inflate(inflater)
        return binding.root
    }

    /**
     * Stops the view model's countdown before the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.stopCountdown()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the three calls below, which read this lateinit property.
        viewModel = ViewModelProvider(requireActivity())[Verify2FAViewModel::class.java]

        setupViews()
        observeViewModel()
        updateResendText()
    }
}
