/*
 * Shows a full-screen dialog where the user enters a new mobile number, and hands the outcome back
 * to the caller through the fragment result API. show registers a one-time result listener, then
 * displays a fresh instance that carries the OTP token. onCreateDialog inflates the binding, then
 * wires up the views and the view-model flows. Input changes go into MobileNumberViewModel, whose
 * state flows drive the error text, hint and submit button. Alert requests from the view model are
 * turned into an activity-result round trip, and the final result is posted under the request key
 * before the dialog dismisses itself.
 */
package com.elnetia.android.payment.common.presentation.fragment

import account.AccountUtils
import action.ActionType
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.uievent.CommonUiEventProcessor
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.domain.model.BindNewPhoneResult
import com.elnetia.android.service.ImageService
import constants.ImageUrls
import contract.BindNewPhoneContract
import dagger.hilt.android.AndroidEntryPoint
import databinding.AddNewMobileNumberDialogBinding
import flowext.launchIn as launchInLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.Continuation
import model.BindNewPhoneOutput
import shared.SharedViewModel
import trading.TradingState
import uistate.MobileNumberUiState
import viewmodel.MobileNumberViewModel

@AndroidEntryPoint
class AddNewMobileNumberDialogFragment : Hilt_AddNewMobileNumberDialogFragment() {

    @Inject
    lateinit var imageService: ImageService

    @Inject
    lateinit var uiHelper: AccountUtils

    @Inject
    lateinit var commonUiEventProcessor: CommonUiEventProcessor

    private lateinit var binding: AddNewMobileNumberDialogBinding
    /**
     * Continuation from the latest alert request. It is set before the contract is launched and
     * resumed by resultLauncher's callback; while it is still null, an incoming result is ignored.
     */
    private var resumeContinuation: Continuation<BindNewPhoneOutput?>? = null

    private val mobileNumberViewModel by viewModels<MobileNumberViewModel>()
    /**
     * Holds the Lazy itself rather than delegating with by, so the activity-scoped view model is
     * read through .value.
     */
    private val sharedViewModel = activityViewModels<SharedViewModel>()

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started. The contract's output, which may be null, resumes the stored
     * continuation as a success.
     */
    private val resultLauncher = registerForActivityResult(BindNewPhoneContract()) {
        resumeContinuation?.let { cont ->
            cont.resumeWith(Result.success(it))
        }
    }

    companion object {

        private const val ARG_PRIMARY_OTP_VERIFY_TOKEN = "ARG_PRIMARY_OTP_VERIFY_TOKEN"
        private const val REQUEST_KEY_ADD_NEW_MOBILE_NUMBER = "REQUEST_KEY_ADD_NEW_MOBILE_NUMBER"
        private const val RESULT_KEY_ADD_NEW_MOBILE_NUMBER = "RESULT_KEY_ADD_NEW_MOBILE_NUMBER"

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            token: String?,
            resultCallback: (result: BindNewPhoneResult) -> Unit,
        ) {
            // The listener is registered before the dialog is shown, so a result set on dismissal
            // reaches the callback once lifecycleOwner is at least started.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_ADD_NEW_MOBILE_NUMBER,
                lifecycleOwner,
            ) { _, result ->
                val output: BindNewPhoneResult? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and up uses the typed getParcelable; older versions fall back to
                        // the deprecated untyped call.
                        result.getParcelable(
                            RESULT_KEY_ADD_NEW_MOBILE_NUMBER,
                            BindNewPhoneResult::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable(RESULT_KEY_ADD_NEW_MOBILE_NUMBER)
                    }
                // A missing entry is reported as Canceled, so the callback always receives a
                // non-null result.
                resultCallback(output ?: BindNewPhoneResult.Canceled)

                // Clearing the listener makes it single-use; each later call to show registers a
                // new one.
                fragmentManager.clearFragmentResultListener(REQUEST_KEY_ADD_NEW_MOBILE_NUMBER)
                fragmentManager.clearFragmentResult(RESULT_KEY_ADD_NEW_MOBILE_NUMBER)
            }

