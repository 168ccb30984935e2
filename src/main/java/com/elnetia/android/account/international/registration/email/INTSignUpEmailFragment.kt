/*
 * Runs the email sign-up screen of the international registration flow. It forwards email,
 * password, declaration checkbox and KYC field input to a view model shared across the
 * registration graph, and redraws the screen from each view state passed to render. KYC
 * requirement views are rebuilt only when the requirement state changes, which lastCpfStates
 * tracks. Per-field remote validation results are applied on every render by finding views by tag.
 * One-off events arrive through consumeSideEffect as toasts, field errors, dialogs or navigation
 * to verification. onViewCreated attaches all listeners before calling super and only then asks
 * the view model to load KYC fields.
 */
package com.elnetia.android.account.international.registration.email

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.account.international.widget.CPFNumberView
import app.binding.RegisterFormBinding
import com.elnetia.android.gp.R
import com.elnetia.android.service.ReportHelperService
import com.elnetia.extensions.enableLinkTouch
import com.elnetia.extensions.fromHtml2
import com.elnetia.extensions.setLinks
import com.elnetia.extensions.viewBinding
import dropdown.RegistrationFieldView
import app.mvvm.SideEffect
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import app.torsavik.retrofit.RetrofitProvider2
import javax.inject.Inject

class INTSignUpEmailFragment :
    INTSignUpEmailBaseFragment<INTSignUpViewState, INTSignUpEmailViewModel>(R.layout.int_sign_up_email_fragment) {

    private val binding by viewBinding(RegisterFormBinding::bind)

    // Shared with the other screens of the registration navigation graph
    override val viewModel: INTSignUpEmailViewModel by hiltNavGraphViewModels(R.id.registration_graph)

    @Inject
    lateinit var reportHelperService: ReportHelperService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is new and its KYC container is empty, so the remembered state is cleared.
        // Otherwise a render with an unchanged kycFieldsState would skip the rebuild and leave the
        // container empty.
        lastCpfStates = null
        reportHelperService.logRegStart()
        setupClickListeners()
        setupEmail()
        setupPasswordField()
        setupDeclarations()
        setupCreateButton()
        super.onViewCreated(view, savedInstanceState)
        // Requested last, so the CPF value callbacks and the other listeners exist before any
        // state arrives.
        viewModel.loadKycFields()
    }

    /**
     * Holds the last KycFieldsViewState that was rendered. render compares it with != (equals), so
     * views are torn down and re-added only when the state really differs.
     */
    private var lastCpfStates: KycFieldsViewState? = null

    override fun render(viewState: INTSignUpViewState) {
        with(binding) {
            if (viewState.showEmailValidError) {
                email.error =
                    getString(R.string.register_login_int__error_create_account_12005)
            } else {
                email.error = null
            }
            create.isEnabled = viewState.createAccountButtonEnabled

            userConfig.bind(viewState.locatedViewState)
            // If kycFieldsState turns null, the existing views stay in place and the remembered
            // state becomes null. A later non-null state therefore rebuilds them.
            if (lastCpfStates != viewState.kycFieldsState) {
                viewState.kycFieldsState?.let {
                    renderCpfNumbers(it)
                }
                lastCpfStates = viewState.kycFieldsState
            }
            // Runs after any rebuild, so freshly added views also receive their validation
            // results.
            applyFieldErrors(viewState.kycFieldsRemoteValidationViewStates)
            if (viewState.showProgress) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Map keys are requirement ids, matching the tags set in renderCpfNumbers. An entry is skipped
     * when its value is null, when no view carries that tag, or when the view is not a
     * RegistrationFieldView.
     */
    private fun applyFieldErrors(map: Map<String, ValidationResult?>?) {
        map?.forEach {
            val fieldView = binding.kycFieldsContainer.findViewWithTag<View>(it.key) as? RegistrationFieldView
            it.value?.let { state ->
                fieldView?.renderState(state)
            }
        }
    }

    private fun renderCpfNumbers(state: KycFieldsViewState) {
        with(binding) {
            kycFieldsContainer.removeAllViews()
            // Only CPF requirements produce a view; any other requirement kind adds nothing to the
            // container.
            state.requirements.forEach { info ->
                when (info) {
                    is KycRequirement.CPF -> {
                        val cpfView = CPFNumberView(requireContext())
                        // The tag is what applyFieldErrors uses to find this view again.
                        cpfView.tag = info.requirementId
                        cpfView.bindFieldState(info)
                        cpfView.onCpfValueChanged = { cpfValue ->
                            viewModel.onKycFieldValueChanged(
                                requirementId = info.requirementId,
                                value = cpfValue
                            )
                        }
                        kycFieldsContainer.addView(cpfView)
                    }
                }
            }
        }
    }

    override fun consumeSideEffect(sideEffect: SideEffect) {
        // Email and password error messages are strings holding a string resource id, converted
        // with toInt. A null message clears the field's error.
        when (sideEffect) {
            is SignUpEvent.Toast -> ToastUtils2.show2(
                sideEffect.message.resolve(requireContext()),
                0
            )

            is SignUpEvent.EmailError -> binding.email.error =
                sideEffect.message?.toInt()?.let { getString(it) }

            is SignUpEvent.PasswordError -> binding.pwd.setError(
                sideEffect.message?.toInt()?.let { getString(it) }
            )

            is SignUpEvent.PopupError -> showErrorDialog(
                sideEffect.title.resolve(requireContext()),
                sideEffect.message.resolve(requireContext())
            )

            is SignUpEvent.NavigateToVerify -> {
                // Cleared before leaving, so coming back to this screen rebuilds the KYC views
                // even though the shared state has not changed.
                lastCpfStates = null
                findNavController().navigate(
                    ToIntVerifyFragmentDirections.newToIntVerifyAction(
                        email = sideEffect.email.trim(),
                        verifyToken = sideEffect.token,
                        type = "register"
                    )
                )
            }
        }
    }

    /**
     * The user-config action is wired here as well as the close and login buttons.
     */
    private fun setupClickListeners() = with(binding) {
        setupUserConfig()
        close.setOnClickListener { onBackClick(it) }
        toLogin.setOnClickListener { onLoginClick(it) }
    }

    private fun setupEmail(): TextWatcher {
        with(binding.email) {
            setCanCopy(false)
            setErrorView(binding.emailError)
            val emailWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Each edit sends the whole current text to the view model, which decides on
                // validity and on the email error shown through render.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onEmailChanged(s.toString())
                }
            }
            addTextChangedListener(emailWatcher)
            return emailWatcher
        }
    }

    private fun setupPasswordField(): TextWatcher {
        with(binding.pwd) {
            setErrorView(binding.pwdError)
            val passwordWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Clears any shown password error as soon as the user types, instead of
                    // leaving it until the next validation result.
                    setError(null) // reset error
                    viewModel.onPasswordChanged(s.toString())
                }
            }
            // The watcher goes on the inner passwordView, the actual input, rather than on the
            // wrapper that shows the error.
            passwordView.addTextChangedListener(passwordWatcher)
            return passwordWatcher
        }
    }

    /**
     * The three checkboxes report to setTermsChecked, setPrivacyChecked and setMarketingChecked
     * respectively. Each also gets HTML-formatted text and, for the second and third, clickable
     * substrings.
     */
    private fun setupDeclarations() = with(binding) {
        check1.apply {
            text = getString(R.string.register_login_int__sign_up_declare_1).fromHtml2()
            setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setTermsChecked(isChecked)
            }
        }

        check2.apply {
            text = getString(R.string.register_login_int__sign_up_declare_2).fromHtml2()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setPrivacyChecked(isChecked)
            }
            enableLinkTouch()
            // Each Pair links the given substring of the checkbox text to its click handler.
            setLinks(
                Pair(
                    first = getString(R.string.register_login_int__sign_up_declare_2_2),
                    second = View.OnClickListener(::onForbiddenCountriesClick)
                )
            )
        }

        check3.apply {
            text = getString(R.string.register_login_int__sign_up_declare_3).fromHtml2()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setMarketingChecked(isChecked)
            }
            enableLinkTouch()
            setLinks(
                Pair(
                    first = getString(R.string.common_helps__t_and_c),
                    second = View.OnClickListener(::onTermsClick)
                ),
                Pair(
                    first = getString(R.string.register_login_int__sign_up_declare_3_3),
                    second = View.OnClickListener(::onPrivacyClick)
                )
            )
        }
    }

    private fun setupCreateButton() = with(binding) {
        // Captured by the click lambda, so it lives as long as the listener. It is updated only on
        // accepted clicks. The first click always passes, since it is measured from 0. With
        // accepted clicks at 1000 ms, a tap at 1200 (200 < 350) is ignored and one at 1400 (400
        // ms) goes through.
        var lastClickTime = 0L
        create.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 350) return@setOnClickListener
            lastClickTime = currentTimeMillis
            viewModel.onCreateButtonClicked()
        }
    }

    private fun setupUserConfig() = with(binding.userConfig) {
        setActionText(getString(R.string.common_functions__change))
        // "Change" pops back to the previous screen of the graph, where the located config was
        // chosen.
        actionClickListener = {
            findNavController().popBackStack()
        }
    }

    private fun onBackClick(view: View) {
        // Ends the whole activity, not just this screen.
        requireActivity().finish()
    }

    private fun onLoginClick(view: View) {
        findNavController().navigate(R.id.to_int_login_fragment)
    }

    /**
     * "Forbidden countries" link click event.
     */
    private fun onForbiddenCountriesClick(view: View) {
        showForbiddenCountriesDialog()
    }

    /**
     * "T&C" click event.
     */
    private fun onTermsClick(view: View) {
        // The title goes with the URL so the web screen can label itself.
        val args = Bundle().apply {
            putString(
                "title",
                getString(R.string.common_helps__title_t_and_c)
            )
        }
        // The relative help path is turned into a full web URL.
        val url = RetrofitProvider2.getWebUrl("/m/help#/about/terms-and-conditions")
        ServiceLocator.getPiService().navigate(url, args)
    }

    /**
     * "Privacy policy" click event.
     */
    private fun onPrivacyClick(view: View) {
        val args = Bundle().apply {
            putString(
                "title",
                getString(R.string.register_login_int__sign_up_declare_3_3)
            )
        }
        val url = RetrofitProvider2.getWebUrl("/m/help#/about/privacy-policy")
        ServiceLocator.getPiService().navigate(url, args)
    }

    private fun showForbiddenCountriesDialog() {
        // Does nothing if the fragment is no longer attached to a context.
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(R.string.register_login_int__forbid_countries)
                .setNegativeButton(R.string.common_functions__ok, ::onDialogDismiss)
                .show()
        }
    }

    /**
     * Holds the OK button handler; its signature matches DialogInterface.OnClickListener so it can
     * be passed as a method reference.
     */
    companion object {
        /**
         * Negative button click in the forbidden countries dialog; the dialog closes by itself.
         */
        private fun onDialogDismiss(dialog: DialogInterface, which: Int) {
        }
    }
}
