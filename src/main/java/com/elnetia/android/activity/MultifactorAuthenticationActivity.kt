/*
 * Runs a security settings screen with three rows: the melvaRio withdrawal PIN row, a two-factor
 * row and a verified email row. It keeps each row's right-hand text in step with MFAViewModel,
 * WithdrawalPinInfoViewModel and the screens it launches. onCreate wires the views, creates
 * MFAViewModel and subscribes to it, then requests MFA info. That order matters because viewModel
 * is lateinit and refreshViewModel uses it. Taps go through onClick to one of three result
 * launchers, and each launcher's callback updates or reloads the matching row.
 */
package com.elnetia.android.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.MultiFactorAuthBinding
import app.country.CountryManager
import app.gift.navigation.Destination
import app.specifier.NetworkUtils
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.viewmodel.melvario.WithdrawalPinInfoViewModel
import com.elnetia.android.account.mfa.MFAViewModel
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.android.user.ChangeUserInfoActivity
import com.elnetia.android.user.verifiedinfo.VerifiedInfoActivity
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import com.elnetia.plugin.webcontainer.service.WebViewService
import mfa.TwoFaResult
import route.RouteFactory

class MultifactorAuthenticationActivity : MultifactorAuthenticationTalroTo(), View.OnClickListener {
    private lateinit var mBinding: MultiFactorAuthBinding
    /**
     * Holds the usage value from the latest non-null pin status.
     */
    private var pinUsage = 0
    /**
     * Email shown in the verified email row, first taken from the launch intent and later replaced
     * by account info or a change-email result.
     */
    private var email = ""
    private lateinit var viewModel: MFAViewModel
    private val pinStatusViewModel by viewModels<WithdrawalPinInfoViewModel>()

