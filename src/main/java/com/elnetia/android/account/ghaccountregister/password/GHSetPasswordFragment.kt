/*
 * Hosts the set-password screen as a Compose view: it renders the view model's state and sends UI
 * events back to it. One-off PasswordAction events from the view model are turned into activity
 * work here, such as going back, finishing, opening a link, finishing registration or pushing the
 * OTP method selector. While resumed, the window uses resize mode; on pause it switches to pan
 * mode.
 */
package com.elnetia.android.account.ghaccountregister.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.country.CountryManager
import app.util.ServiceLocator
import com.dorrimex.android.compose.ui.pribetix.password.setPasswordScreen
import com.elnetia.android.account.AccRegistrationHelper
import com.elnetia.android.account.ActivationResult
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity
import com.elnetia.android.gp.R
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import dagger.hilt.android.AndroidEntryPoint
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import ui.panel.ScaffoldPanel

@AndroidEntryPoint
class GHSetPasswordFragment : PasswordHiltFragment() {

    private val viewModel by viewModels<GHSetPasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The phone number is passed to the view model only when the "mobile" argument is present,
        // and this runs before event collection and composition start.
        arguments?.getString("mobile")?.let { viewModel.setPhone(it) }

        // Actions are collected against the view's lifecycle, so they are handled by
        // consumeAction while the view is started.
        viewModel.events.onEach { action -> consumeAction(action) }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)

        return ComposeView(requireContext()).apply {
            setContent {
                ScaffoldPanel {
                    setPasswordScreen(
                        uistate = viewModel.stateFlow.collectAsState().value,
                        onEvent = viewModel::onEvent
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * Resize mode lets the layout shrink above the keyboard while this screen is visible; the
     * window is the activity's, so its mode is set back to pan in onPause.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

    }

    private fun consumeAction(action: PasswordAction) {
        when (action) {
            is PasswordAction.GoBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is PasswordAction.Close -> requireActivity().finish()
            is PasswordAction.LaunchUrl -> {
                val bundle = Bundle().apply {
                    // The terms-and-conditions title is always attached, whatever URL the action
                    // carries.
                    putString("title", getString(R.string.common_helps__t_and_c))
                }
                ServiceLocator.getPiService().navigate(action.url, bundle)
            }

            is PasswordAction.RegisterComplete -> {
                // If the host activity is not a BaseAccountAuthenticatorActivity, registration is
                // skipped and IdleResult is used instead, which the callback receives as a
                // failure.
                when (val it =
                    ((activity as? BaseAccountAuthenticatorActivity)?.let { authActivity ->
                        AccRegistrationHelper.registerWithOtpResult(
                            authActivity,
                            action.data,
                            action.phone,
                            "Reg_5_2"
                        )
                    }
                        ?: ActivationResult.IdleResult.INSTANCE)) {
                    is ActivationResult.IdleResult -> {
                        action.onResult(false)
                    }

                    is ActivationResult.SuccessResult -> {
                        // The activity is finished before the callback is told about the success,
                        // and only when the helper asks for it.
                        if (it.isNeedFinishActivity) requireActivity().finish()
                        action.onResult(true)
                    }
                }
            }

            is PasswordAction.LaunchOTP -> {
                // The OTP selector replaces the whole activity content rather than this fragment's
                // container. Adding it to the back stack under its class name lets back navigation
                // return to this screen, using the reverse slide animations.
                val otpFragment = OtpMethodSelectorFragment.newRegisterInstance(
                    CountryManager.getCallingCodeDigits(),
                    action.phone,
                )
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    .replace(android.R.id.content, otpFragment)
                    .addToBackStack(OtpMethodSelectorFragment::class.java.simpleName)
                    .commit()
            }
        }
    }

    companion object
}
