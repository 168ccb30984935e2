/*
 * Screen where the user enters an email to reset a password. The email field validates its trimmed
 * text on each edit and publishes the result through a state flow the base class reads, with the
 * Next button as its loading view. Pressing Next asks the view model to check the email, observes
 * the returned LiveData until a final result arrives, and then either moves to the set-password
 * screen or shows an error on the field or in a toast.
 */
package com.elnetia.android.account.international.resetpwd

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.util.PatternsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.INTResetPwdCheckResponse
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.IntResetPwdConfirmFragmentBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.getTrimmedText
import com.elnetia.extensions.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import app.favorites.ToastUtils2

class ResetPwdConfirmFragment : ResetPwdConfirmFragmentBase(R.layout.int_reset_pwd_confirm_fragment) {
    private val binding by viewBinding(IntResetPwdConfirmFragmentBinding::bind)
    private val viewModel: ResetPwdConfirmViewModel by viewModels()
    private val args by navArgs<ResetPwdConfirmFragmentArgs>()
    /**
     * Holds whether the current email text matches the email pattern, despite the name; starts
     * false, so an empty field counts as invalid.
     */
    private val loadingFlow = MutableStateFlow(false)
    override val loadingStateFlow: Flow<Boolean>
        get() = loadingFlow
    override val loadingView: View
        get() = binding.next

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
        setupEmail()
        setupNextButton()
    }

    /**
     * Maps the server business code to a UI outcome. 10000 passes the trimmed email, the returned
     * token and the fixed "reset_pwd" flow tag to the next screen. 12003 and 19000 show a message
     * under the field. Any other code shows the server message as a toast, or nothing if the
     * message is null.
     */
    private fun handleCheckResponse(response: BaseResponse<INTResetPwdCheckResponse>) {
        when (response.bizCode) {
            10000 -> {
                findNavController()
                    .navigate(
                        ResetPwdConfirmFragmentDirections.actionToSetPwd(
                            binding.email.getTrimmedText(),
                            response.data.token,
                            "reset_pwd",
                        ),
                    )
            }
            12003 -> {
                binding.email.error = getString(R.string.register_login_int__error_create_account_12003)
            }
            19000 -> {
                binding.email.error = getString(R.string.my_account__please_enter_a_vaild_email_address)
            }
            else -> {
                response.message?.let { ToastUtils2.show2(it, Toast.LENGTH_SHORT) }
            }
        }
    }

    private fun setupEmail() {
        binding.email.apply {
            canCopy = false
            errorView = binding.error

            // The watcher is added before the pre-fill below, so a pre-filled email is validated
            // at once.
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Clears any earlier server error as soon as the user edits the field.
                        error = null
                        loadingFlow.value = PatternsCompat.EMAIL_ADDRESS.matcher(s.toString().trim()).matches()
                    }
                },
            )
            if (args.email.isNotBlank()) {
                setText(args.email)
            }
        }
    }

    private fun setupNextButton() {
        binding.next.run {
            setButtonText(R.string.common_functions__next)
            // Local to this setup call and captured by the listener, so the debounce lasts for the
            // life of the button.
            var lastClickTime = 0L
            setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // Debounce example: clicks at 1000 ms and 1200 ms are 200 ms apart, so the second
                // is dropped. The stored time is not updated on a dropped click, so a third click
                // at 1400 ms passes.
                if (currentTime - lastClickTime < 350) {
                    return@setOnClickListener
                } else {
                    lastClickTime = currentTime
                }

                // Each click starts a new request with its own LiveData, so the observer below
                // belongs to that request only.
                val liveData = viewModel.intResetPwdConfirm(binding.email.getTrimmedText())
                val owner = viewLifecycleOwner
                liveData.observe(owner) {
                    // Runs on every emission; a Loading emission then shows the indicator again in
                    // its branch.
                    hideLoading()
                    when (it) {
                        is Result.Success -> {
                            handleCheckResponse(it.data)
                        }
                        is Result.Failure -> {
                            // Captcha failures carry their own localized message; every other
                            // failure shows a generic tip. Both kinds are logged.
                            if (it.throwable is CaptchaError) {
                                ToastUtils2.show2(
                                    (it.throwable as? CaptchaError)?.getErrorMessage(requireContext()),
                                    Toast.LENGTH_SHORT,
                                )
                            } else {
                                ToastUtils2.show3(R.string.common_feedback__something_went_wrong_tip, Toast.LENGTH_SHORT)
                            }
                            Logger.tag("SB_INT").error(it.throwable)
                        }
                        is Result.Loading -> {
                            showLoading()
                        }
                    }
                    // The observer stays attached through Loading and is removed after the first
                    // Success or Failure, so each request is handled once.
                    if (it !is Result.Loading) {
                        liveData.removeObservers(owner)
                    }
                }
            }
        }
    }

    private fun bindClicks() {
        binding.back.setOnClickListener {
            onBackClick(it)
        }
        binding.close.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onBackClick(it: View) {
        // navigateUp returns false when there is no earlier destination to return to; the activity
        // then finishes with RESULT_OK.
        if (!findNavController().navigateUp()) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun onCloseClick(it: View) {
        // Close ends the activity without setting a result, unlike Back.
        requireActivity().finish()
    }
}