    /**
     * Lets openVerifiedInfo start VerifiedInfoActivity; it is reset after one launch so a later
     * PIN result does not open it again unless it is set once more.
     */
    private var needsVerification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MultiFactorAuthBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupViews()
        initViewModel()
        observePinStatus()
        refreshViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The PIN status is reloaded on every resume so the PIN row reflects changes made on other
        // screens, but only when the observer from observePinStatus is active.
        if (CountryManager.isDisabled()) {
            pinStatusViewModel.loadPinStatus()
        }
    }

    fun setupViews() {
        mBinding.backIcon.setOnClickListener { finish() }
        mBinding.homeIcon.setOnClickListener {
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
        }

        // The PIN row starts with blank text and disabled until a pin status or PIN result arrives
        // and enables it.
        mBinding.melvaRio.setRightColor(ContextCompat.getColor(this, R.color.brand_secondary))
        mBinding.melvaRio.setRightText("")
        mBinding.melvaRio.setEnabled(false)
        mBinding.melvaRio.setOnClickListener(this)

        mBinding.twoFactorAuth.setRightColor(ContextCompat.getColor(this, R.color.text_type1_secondary))
        mBinding.twoFactorAuth.setRightText(getString(R.string.wap_setting__off))
        mBinding.twoFactorAuth.setOnClickListener(this)
        // The two-factor row is hidden when CountryManager.isIntCountry() is true.
        mBinding.twoFactorAuth.setVisibility(
            if (CountryManager.isIntCountry()) View.GONE else View.VISIBLE
        )

        mBinding.verifiedEmail.setRightColor(ContextCompat.getColor(this, R.color.brand_secondary))
        mBinding.verifiedEmail.setRightText("")
        mBinding.verifiedEmail.setOnClickListener(this)

        // A missing extra becomes an empty string, so the email row keeps the blank text set
        // above.
        email = intent.getStringExtra("email") ?: ""
        if (!TextUtils.isEmpty(email)) {
            mBinding.verifiedEmail.setRightColor(ContextCompat.getColor(this, R.color.brand_secondary))
            mBinding.verifiedEmail.setRightText(email)
        }
    }

    /**
     * Handles results from WithdrawalPinActivity: 2100 marks the PIN as set (edit label) and 2400
     * as not set (create label). Any other code leaves the row unchanged and skips verification.
     */
    private val pinLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_SET_PIN) {
                mBinding.melvaRio.setRightText(
                    R.string.common_functions__edit
                )
            } else if (result.resultCode == RESULT_NOT_SET_PIN) {
                mBinding.melvaRio.setRightText(
                    R.string.wap_profile__create
                )
            }
            if (result.resultCode == RESULT_SET_PIN
                || result.resultCode == RESULT_NOT_SET_PIN
            ) {
                mBinding.melvaRio.setEnabled(true)
                // A token is only produced when the result carries data, and openVerifiedInfo acts
                // on it only if needsVerification is set.
                openVerifiedInfo(parseVerifyToken(result.data))
            }
        }

    private val changeInfoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            updateEmail(
                result
            )
        }

    /**
     * The result code is ignored; after the web view closes, MFA info and account info are
     * reloaded. The account load then triggers checkEmailVerified, whose result makes the email
     * text visible again.
     */
    private val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            refreshViewModel()
            // reload the email info
            viewModel.loadAccountInfo()
        }

    private fun openPinCreation() {
        val intent = Intent(this, WithdrawalPinActivity::class.java)
        // The request code extra differs between PIN creation and editing.
        intent.putExtra("REQUEST_CODE", 1100)
        intent.putExtra("isWithdrawing", false)
        intent.putExtra("EXTRA_SHOW_TITLE_ICON", true)
        intent.putExtra("EXTRA_VERIFIED_USER", false)
        pinLauncher.launch(intent)
    }

    /**
     * The option passed is the usage value from the current pin status.
     */
    private fun openWithdrawalPinForOption(option: Int) {
        val intent = Intent(this, WithdrawalPinActivity::class.java)
        intent.putExtra("REQUEST_CODE", 1200)
        intent.putExtra("option", option)
        intent.putExtra("isWithdrawing", false)
        pinLauncher.launch(intent)
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MFAViewModel::class.java)
        // Every branch that handles an email check result restores the email row's right text,
        // which openTwoFactorWebView or openChangeEmail may have hidden.
        viewModel.result.observe(this) { result: TwoFaResult? ->
            when (result) {
                TwoFaResult.EMAIL_IS_VERIFIED -> {
                    mBinding.verifiedEmail.setRightTextVisibility(View.VISIBLE)
                    mBinding.verifiedEmail.setStatusText(
                        email, false,
                        View.GONE
                    )
                    mBinding.verifiedEmail.showVerifiedStatus()
                }
                TwoFaResult.EMAIL_IS_UNVERIFIED -> {
                    mBinding.verifiedEmail.setRightTextVisibility(View.VISIBLE)
                    mBinding.verifiedEmail.clearStatus()
                    mBinding.verifiedEmail.showUnverifiedStatus()
                }
                TwoFaResult.CHECK_EMAIL_ERROR -> {
                    mBinding.verifiedEmail.setRightTextVisibility(View.VISIBLE)
                    mBinding.verifiedEmail.clearStatus()
                }
                TwoFaResult.GET_2FA_INFO_SUCCESS -> {
                    updateTwoFactorUi()
                }
                // Account info supplies the current email; if it or its email is null, the shown
                // email stays as it was. The verification check runs either way.
                TwoFaResult.LOAD_ACCOUNT_INFO_SUCCESS -> {
                    val accountInfo = AccountHelper.getInstance().accountInfo
                    if (accountInfo != null && accountInfo.email != null) {
                        email = accountInfo.email
                        mBinding.verifiedEmail.setRightText(email)
                    }
                    viewModel.checkEmailVerified()
                }
                else -> {}
            }
        }
        // The first email check runs with the email from the intent, before any account info is
        // loaded.
        viewModel.checkEmailVerified()
    }

    private fun openVerifiedInfo(token: String?) {
        // No token means the PIN screen returned no data, so nothing is opened.
        if (token == null) {
            return
        }

        if (needsVerification) {
            val intent = Intent(this, VerifiedInfoActivity::class.java)
            intent.putExtra("EXTRA_VERIFY_TOKEN", token)
            ActivityNavigator.startActivity(this, intent)
            needsVerification = false
        }
    }

    private fun refreshViewModel() {
        viewModel.loadMfaInfo()
    }

    /**
     * The token is taken from EXTRA_VERIFY_TOKEN when present. Otherwise it is the md5 of the
     * EXTRA_FINGERPRINT_TOKEN extra joined with a fixed suffix, and a null Intent gives null.
     */
    private fun parseVerifyToken(data: Intent?): String? {
        if (data == null) {
            return null
        }
        // without a verify token, derive one from the fingerprint token
        return data.getStringExtra("EXTRA_VERIFY_TOKEN") ?: NetworkUtils.md5(
            data.getStringExtra(
                "EXTRA_FINGERPRINT_TOKEN"
            ) + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ="
        )
    }

    private fun observePinStatus() {
        // When CountryManager.isDisabled() is false, the PIN row is hidden and pinStatus is never
        // observed.
        if (CountryManager.isDisabled()) {
            pinStatusViewModel.pinStatus?.observe(this) { info: WithdrawalPinStatusInfo? ->
                if (info == null) {
                    // Null updates are skipped, so the row stays disabled until real data arrives.
                    return@observe
                }
                mBinding.melvaRio.setEnabled(true)
                pinUsage = info.usage
                // A status of exactly "DISABLED" means no PIN exists yet; any other status is
                // treated as editable.
                if (TextUtils.equals(info.status, "DISABLED")) {
                    mBinding.melvaRio.setRightText(
                        R.string.wap_profile__create
                    )
                } else {
                    mBinding.melvaRio.setRightText(getString(R.string.common_functions__edit))
                }
            }
        } else {
            mBinding.melvaRio.setVisibility(View.GONE)
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.sporty_pin) {
            val pinStatus: WithdrawalPinStatusInfo? = pinStatusViewModel.pinStatus?.value
            // If the status has not loaded yet (null), the tap does nothing; a loaded "DISABLED"
            // status opens creation, and any other opens editing with its usage.
            if (TextUtils.equals(pinStatus?.status, "DISABLED")) {
                openPinCreation()
            } else if (pinStatus != null) {
                openWithdrawalPinForOption(pinStatus.usage)
            }
        } else if (id == R.id.two_factor_auth) {
            openTwoFactorWebView()
        } else if (id == R.id.verified_email) {
            openChangeEmail()
        }
    }

    private val url: String
        get() = ("https://www.elnetia.com/" +
                CountryManager.getCountryCode() +
                "/m/me/multi-auth?to=email_two_fa")

    private fun openTwoFactorWebView() {
        // The email text is hidden while the web view is open; webViewLauncher's reload shows it
        // again.
        mBinding.verifiedEmail.setRightTextVisibility(View.INVISIBLE)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewService.DATA_URL, this.url)
        intent.putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, false)
        webViewLauncher.launch(intent)
    }

    private fun openChangeEmail() {
        mBinding.verifiedEmail.setRightTextVisibility(View.INVISIBLE)
        val intent = Intent(this, ChangeUserInfoActivity::class.java)
        intent.putExtra("title_property", 5)
        intent.putExtra("key_name", email)
        changeInfoLauncher.launch(intent)
    }

    private fun updateTwoFactorUi() {
        // Reads twoFaEnabled at the time GET_2FA_INFO_SUCCESS is observed, switching both the text
        // and its colour between on and off.
        if (viewModel.twoFaEnabled) {
            mBinding.twoFactorAuth.setRightColor(
                ContextCompat.getColor(
                    this,
                    R.color.brand_secondary
                )
            )
            mBinding.twoFactorAuth.setRightText(getString(R.string.wap_setting__on))
        } else {
            mBinding.twoFactorAuth.setRightColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_type1_secondary
                )
            )
            mBinding.twoFactorAuth.setRightText(getString(R.string.wap_setting__off))
        }
    }

    private fun updateEmail(data: ActivityResult) {
        // On success, the returned save_value becomes the new email (empty if absent). It is
        // rechecked for verification, and RESULT_OK is passed on to this activity's caller. On
        // cancel, the hidden email text is shown again unchanged.
        if (data.resultCode == RESULT_OK) {
            email = data.data?.getStringExtra("save_value") ?: ""
            mBinding.verifiedEmail.setRightText(email)
            viewModel.checkEmailVerified()
            setResult(RESULT_OK)
        } else {
            mBinding.verifiedEmail.setRightTextVisibility(View.VISIBLE)
        }
    }

    companion object {
        /**
         * Result codes WithdrawalPinActivity returns to pinLauncher.
         */
        private const val RESULT_SET_PIN = 2100
        private const val RESULT_NOT_SET_PIN = 2400
    }
}
