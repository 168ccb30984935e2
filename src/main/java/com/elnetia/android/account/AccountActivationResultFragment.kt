/*
 * Shows the outcome screen after an account deactivation or reactivation attempt, choosing image,
 * title, body text and button action from an integer type in the fragment arguments. onCreate
 * reads that type and an optional message, then onViewCreated calls showResult to fill the bound
 * views. Handlers report back by posting a string command to an OtpMessageViewModel scoped to the
 * activity, so the host sharing that view model can react to "CLOSE" or "CUSTOMER_SERVICE". Some
 * handlers also log out or navigate home.
 */
package com.elnetia.android.account

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.databinding.FragmentAccountActivationResultBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import app.util3.SpanBuilder
import app.viewmodel.otp.OtpMessageViewModel

class AccountActivationResultFragment: Fragment(R.layout.fragment_account_activation_result) {

    companion object

    private val binding by viewBinding(FragmentAccountActivationResultBinding::bind)
    private val viewModel by activityViewModels<OtpMessageViewModel>()

    /**
     * Replaced in onCreate. Bundle.getInt gives 0 when the "type" key is absent, and the field
     * becomes null only when there are no arguments. Any value other than 499, 199, 399 or 400
     * matches no branch, so the layout's default views stay unchanged.
     */
    private var activationType: Int? = 0
    /**
     * Null when the arguments lack "message". Only the 400 branch reads it.
     */
    private var message: String? = ""

    private fun showResult() {
        when (activationType) {
            499 -> {
                binding.image.setImageResource(R.drawable.account_activation_failed)
                binding.title.setText(R.string.common_info_setting__account_reactivation_failed_title)
                // Without LinkMovementMethod, taps on the clickable span below would not reach its
                // handler.
                binding.content.movementMethod = LinkMovementMethod.getInstance()
                // Body text is part 1, then the customer-service phrase as a clickable span in the
                // brand secondary color, then a space, then part 2.
                binding.content.text = SpanBuilder()
                    .append(getString(R.string.common_info_setting__account_reactivation_failed_content_1))
                    .appendUnderlinedClickableNoLine(
                        getString(R.string.common_functions__customer_service_lowcase),
                        ContextCompat.getColor(
                            binding.content.context,
                            R.color.brand_secondary
                        )
                    ) { onCustomerServiceClick() }
                    .append(getString(R.string.app_common__blank_space))
                    .append(getString(R.string.common_info_setting__account_reactivation_failed_content_2))
                binding.btnOk.setOnClickListener { onFailedCloseClick(it) }
            }
            199 -> {
                binding.image.setImageResource(R.drawable.account_activation_successful)
                binding.title.setText(R.string.common_info_setting__account_deactivation_successful_title)
                binding.content.setText(R.string.common_info_setting__account_deactivation_successful_content)
                binding.btnOk.setOnClickListener { onDeactivationDoneClick(it) }
            }
            399 -> {
                binding.image.setImageResource(R.drawable.account_activation_successful)
                binding.title.setText(R.string.common_info_setting__account_reactivation_successful_title)
                binding.content.setText(R.string.common_info_setting__account_reactivation_successful_content)
                binding.btnOk.setOnClickListener { onReactivationHomeClick(it) }
            }
            400 -> {
                binding.image.setImageResource(R.drawable.account_activation_successful)
                binding.title.setText(R.string.common_info_setting__account_reactivation_successful_title)
                // For example, a "message" of "Welcome back" is shown as is, while a missing
                // message falls back to the deactivation-success content string.
                binding.content.text = message ?: getString(R.string.common_info_setting__account_deactivation_successful_content)
                binding.btnOk.setOnClickListener { onActivationHomeClick(it) }
            }

        }

    }

    private fun onDeactivationDoneClick(view: View) {
        // Logout is attempted only for a logged-in user, and CLOSE is posted either way.
        if (AccountHelper.getInstance().isLogin) {
            AccountHelper.getInstance().logout()
        }
        viewModel.messageLiveData.value = "CLOSE"
    }

    private fun onReactivationHomeClick(view: View) {
        // CLOSE is posted to the shared view model before navigation to the home destination.
        viewModel.messageLiveData.value = "CLOSE"
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
    }

    private fun onActivationHomeClick(view: View) {
        viewModel.messageLiveData.value = "CLOSE"
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
    }

    private fun onCustomerServiceClick() {
        viewModel.messageLiveData.value = "CUSTOMER_SERVICE"
    }

    private fun onFailedCloseClick(view: View) {
        viewModel.messageLiveData.value = "CLOSE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so both fields are set before showResult reads them.
        activationType = arguments?.getInt("type")
        message = arguments?.getString("message")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because the binding can only reach views once the fragment's view exists.
        showResult()
    }

}
