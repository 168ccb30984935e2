/*
 * Runs the password-reset step of the international account flow. The user types a new password,
 * which is checked on each Next click and sent as an MD5 hash, together with the navigation token,
 * through the view model. The fragment observes the returned result stream: Loading shows
 * progress, Failure shows a toast, and Success is checked by business code. Code 10000 shows a
 * success dialog that closes itself after two seconds, and its callback navigates to login.
 */
package com.elnetia.android.account.international.resetpwd

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.INTResetPwdCompleteResponse
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.IntResetPwdFragmentBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.getTrimmedText
import com.elnetia.extensions.showCustomDialog
import com.elnetia.extensions.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.util.Md5Utils.md5
import app.util.ToastUtils
import app.util3.PasswordValidator
import app.util3.PasswordValidator.PasswordValidationResult

class ResetPwdFragment : ResetPwdFragmentBase(R.layout.int_reset_pwd_fragment) {

    private val binding by viewBinding(IntResetPwdFragmentBinding::bind)

    private val viewModel by viewModels<ResetPwdViewModel>()

    private val args by navArgs<ResetPwdArgs>()

    /**
     * Set to true whenever the trimmed password text is non-blank. The same flow is handed to the
     * base class as its loadingStateFlow, with the Next button as the loading view.
     */
    private val submitEnabled = MutableStateFlow(false)

    override val loadingStateFlow: Flow<Boolean>
        get() = submitEnabled

    override val loadingView: View
        get() = binding.next

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the token from the navigation args to the base class before any listener is set
        // up.
        bindToken(args.token)

        setupBackButton()
        setupPasswordField()
        setupNextButton()
    }

    private fun setupBackButton() {
        binding.closeButton.setOnClickListener {
            // Closes the whole activity rather than going back to the previous fragment.
            requireActivity().finish()
        }
    }

    /**
     * run makes the TextWatcher returned by doAfterTextChanged the result of this method.
     */
    private fun setupPasswordField(): TextWatcher = binding.pwd.run {
        setHint(R.string.my_account__new_password)
        setErrorView(binding.errorText)
        passwordView.doAfterTextChanged {
            // Clears the validation message left by the last Next click as soon as the user edits
            // the text.
            setError(null)
            submitEnabled.value = it.toString().trim().isNotBlank()
        }
    }

    private fun setupNextButton() {
        with(binding) {
            next.setButtonText(R.string.common_functions__next)
            // Ignore clicks that come within 350 ms of the previous one
            var lastClickTime = 0L
            next.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 350L) {
                    return@setOnClickListener
                }
                // The time is stored only for clicks that get past the debounce. A click at 1000
                // followed by one at 1200 is dropped, and one at 1400 then goes through.
                lastClickTime = currentTimeMillis

                val password = pwd.passwordView.getTrimmedText()
                val result = PasswordValidator.validate(password)
                // A valid result sets the error to null and clears it, while an Invalid result
                // shows its message resource.
                pwd.setError(
                    (result as? PasswordValidationResult.Invalid)?.let {
                        getString(it.messageRes)
                    }
                )
                if (result != PasswordValidationResult.ValidResult) {
                    return@setOnClickListener
                }

                // The server receives the MD5 of the trimmed password, never the plain text.
                val data = viewModel.resetPassword(args.token, md5(password))
                val owner = viewLifecycleOwner
                data.observe(owner) { result ->
                    hideLoading()
                    when (result) {
                        is Result.Success -> handleResult(result.data)
                        is Result.Failure -> {
                            val e = result.throwable
                            if (e is CaptchaError) {
                                ToastUtils.show(e.getErrorMessage(requireContext()), 0)
                            } else {
                                ToastUtils.show(R.string.common_feedback__something_went_wrong_tip, 0)
                            }
                            Logger.tag("SB_INT").error(e)
                        }

                        is Result.Loading -> showLoading()
                    }

                    // Once a Success or Failure arrives the observer is removed, so each click's
                    // stream delivers at most one final result.
                    if (result !is Result.Loading) {
                        data.removeObservers(owner)
                    }
                }
            }
        }
    }

    private fun handleResult(result: BaseResponse<INTResetPwdCompleteResponse>) {
        // Only bizCode 10000 counts as success. Any other code gets the generic error toast, even
        // though the request itself returned Success.
        when (result.bizCode) {
            10000 -> {
                val d = showCustomDialog(
                    requireContext(),
                    getString(R.string.register_login_int__pwd_reset_success),
                    ""
                ) {
                    navigateToLogin(args.token)
                }
                // Uses the fragment's lifecycle scope, so the delayed dismiss is cancelled if the
                // fragment is destroyed within the two seconds.
                lifecycle.coroutineScope.launch {
                    delay(2000)
                    d.dismiss()
                }
            }
            else -> ToastUtils.show(R.string.common_feedback__something_went_wrong_tip, 0)
        }
    }

    private companion object
}
