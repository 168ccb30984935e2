/*
 * Screen where the user enters a two-factor code. SMS input callbacks feed sendCode, which asks
 * the activity-scoped MFAViewModel to verify the code. Results come back through viewModel.result
 * and become navigation, a restarted resend countdown, or a dialog. onViewCreated must fetch the
 * view model before setupViews and observeViewModel run, because the click and input handlers
 * depend on it. Every alert first dismisses the stored account-limit dialog. The progress bar is
 * shown for each verify request and hidden only when an alert or the rate-limit dialog appears.
 */
package com.elnetia.android.account.mfa

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.BasicInfoDialog
import com.elnetia.android.melvario.InfoDialogFragment
import com.elnetia.extensions.getSafeFragmentManager
import app.country.CountryManager
import app.binding.Verify2faBinding
import app.ui.util.KeyboardUtils
import action.ActionSource
import mfa.TwoFaResult
import app.util.ActivityNavigator
import app.util.ConnectivityReceiver

class TwoFaVerifyFragment : MfaFragmentBase(), View.OnClickListener, SmsInputView.InputListener {
    private lateinit var binding: Verify2faBinding
    private lateinit var viewModel: MFAViewModel
    /**
     * Held only so showAlert can dismiss it; it is null before the dialog is first shown and after
     * dismissal.
     */
    private var accountLimitDialog: BasicInfoDialog? = null

