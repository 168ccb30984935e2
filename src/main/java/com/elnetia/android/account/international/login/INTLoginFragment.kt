/*
 * Runs the international login screen: it reads an account (email, or phone with a country prefix)
 * and a password, sends the login through the view model and reacts to the business code that
 * comes back. onViewCreated wires each part. Text watchers send the trimmed account to the view
 * model and clear error states, and enableState gives the base class the combined account and
 * password readiness. A throttled click listener hashes the password with MD5 and observes the
 * returned LiveData, and only successful results reach handleLoginResponse. On a success code the
 * fragment registers with AccountChangeNotifier, saves the tokens and finishes the host activity;
 * onDestroyView unregisters it.
 */
package com.elnetia.android.account.international.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.appsflyer.AppsFlyerLib
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.elnetia.android.account.international.INTAuthActivity
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.activity.ChangeRegionActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.dorrimex.android.common.util.Result
import app.binding.LoginBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.getTrimmedText
import com.elnetia.extensions.viewBinding
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import app.ui.util.DensityUtils
import dropdown.DropdownAdapter
import dropdown.OnDropdownItemSelectedListener
import app.bvn.state.BvnStateSource
import app.bvn.state.DismissEvent
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import account.prefix.LoginType
import notifier.AccountChangeNotifier
import com.elnetia.android.activity.ChangeRegionTalroTo
import app.util.ActivityNavigator
import app.util.Md5Utils
import util.SessionHelper

