/*
 * Shows the reversed-SMS OTP screen in Compose, backed by a view model whose class comes from the
 * OtpModule in the fragment arguments. The lazy viewModel reads the module and internal data from
 * the arguments, creates the model, sets it up for REVERSED_SMS, and registers providers that let
 * the base class fetch the current OTP and internal data. onCreateView starts collecting one-off
 * actions and errors, then renders uiState. onStart and onStop forward lifecycle events to the
 * model. handleAction turns each action into a dialog, a verification result, support, the SMS app
 * or closing. createInstance writes the argument keys that the lazy block reads.
 */
package com.dorrimex.android.platform.features.newotp.channel.reverse

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrimex.android.compose.ui.otp.otpselector.OtpSelection
import com.dorrimex.android.compose.ui.otp.revers.ReversEvent
import com.dorrimex.android.compose.ui.otp.revers.ReversScreen
import com.dorrimex.android.platform.features.newotp.BaseOTPFragment
import com.dorrimex.android.platform.features.newotp.util.OTPInternalData
import com.dorrimex.android.platform.features.newotp.util.OtpData
import com.dorrimex.android.platform.features.newotp.util.OtpModule
import flowext.launchIn
import flowext.launchInState
import kotlinx.coroutines.flow.onEach
import resources.R
import theme.AppTheme
import toast.Toaster
import action.ActionSource

class ReversOTPFragment : BaseOTPFragment() {
    override val name: String
        get() = "ReversOTPFragment"

    /**
     * Built on first access with no locking, which is enough because every access shown here comes
     * from lifecycle callbacks or composition on the main thread. The first access is in
     * collectActionFlow from onCreateView, so setup runs once per fragment instance.
     */
    private val viewModel: ReverseSmsViewModel<in OtpData> by lazy(LazyThreadSafetyMode.NONE) {
        // The !! throws if the arguments are missing or hold no OtpModule under this key. An
        // instance made with createInstance always has one.
        val otpModule = this.arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("key - module", OtpModule::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("key - module") as? OtpModule<*>
            }
        }!!
        // Unlike the module, internal data is optional and falls back to a default
        // OTPInternalData.
        val internalData = this.arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "key - otp internal data",
                    OTPInternalData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("key - otp internal data") as? OTPInternalData
            }
        } ?: OTPInternalData()
        // The concrete view-model class is taken from the module, so each OTP module can supply
        // its own reversed-SMS implementation.
        val viewModelLazy = createOtpViewModelLazy(otpModule.viewModules.reverseSmsViewModelClass.kotlin)
        viewModelLazy.value.setup(otpModule.otpData, internalData, OtpSelection.REVERSED_SMS)
        // The providers query the model each time they are called, so the base class always sees
        // the latest data rather than a snapshot.
        setOtpDataProvider { viewModelLazy.value.currentOtpData() }
        setInternalDataProvider { viewModelLazy.value.currentInternalData() }
        // The module's class is generic, so the instance is cast to accept any OtpData; setup has
        // already received the module's own otpData.
        @Suppress("UNCHECKED_CAST")
        viewModelLazy.value as ReverseSmsViewModel<in OtpData>
    }

    /**
     * One Toaster per fragment instance; it is released in onDestroy rather than when the view
     * goes away.
     */
    private val toaster: Toaster = Toaster()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        collectActionFlow()

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Collection stops while the lifecycle is below STARTED, so the screen only
                    // redraws from uiState while visible.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    ReversScreen(state, viewModel::handleEvent)
                }
            }
        }
    }

    private fun collectActionFlow() {
        // Actions follow the view lifecycle. Errors follow the view lifecycle from CREATED, so
        // toasts can still appear while the view is not started.
        viewModel.actionFlow.onEach { handleAction(it) }.launchIn(viewLifecycleOwner.lifecycle)
        viewModel.error.onEach { text ->
            toaster.show(
                requireContext(),
                getString(R.string.otp_error_title),
                text.toText(requireContext())
            )
        }.launchInState(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
    }

    override fun onDestroy() {
        super.onDestroy()
        toaster.release(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Paired with OnStop below, so the model knows when the screen becomes visible and when it
        // is hidden.
        viewModel.handleEvent(ReversEvent.OnStart)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleEvent(ReversEvent.OnStop)
    }

    private fun handleAction(action: ReverseAction) {
        when (action) {
            is ReverseAction.ShowDialog -> {
                showDialog(
                    action.title,
                    action.message,
                    action.buttonText,
                    true
                )
            }

            is ReverseAction.Verified -> {
                onVerified(action.data)
            }

            // The OTP flow is closed before support opens, so the user does not come back to this
            // screen.
            ReverseAction.OpenSupport -> {
                closeOtp()
                accountUtils.openSupport(requireContext(), ActionSource.OTP)
            }

            is ReverseAction.OpenSms -> {
                // The OTP screen stays open here, unlike OpenSupport, so the user can return after
                // sending the message.
                accountUtils.openSms(
                    requireContext(),
                    action.receiver,
                    action.message
                )
            }

            ReverseAction.Close -> {
                closeOtp()
            }
        }
    }

    companion object {
        /**
         * The keys written here must match the ones read in the viewModel lazy block, or that
         * block throws on first use.
         */
        fun createInstance(
            otpModule: OtpModule<OtpData>,
            internalData: OTPInternalData
        ) = ReversOTPFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key - module", otpModule)
                putParcelable("key - otp internal data", internalData)
            }
        }
    }
}