    private fun showAccountLimitDialog() {
        // If getSafeFragmentManager yields null, no dialog is shown and accountLimitDialog keeps
        // its previous value.
        getSafeFragmentManager()?.run {
            val dialog = BasicInfoDialog.Builder(
                getString(R.string.page_login__rate_limit_exceeded_please_try_later_or_contact_customer_service),
            )
                .setConfirmText(getString(R.string.common_functions__ok))
                .setCancelText(getString(R.string.common_functions__live_chat))
                .setCancelBold(true)
                .setCancelVisible(true)
                .setTitle(getString(R.string.component_bvn__verification_failed))
                .setConfirmListener {
                    // Confirm leaves this screen by popping the back stack at once.
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
                .setCancelListener {
                    // Live chat opens the support desk only while a context is still available,
                    // then exits through the activity's back handling.
                    context?.also {
                        ActivityNavigator.openSportyDesk(
                            it,
                            ActionSource.TWO_FA,
                        )
                    }
                    requireActivity().onBackPressed()
                }
                .build()

            dialog.show(this, "account_limit_dialog")
            accountLimitDialog = dialog
        }
    }

    private fun getResendCountText(remainingCount: Int): String {
        // Chooses the plural wording only above one: 2 gives the plural string, while 1 or fewer
        // gives the singular.
        return if (remainingCount > 1) {
            getString(R.string.common_otp_verify__l_times)
        } else {
            getString(R.string.common_otp_verify__l_time)
        }
    }

    private fun sendCode(code: String) {
        // When offline, show the generic alert and skip the request; its null message falls back
        // to the connectivity text.
        if (!ConnectivityReceiver.getInstance().isConnected) {
            showAlert(null, null, null, null)
            return
        }

        // The progress bar stays visible until a result handler shows an alert or the rate-limit
        // dialog.
        if (isAdded()) {
            binding.progressBar.setVisibility(View.VISIBLE)
            viewModel.verifyTwoFaCode(code)
        }
    }

    private fun refreshResendText() {
        // For example, remainSendTimes = 3 fills the template with "3" and the plural word, while
        // 0 shows the no-remaining message instead.
        binding.remainingCount.text = when (viewModel.remainSendTimes > 0) {
            true -> getString(
                R.string.common_otp_verify__you_have_vnum_vtimetext_left_to_request_another_one,
                viewModel.remainSendTimes.toString(),
                getResendCountText(viewModel.remainSendTimes),
            )

            false -> getString(
                R.string.no_remaining_count,
            )
        }
    }

    private fun dismissAccountLimitDialog() {
        accountLimitDialog?.dismiss()
        accountLimitDialog = null
    }

    fun showAlert(
        title: String?,
        msg: String?,
        url: String?,
        listener: InfoDialogFragment.InfoDialogListener?,
    ) {
        // Dismissing first keeps an open rate-limit dialog from staying behind the new alert.
        dismissAccountLimitDialog()
        binding.progressBar.setVisibility(View.GONE)
        getSafeFragmentManager()?.run {
            // A null or empty msg is replaced by the connectivity message, which is why offline
            // callers can pass all nulls.
            val dialog = InfoDialogFragment.Builder(
                title,
                (if (TextUtils.isEmpty(
                        msg,
                    )
                ) getString(
                    R.string.common_feedback__please_check_your_internet_connection_and_try_again,
                ) else msg),
                url,
            )
                .setListener(listener)
                .build()
            dialog.show(this, "alertDialog")
        }
    }

    override fun onInputComplete(text: CharSequence) {
        sendCode(text.toString())
    }

    /**
     * Partial edits are ignored; only complete or ready input triggers verification.
     */
    override fun onInputChanged(code: CharSequence) {
    }

    override fun onInputReady() {
        // Sends only when exactly six characters are already present; other lengths wait for
        // onInputComplete.
        if (binding.twoFaCode.getCurrentNumber().length == 6) {
            sendCode(binding.twoFaCode.getCurrentNumber().toString())
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> {
                // Hide the keyboard before popping so it does not linger over the previous screen.
                KeyboardUtils.hideKeyboard(view)
                requireActivity().supportFragmentManager.popBackStackImmediate()
            }

            R.id.resend -> {
                // Resend has the same offline guard as sendCode. disableCountdown runs before the
                // request, and SEND_TWO_FA_CODE_SUCCESS later calls start(60) again.
                if (ConnectivityReceiver.getInstance().isConnected) {
                    binding.resend.disableCountdown()
                    viewModel.sendTwoFaCode(viewModel.mobile)
                } else {
                    showAlert(null, null, null, null)
                }
            }

            R.id.customer_service -> {
                // Pop this screen first, then open the support desk if a context is still
                // available.
                requireActivity().supportFragmentManager.popBackStackImmediate()

                context?.also {
                    ActivityNavigator.openSportyDesk(
                        it,
                        ActionSource.TWO_FA,
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = Verify2faBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Called on every view destruction. The view model is activity-scoped, so it outlives this
        // fragment's view.
        viewModel.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope means this screen shares mobile, remainSendTimes and result with anything
        // else in the same activity that uses this provider.
        viewModel = ViewModelProvider(requireActivity())[MFAViewModel::class.java]
        setupViews()
        observeViewModel()

        refreshResendText()
    }

    fun setupViews() {
        // The resend control starts its 60-count countdown as soon as the view is set up.
        binding.resend.start(60)
        binding.resend.setOnClickListener(this)

        binding.back.setOnClickListener(this)

        binding.twoFaCode.setInputListener(this)
        // International countries get plain text input instead of the widget's default type.
        if (CountryManager.isIntCountry()) {
            binding.twoFaCode.setCustomInputType(InputType.TYPE_CLASS_TEXT)
        }

        binding.customerService.setOnClickListener(this)

        KeyboardUtils.showKeyboard(binding.twoFaCode)
    }

    fun observeViewModel() {
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed,
        // matching the release call in onDestroyView.
        viewModel.result.observe(viewLifecycleOwner, FunctionObserver { event: TwoFaResult? ->
            // Results are only handled while the fragment is resumed
            when (lifecycle.currentState) {
                Lifecycle.State.RESUMED -> {
                    when (event) {
                        TwoFaResult.SEND_TWO_FA_CODE_SUCCESS -> {
                            // A successful resend restarts the countdown and reloads the
                            // remaining-attempts text from the view model.
                            binding.resend.start(60)
                            refreshResendText()
                        }

                        TwoFaResult.VERIFY_TWO_FA_CODE_SUCCESS -> {
                            // Hide the keyboard and leave the screen before retryLogin resumes the
                            // login flow.
                            KeyboardUtils.hideKeyboard(binding.twoFaCode)
                            requireActivity().supportFragmentManager.popBackStackImmediate()
                            viewModel.retryLogin()
                        }

                        TwoFaResult.TWO_FA_CODE_IS_INCORRECT -> {
                            // Clearing the input on dismiss lets the user type a fresh code
                            // without leaving the screen.
                            showAlert(
                                getString(R.string.component_bvn__verification_failed),
                                getString(R.string.common_otp_verify__incorrect_code_desc),
                                null,
                                object : InfoDialogFragment.InfoDialogListener {
                                    override fun onConfirm() {
                                    }

                                    override fun onDismiss() {
                                        binding.twoFaCode.clearInput()
                                    }
                                },
                            )
                        }

                        TwoFaResult.TWO_FA_RATE_LIMIT_EXCEEDED -> {
                            // This path does not go through showAlert, so the progress bar is
                            // hidden here explicitly.
                            binding.progressBar.setVisibility(View.GONE)
                            showAccountLimitDialog()
                        }

                        TwoFaResult.SEND_TWO_FA_CODE_EXCEED_RATE_LIMIT -> {
                            // The account-limit alert closes this screen when it is dismissed.
                            showAlert(
                                getString(R.string.page_withdraw__account_limit),
                                event!!.resolveMessage(requireContext()),
                                null,
                                object : InfoDialogFragment.InfoDialogListener {
                                    override fun onConfirm() {
                                    }

                                    override fun onDismiss() {
                                        requireActivity().supportFragmentManager.popBackStackImmediate()
                                    }
                                },
                            )
                        }

                        else -> {
                            // Every other result shows its resolved message under the
                            // verification-failed title and leaves the screen on dismiss.
                            showAlert(
                                getString(R.string.component_bvn__verification_failed),
                                event!!.resolveMessage(requireContext()),
                                null,
                                object : InfoDialogFragment.InfoDialogListener {
                                    override fun onConfirm() {
                                    }

                                    override fun onDismiss() {
                                        requireActivity().supportFragmentManager.popBackStackImmediate()
                                    }
                                },
                            )
                        }
                    }
                }

                else -> {}
            }
        })
    }
}