            val dialog = newInstance(token)
            dialog.show(fragmentManager, AddNewMobileNumberDialogFragment::class.java.name)
        }

        fun newInstance(token: String?): AddNewMobileNumberDialogFragment {
            return AddNewMobileNumberDialogFragment().apply {
                arguments = bundleOf(ARG_PRIMARY_OTP_VERIFY_TOKEN to token)
            }
        }
    }

    /**
     * Keeps only focus gains: if the source emits true, false, true, downstream sees true, true.
     */
    private fun Flow<Boolean>.onFocused() = FocusedStateFlow(this)

    private class FocusedStateFlow(
        private val source: Flow<Boolean>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(FocusedStateCollector(collector))
        }
    }

    private class FocusedStateCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values are dropped without calling downstream at all.
            if (value) downstream.emit(value)
        }
    }

    private fun initView(): Job {
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        imageService.loadImageInto(ImageUrls.BIND_PHONE, binding.imageView)

        binding.phoneInput.setCallingCode(mobileNumberViewModel.callingCode())

        // Each text change goes to the view model, which derives the ui state collected in
        // initViewModel.
        binding.phoneInput.textStateFlow
            .onEach { mobileNumberViewModel.onPhoneNumberChanged(it) }
            .launchInLifecycle(lifecycle)

        binding.phoneInput.setMaxLength(mobileNumberViewModel.maxLength())

        // 当点击输入框时，自动向下滚动到页面底部
        binding.phoneInput.focusedStateFlow
            .onFocused()
            .onEach {
                // onEach suspends the collector, so a focus gain that arrives during this 300 ms
                // wait is handled only after the current scroll.
                delay(300)
                binding.scrollView.scrollTo(0, binding.contentView.bottom)
            }
            .launchInLifecycle(lifecycle)

        binding.submitButton.setOnClickListener {
            mobileNumberViewModel.submit()
        }

        // Starts the BIND_PHONE_NEW action on the activity-scoped view model and returns its Job.
        return sharedViewModel.value.startAction(ActionType.BIND_PHONE_NEW)
    }

    private fun initViewModel(): Job {
        // The token comes from the arguments set by newInstance and is null when show was given
        // null.
        mobileNumberViewModel.setPrimaryOtpVerifyToken(arguments?.getString(ARG_PRIMARY_OTP_VERIFY_TOKEN))

        mobileNumberViewModel.maskedNumbersFlow()
            .onEach { binding.tipText.text = getString(R.string.page_payment__multiple_mobile_numbers_for_deposit_tip_vname, it) }
            .launchInLifecycle(lifecycle)

        mobileNumberViewModel.uiStateFlow()
            .onEach { state ->
                binding.phoneInput.setText(state.number)
                // Every state rewrites the input text first. Empty and Error disable submit and
                // Valid enables it, while Hint leaves the button as the previous state set it.
                when (state) {
                    is MobileNumberUiState.Empty -> {
                        binding.phoneInput.setErrorText(null)
                        binding.phoneInput.setHintText(null)
                        binding.submitButton.isEnabled = false
                    }

                    is MobileNumberUiState.Valid -> {
                        binding.phoneInput.setErrorText(null)
                        binding.phoneInput.setHintText(null)
                        binding.submitButton.isEnabled = true
                    }

                    is MobileNumberUiState.Error -> {
                        binding.phoneInput.setErrorText(state.text.toCharSequence(requireContext()))
                        binding.phoneInput.setHintText(null)
                        binding.submitButton.isEnabled = false
                    }

                    is MobileNumberUiState.Hint -> {
                        binding.phoneInput.setErrorText(null)
                        binding.phoneInput.setHintText(state.text.toCharSequence(requireContext()))
                    }
                }
            }
            .launchInLifecycle(lifecycle)

        mobileNumberViewModel.tradingStateFlow()
            .onEach { state ->
                binding.submitButton.isLoading = state == TradingState.Loading
            }
            .launchInLifecycle(lifecycle)

        // Bridges a suspended view-model call to an activity result. The continuation is saved
        // before launch, so resultLauncher's callback can resume it with the contract's output.
        mobileNumberViewModel.alertRequestFlow()
            .onEach { request ->
                resumeContinuation = request.continuation
                resultLauncher.launch(request.input)
            }
            .launchInLifecycle(lifecycle)

        mobileNumberViewModel.resultFlow()
            .onEach { result ->
                setFragmentResult(REQUEST_KEY_ADD_NEW_MOBILE_NUMBER, bundleOf(RESULT_KEY_ADD_NEW_MOBILE_NUMBER to result))
                dismissAllowingStateLoss()
            }
            .launchInLifecycle(lifecycle)

        // Any other ui events go to commonUiEventProcessor, with this fragment passed as the host.
        return mobileNumberViewModel.uiEventFlow()
            .onEach { commonUiEventProcessor.handle(it, this@AddNewMobileNumberDialogFragment) }
            .launchInLifecycle(lifecycle)
    }

    /**
     * Makes the window fill the screen in both dimensions and applies the platform activity
     * animation in place of the dialog's own.
     */
    private fun configureWindow(window: Window) {
        window.setWindowAnimations(android.R.style.Animation_Activity)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER_VERTICAL
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated before the dialog is built because initView and initViewModel
        // both read it, and the dialog's content view is the binding root.
        binding = AddNewMobileNumberDialogBinding.inflate(layoutInflater)
        return Dialog(requireContext(), R.style.AppTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.let { configureWindow(it) }
            initView()
            initViewModel()
        }
    }
}
