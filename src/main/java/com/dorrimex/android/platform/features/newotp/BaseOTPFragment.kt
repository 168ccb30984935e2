package com.dorrimex.android.platform.features.newotp

import account.AccountUtils
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import com.dorrimex.android.compose.ui.otp.otpselector.OtpSelection
import com.dorrimex.android.platform.features.newotp.channel.reverse.ReversOTPFragment
import com.dorrimex.android.platform.features.newotp.util.OTPInternalData
import com.dorrimex.android.platform.features.newotp.util.OtpData
import com.dorrimex.android.platform.features.newotp.util.OtpModule
import logging.Logger
import result.deliverOtpResult
import kotlin.reflect.KClass

/**
 * Base of the new OTP module's screens: their view models (of the classes the flow's module names),
 * the step to the chosen channel's screen, and the flow's data handed back to the activity.
 */
abstract class BaseOTPFragment : Fragment() {
    abstract val name: String

    val accountUtils = AccountUtils()
    private var otpDataProvider: () -> OtpData? = { null }
    private var internalDataProvider: () -> OTPInternalData = { OTPInternalData() }

    /** The view model of clazz, kept in this screen's store and made by the app's factory. */
    @Suppress("UNCHECKED_CAST")
    protected fun <VM : ViewModel> createOtpViewModelLazy(clazz: KClass<out VM>): Lazy<VM> =
        ViewModelLazy(clazz as KClass<VM>, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    fun setOtpDataProvider(provider: () -> OtpData?) {
        otpDataProvider = provider
    }

    fun setInternalDataProvider(provider: () -> OTPInternalData) {
        internalDataProvider = provider
    }

    fun showDialog(title: String, message: String, buttonText: String, cancelable: Boolean) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(buttonText, null).setCancelable(cancelable).show()
    }

    /** The flow is verified: its data goes back to the activity. */
    fun onVerified(data: OtpData) = deliverOtpResult(this, data)

    /** Leaving with the data as it stands. */
    fun moveFinish(data: OtpData) = deliverOtpResult(this, data)

    fun moveBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

    fun closeOtp() = requireActivity().finish()

    /** Opens the chosen channel's screen with the flow's module; the module holds a screen for the reverse SMS only. */
    @Suppress("UNCHECKED_CAST")
    fun moveNext(selection: OtpSelection, otpData: OtpData, internalData: OTPInternalData, cancellable: Boolean) {
        val module = arguments?.let { BundleCompat.getParcelable(it, "key - module", OtpModule::class.java) } as OtpModule<OtpData>?
        if (module == null || selection != OtpSelection.REVERSED_SMS) {
            Logger.tag("SB_OTP").log("no screen for %s", selection)
            return
        }
        val fragment = ReversOTPFragment.createInstance(module, internalData)
        parentFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, fragment.name)
            .addToBackStack(fragment.name)
            .commit()
    }

    /** A screen made again after its process ended starts from the flow's data as it stood. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.putParcelable("key - otp internal data", internalDataProvider())
    }
}
