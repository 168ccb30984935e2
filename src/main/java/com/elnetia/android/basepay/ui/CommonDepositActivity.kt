package com.elnetia.android.basepay.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import app.binding.CommonDepositBinding
import app.confirm.KycDialogs
import app.gift.navigation.Destination
import app.util.ServiceLocator
import com.elnetia.android.account.RegistrationKYC
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel
import com.elnetia.android.ghpay.IdReVerificationDialogFragment
import com.elnetia.android.transaction.domain.model.TxCategory
import com.elnetia.android.widget.RegistrationKycViewModel
import route.RouteFactory

/**
 * Deposit host of a mobile-money market whose deposits pass the account checks first: the same
 * tabs and pages as TzDepositActivity, and the name-confirmation and registration KYC steps the
 * deposit pages ask their host for (CertFlowCallback).
 */
class CommonDepositActivity : CommonDepositActivityBase() {

    private val viewModel: TzDepositViewModel by viewModels()
    private val kycViewModel: RegistrationKycViewModel by viewModels()
    private lateinit var binding: CommonDepositBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DepositHostPages(this, binding, viewModel).bind {}
    }

    override fun setLoadingState(isLoading: Boolean) {
        if (isLoading) binding.loading.showLoading() else binding.loading.hide()
    }

    /** Leaving the name check opens the registration KYC page (or fails it without a session). */
    override fun dismissFlow() {
        val accessToken = AccountHelper.getInstance().lastAccessToken
        if (TextUtils.isEmpty(accessToken)) onRegistrationKYCResult(false)
        else showRegistrationKYCPageWithAccessToken(accessToken)
    }

    override fun onRegistrationKYCResult(result: RegistrationKYC.Result) {
        kycViewModel.registrationResult.postValue(result)
    }

    override fun onRetry() {
        viewModel.refreshPayHintAndBountyConfigs(true)
    }

    override fun onProgress(progress: Int) {
        KycDialogs.startConfirmName(this, progress, 2000)
    }

    /** The check's result dialog; each choice leaves this page for home, the deposits or the gifts. */
    override fun onResult(success: Boolean) {
        if (isFinishing) return
        KycDialogs.showBvnPendingRequestDialog(supportFragmentManager, success, object : KycDialogs.KycDialogCallback {
            override fun onPrimaryClick() = leaveFor(RouteFactory.create(Destination.HOME), null)

            override fun onSecondaryClick() = leaveFor(RouteFactory.create(Destination.ME_TRANSACTIONS),
                Bundle().apply { putInt("key_param_tx_category", TxCategory.Deposits.code) })

            override fun onTertiaryClick() = leaveFor(RouteFactory.create(Destination.ME_GIFTS), null)
        })
    }

    private fun leaveFor(route: String, params: Bundle?) {
        if (params == null) ServiceLocator.getPiService().navigate(route)
        else ServiceLocator.getPiService().navigate(route, params)
        finish()
    }

    override fun showStep(step: Int) {
        if (step == 370) {
            IdReVerificationDialogFragment.showDialog(this) {
                KycDialogs.startConfirmName(this, 2000, 2000)
            }
        }
    }

    /** Back leaves the check only for these name-confirmation statuses. */
    override fun canGoBack(): Boolean = certStatus == 310 || certStatus == 320 || certStatus == 325 || certStatus == 370
}
