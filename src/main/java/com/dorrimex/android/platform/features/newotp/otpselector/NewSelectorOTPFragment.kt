/*
 * Hosts the OTP method selection screen as a Compose view inside a Hilt fragment. The fragment
 * reads an OtpModule and optional OTPInternalData from its arguments, uses the module to choose
 * the selector view model class, seeds that view model and registers it as the provider of OTP and
 * internal data. The view model's state drives SelectorScreen, UI events return through
 * handleEvent, and its effect flow is collected while the view is alive to go back, move to the
 * next step or open OTP settings. A system back press first passes the current OTP data to
 * moveFinish, then lets the press continue.
 */
package com.dorrimex.android.platform.features.newotp.otpselector

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrimex.android.compose.ui.otp.otpselector.SelectorScreen
import com.dorrimex.android.platform.features.newotp.util.OTPInternalData
import com.dorrimex.android.platform.features.newotp.util.OtpData
import com.dorrimex.android.platform.features.newotp.util.OtpModule
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import lifecycleflow.safeFlowCollect
import settings.OtpTag
import theme.AppTheme

@AndroidEntryPoint
internal class NewSelectorOTPFragment : Hilt_NewSelectorOTPFragment() {
    companion object {
        @JvmStatic
        fun newInstance(otpModule: OtpModule<out OtpData>): NewSelectorOTPFragment {
            return NewSelectorOTPFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key - module", otpModule)
                }
            }
        }
    }

    override val name: String = "NewOtpSelectorFragment"

    /**
     * The unsynchronized lazy runs its block on first access, so initState and the provider
     * registration happen once per fragment instance.
     */
    private val viewModel: androidx.lifecycle.ViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The module is mandatory; the internal data falls back to an empty instance
        val module = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("key - module", OtpModule::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("key - module") as? OtpModule<*>
            }
        }!!

        val internalData = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("key - otp internal data", OTPInternalData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("key - otp internal data") as? OTPInternalData
            }
        } ?: OTPInternalData()

        val viewModelLazy = createOtpViewModelLazy(module.viewModules.otpSelectorViewModelClass.kotlin)
        // Seeding must come before the providers are registered, so they report initialized data.
        viewModelLazy.value.initState(module.otpData, internalData, null)
        setOtpDataProvider { viewModelLazy.value.providerData() }
        setInternalDataProvider { viewModelLazy.value.providerInternalData() }
        viewModelLazy.value
    }

    @Suppress("UNCHECKED_CAST")
    private fun getViewModel(): OtpSelectorViewModel<OtpData> {
        // Only the raw type is checked at runtime. The OtpData type argument is not checked, so a
        // mismatch would fail later, where a value is used.
        return viewModel as OtpSelectorViewModel<OtpData>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this) {
            getViewModel().providerData()?.let {
                moveFinish(it)
            }
            // The callback is disabled before the back press is dispatched again, so it does not
            // catch its own press and the next handler runs.
            this.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is bound to the view lifecycle, so each new view gets a fresh subscription.
        getViewModel().effect().onEach {
            when (it) {
                is SelectorEffect.Back -> {
                    moveBack()
                }
                is SelectorEffect.Selected -> {
                    moveNext(
                        it.selection,
                        it.otpData,
                        it.internalData,
                        it.cancellable
                    )
                }
                SelectorEffect.OpenOtpSettings -> {
                    accountUtils.launchSettingPage(requireContext(), OtpTag.OTP)
                }
            }
        }.safeFlowCollect(viewLifecycleOwner.lifecycle)

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SelectorScreen(
                        getViewModel()
                            .state()
                            .collectAsStateWithLifecycle()
                            .value,
                        getViewModel()::handleEvent
                    )
                }
            }
        }
    }
}