class INTLoginFragment : INTLoginHiltFragment(R.layout.int_login_fragment),
    AccountChangeNotifier.Listener {

    /**
     * Bound lazily to the fragment's inflated int_login_fragment view through the viewBinding
     * delegate, so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding: LoginBinding by viewBinding(LoginBinding::bind)

    private val viewModel by viewModels<INTLoginViewModel>()

    /**
     * Receives a DismissEvent when the close icon is tapped.
     */
    @Inject
    lateinit var localEvents: BvnStateSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupPassword()
        setupEmail()
        setupLogin()
        setupMobile()
        setupDropdown()
    }

    /**
     * Unregisters before super so the listener added on a successful login does not outlive the
     * view.
     */
    override fun onDestroyView() {
        AccountChangeNotifier.getInstance().unregister(this)
        super.onDestroyView()
    }

    private fun setupViews() {
        binding.close.setOnClickListener {
            // The dismiss state is set before the activity finishes, so it carries the CLOSE_ICON
            // reason for this exit.
            localEvents.setState(DismissEvent(DismissEvent.Reason.CLOSE_ICON))
            requireActivity().finish()
        }
        binding.forgotPassword.setOnClickListener {
            // The reset-password destination gets the current trimmed account text as its
            // argument, which may be empty.
            findNavController().navigate(
                LoginFragmentDirections.toResetPwdConfirmFragment(binding.email.getTrimmedText()),
            )
        }
        // Only the wording of the hint changes here; whether the prefix shows is decided in
        // setupMobile and the showPrefix flow.
        if (viewModel.isPhoneLoginEnabled()) {
            binding.loginHint.text = getString(R.string.register_login_int__login_with_email_or_phone_number)
            binding.email.hint = getString(R.string.register_login_int__email_or_phone_number)
        } else {
            binding.loginHint.text = getString(R.string.register_login_int__login_with_email)
            binding.email.hint = getString(R.string.register_login_int__email)
        }

        val regionInfo = ChangeRegionTalroTo.getRegionName(requireContext())
        binding.changeRegion.text = regionInfo.name
        val icon = AppCompatResources.getDrawable(requireContext(), regionInfo.icon)
        val arrowDropDown = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.spr_ic_arrow_drop_down_green_24dp,
        )
        // Region icon on the left and drop-down arrow on the right; null leaves the top and bottom
        // slots empty.
        binding.changeRegion.setCompoundDrawablesWithIntrinsicBounds(icon, null, arrowDropDown, null)
        binding.changeRegion.setOnClickListener {
            ActivityNavigator.startActivity(
                requireContext(),
                ChangeRegionActivity.createIntent(requireContext(), null),
            )
        }
    }

    private fun setupPassword(): TextWatcher = with(binding.pwd) {
        setHint(R.string.page_login__password)
        setErrorView(binding.pwdError)
        // Ties the password field's IME action to the view model's password state.
        setupImeAction(passwordView, viewModel.passwordState())
        val watcher = PasswordWatcher(
            binding.pwd,
            this@INTLoginFragment,
        )
        passwordView.addTextChangedListener(watcher)
        watcher
    }

    private fun setupEmail() = with(binding.email) {
        setCanCopy(false)
        setErrorView(binding.emailError)
        addTextChangedListener(EmailTextWatcher(binding.email, this@INTLoginFragment))
        // When a last account is stored, the field is prefilled, the view model gets the same
        // value and the field takes focus; with none, the field stays empty.
        AccountHelper.getInstance().getLastAccount()?.let { account ->
            setText(account)
            viewModel.setAccount(account)
            requestFocus()
        }
    }

    /**
     * Ref.LongRef starts at 0, so the first click is always far more than 350 ms after it and is
     * accepted.
     */
    private fun setupLogin() = binding.logIn.setOnClickListener(
        LoginClickListener(Ref.LongRef(), 350L, this, binding),
    )

    private fun setupMobile() {
        // The country popup is made invisible rather than gone, so it keeps its layout space while
        // hidden.
        binding.prefix.setupDropdown(0, R.color.text_type1_secondary, null, true) { isVisible ->
            binding.popupCountry.isInvisible = !isVisible
        }
        // A non-null country updates the prefix, which shows only in PHONE login type, and a null
        // one hides it. In both cases the current account text is sent again after the change.
        viewModel.selectedCountry()
            .observe(viewLifecycleOwner) { item ->
                item?.let {
                    binding.prefix.updateData(it)
                    updatePrefixVisibility(viewModel.loginType() == LoginType.PHONE)
                } ?: updatePrefixVisibility(false)
                viewModel.setAccount(binding.email.text.toString().trim())
            }
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and stops
        // with the view.
        viewModel.showPrefix()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { updatePrefixVisibility(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupDropdown(): Job {
        val adapter = DropdownAdapter().apply {
            setOnDropdownItemSelectedListener(DropdownSelectListener(this, this@INTLoginFragment))
        }
        binding.popupCountry.adapter = adapter
        return viewModel.countries()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // An empty country list hides both the prefix and the popup. A non-empty list only
                // replaces the adapter data and does not make the popup visible again.
                if (it.isEmpty()) {
                    updatePrefixVisibility(false)
                    binding.popupCountry.isVisible = false
                } else {
                    adapter.submitList(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Left padding leaves room for the prefix: with a 120 px wide prefix the text starts at 120
     * px, and when hidden it uses 18 dp (54 px at density 3). The right padding is always 18 dp.
     */
    private fun updatePrefixVisibility(visible: Boolean) {
        val spacing = DensityUtils.dpToPx(18F)
        binding.prefix.isVisible = visible
        // Posted so the prefix width is read after the visibility change has been laid out, not
        // the stale width.
        binding.root.post {
            binding.email.setPadding(
                if (visible) binding.prefix.width else spacing,
                binding.email.paddingTop,
                spacing,
                binding.email.paddingBottom,
            )
        }
    }

    override fun finishHost() {
        // Does nothing when the host is not an INTAuthActivity.
        val host = (requireActivity() as? INTAuthActivity) ?: return
        host.finish()
    }

    override fun enableState(): Flow<Boolean> {
        val state1 = viewModel.accountState()
        val state2 = viewModel.passwordState()
        // combine emits only after both flows have emitted once, then true only while the latest
        // account and password states are both true.
        return combine(state1, state2) { a, b -> a && b }
    }

    override fun getLoginButton(): View = binding.logIn

    private fun handleLoginResponse(response: BaseResponse<LoginResponse>) {
        // Each listed code gets its own UI reaction, and any other code leaves the screen
        // unchanged. Most failure codes mark the email field activated and put the message on the
        // password field.
        when (response.bizCode) {
            10000 -> {
                // If the host is not an INTAuthActivity, none of the success steps run, including
                // the notifier registration.
                val host = (requireActivity() as? INTAuthActivity) ?: return
                // Registration happens only here, which is what the unregister in onDestroyView
                // pairs with.
                AccountChangeNotifier.getInstance().register(this)
                onLoginSucceeded()
                val token = response.data
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(token.userId, requireContext())
                SessionHelper.onLogin()
                // The host is finished from the callback passed to saveToken, not directly here.
                // The phone country code is saved as its string form.
                AccountHelper.getInstance().saveToken(
                    host,
                    binding.email.getTrimmedText(),
                    token.accessToken,
                    token.refreshToken,
                    token.userId,
                    { host.finish() },
                    token.countryCode,
                    token.currency,
                    token.language,
                    token.phoneCountryCode.toString(),
                )
                AccountHelper.getInstance().saveSelfExclusionUTCTimeStamp(token.selfExclusion.endDate)
                AccountHelper.getInstance().saveUserCertStatus(token.userCert)
                OrderedSportItemHelper.fetchAll()
            }
            11000 -> {
                // Unlike the other failure codes, this one shows the server message on the email
                // field and moves focus there.
                binding.email.error = response.message
                binding.email.requestFocus()
                binding.email.isActivated = true
            }
            11613 -> {
                // Goes to verification with the trimmed account, the token from the response and
                // the fixed "register" argument.
                findNavController().navigate(
                    LoginFragmentDirections.toIntVerifyFragment(
                        binding.email.getTrimmedText(),
                        response.data.token,
                        "register",
                    ),
                )
            }
            12003 -> {
                binding.email.isActivated = true
                binding.pwd.error = getString(R.string.register_login_int__error_create_account_12003)
            }
            11601,
            11603,
            12005,
            19000 -> {
                binding.email.isActivated = true
                binding.pwd.error = getString(R.string.register_login_int__error_login_11601_11603)
            }
            11602 -> {
                binding.email.isActivated = true
                binding.pwd.error = getString(R.string.register_login_int__error_login_11602)
            }
            19411 -> {
                binding.email.isActivated = true
                binding.pwd.error = response.message
            }
        }
    }

    private class DropdownSelectListener(
        private val adapter: DropdownAdapter,
        private val fragment: INTLoginFragment,
    ) : OnDropdownItemSelectedListener {
        override fun onDropdownItemSelected(data: DropdownData) {
            // The view model builds a new list from the adapter's current list and the chosen
            // item, and that list is submitted back to the same adapter.
            fragment.viewModel.selectItem(adapter.currentList, data).let(adapter::submitList)
        }
    }

    private class EmailTextWatcher(
        private val text: ClearEditText,
        private val fragment: INTLoginFragment,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        /**
         * Any edit to the account clears the activated state and the errors on both fields, then
         * sends the trimmed text to the view model.
         */
        override fun afterTextChanged(s: Editable?) {
            text.isActivated = false
            fragment.binding.pwd.error = null
            fragment.binding.email.error = null
            fragment.viewModel.setAccount(s.toString().trim())
        }
    }

    private class PasswordWatcher(
        private val text: PasswordEditText,
        private val fragment: INTLoginFragment,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        /**
         * Clears only the email activated flag and the password error; the password value is not
         * sent to the view model here.
         */
        override fun afterTextChanged(s: Editable?) {
            fragment.binding.email.isActivated = false
            text.error = null
        }
    }

    // Ignores clicks that come within [interval] ms of the last accepted one.
    private class LoginClickListener(
        private val lastClick: Ref.LongRef,
        private val interval: Long,
        private val fragment: INTLoginFragment,
        private val binding: LoginBinding,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            // With the last accepted click at 1000 ms, a click at 1200 is dropped (200 < 350),
            // while one at 1400 is accepted and becomes the new reference.
            if (current - lastClick.element < interval) return
            lastClick.element = current
            val data = fragment.viewModel.login(
                binding.email.getTrimmedText(),
                Md5Utils.md5(binding.pwd.passwordView.getTrimmedText()),
            )
            // Each accepted click observes its own LiveData, tied to the view lifecycle so it is
            // removed with the view.
            data.observe(fragment.viewLifecycleOwner, ProgressObserver(fragment))
        }
    }

    private class ProgressObserver(
        private val fragment: INTLoginFragment,
    ) : Observer<Result<BaseResponse<LoginResponse>>> {
        override fun onChanged(value: Result<BaseResponse<LoginResponse>>) {
            // Non-success results are ignored here, so a failed request leaves the fields and
            // errors as they are.
            if (value is Result.Success) fragment.handleLoginResponse(value.data)
        }
    }
}
