package com.elnetia.android.brimetix.velrivio

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.favorites.ToastUtils2
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.FragmentPixDepositBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.PayBaseFragment
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import dagger.hilt.android.AndroidEntryPoint
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import com.elnetia.android.brimetix.data.DepositState
import od.LimitCalculator

@AndroidEntryPoint
class PixDepositFragment : PayBaseFragment(R.layout.fragment_pix_deposit) {

    private val pixViewModel by viewModels<PixViewModel>()

    private val payViewModel by viewModels<PayViewModel>()

    private val binding by viewBinding(FragmentPixDepositBinding::bind)

    private var pendingCpfData: PixCpfData? = null

    private var kycLimitData: KycLimitData? = null

    private var fullSummaryData: FullSummaryData? = null

    private var depositStatusData: DepositHistoryStatusData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupClicks()
    }

    private fun onBalance(availableLimit: Double) {
        // binding is only usable while the view exists, so results that arrive after the view is
        // destroyed are dropped.
        if (view != null) {
            binding.includeAssets.apply {
                // A kycLevel of 0 shows the unverified text instead of an amount. Limit details
                // appear only when verified and the limit is above zero.
                if (kycLevel > 0) {
                    creditAmount.text = CurrencyUtils.formatPrecisely(availableLimit)
                } else {
                    creditAmount.text = getString(R.string.pix_deposit__unverified)
                }
                btnLimitDetails.isVisible = kycLevel > 0 && availableLimit > 0
            }
        }
    }

    // Both conditions have to hold for the state to be enabled
    private fun enableState(first: Flow<Boolean>, second: Flow<Boolean>): Flow<Boolean> =
        combine(first, second) { firstValue, secondValue -> firstValue && secondValue }

    private fun setupObservers() {
        payViewModel.kycLimitState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                kycLimitData = response.data
            }
        }

        payViewModel.fullSummaryState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                fullSummaryData = response.data
                // This uses the last kycLimitData received, which is still null if the KYC limit
                // response has not arrived. The balance is recalculated only when a new summary
                // arrives.
                onBalance(
                    LimitCalculator.getAvailableLimit(
                        kycLimitData,
                        fullSummaryData,
                        PaymentProvider.PIX.code.toString(),
                        ChannelType.PIX.code().toString(),
                        PaymentConfigAgent.getInstance().depositMin,
                        1,
                    ),
                )
            }
        }

        pixViewModel.reconfirmStatusState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                if (response.bizCode == 10000) {
                    if (response.data.activationPending) {
                        // Pending activation shows the CPF group rather than starting a trade.
                        showActivationPending()
                    } else {
                        // This runs the deposit status check again, which registers another
                        // one-shot observer.
                        continueDeposit()
                    }
                } else {
                    showMessage(
                        "checkReconfirmStatus Error",
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        pixViewModel.depositHistoryState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                if (response.bizCode == 10000) {
                    // Stores the status and then requests CPF data, and the CPF result decides
                    // whether a trade starts.
                    onDepositHistoryStatus(response.data, true)
                } else {
                    ToastUtils2.showToast(
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                    )
                }
            }
        }

        pixViewModel.pixCpfState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                if (response.bizCode == 10000) {
                    onCpfData(response.data)
                } else {
                    showMessage(
                        getString(R.string.common_feedback__something_went_wrong),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        pixViewModel.cydaNexState.collectIn(viewLifecycleOwner) { result ->
            handleResponse(result) { response ->
                if (response.bizCode == 10000) {
                    openPixCpfFragment(response.data)
                } else {
                    showMessage(
                        getString(R.string.common_feedback__something_went_wrong),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        pixViewModel.pixPendingState.collectIn(viewLifecycleOwner) { items ->
            onPendingItems(items)
        }
    }

    private fun setupClicks() {
        binding.btnCpf.setOnClickListener {
            trackDepositConfirmClick()

            // The progress stays on until showPixCpfGroup unbinds it.
            binding.btnCpf.bindProgress()

            checkDepositStatus()
        }

        // Closing the CPF group fetches CPF data and pending items again, so the next step
        // reflects the latest binding.
        binding.btnPixCpfClose.setOnClickListener {
            binding.clPixCpfGroup.isVisible = false
            pixViewModel.getPixCpf()
            pixViewModel.getPendingItems(ChannelType.PIX.code(), userId2)
        }
    }

    // Observes the status request until it leaves the loading state
    private fun checkDepositStatus() {
        val liveData = pixViewModel.getDepositHistoryStatus(
            ChannelType.PIX.code(),
            userId2,
        )
        liveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<BaseResponse<DepositHistoryStatusData>>> {
                override fun onChanged(value: Result<BaseResponse<DepositHistoryStatusData>>) {
                    handleResponse(value) { response ->
                        if (response.bizCode == 10000) {
                            // The return only leaves the handleResponse lambda, so the observer is
                            // still removed below even when the fragment is no longer resumed and
                            // the result is ignored.
                            if (!isResumed) {
                                return@handleResponse
                            }
                            depositStatusData = response.data
                            val state = response.data.state
                            // NO_DEPOSIT shows the CPF group. The three pending states only reload
                            // pending items. Any other state leaves the screen as it is.
                            if (state == DepositState.NO_DEPOSIT.code) {
                                showPixCpfGroup()
                            } else if (state == DepositState.WAITING_FOR_APPROVAL.code ||
                                state == DepositState.AFTER_FIRST_DEPOSIT.code ||
                                state == DepositState.WAITING_FOR_PAYMENT_PROVIDER.code
                            ) {
                                pixViewModel.getPendingItems(ChannelType.PIX.code(), userId2)
                            }
                        } else {
                            ToastUtils2.showToast(
                                getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                            )
                        }
                    }
                    // Each tap registers a new observer. Dropping it after the first non-loading
                    // result keeps later taps from handling the same response more than once, and
                    // stops it holding on for the rest of the view's lifetime.
                    if (value !is Result.Loading) {
                        liveData.removeObserver(this)
                    }
                }
            },
        )
    }

    private fun onDepositHistoryStatus(data: DepositHistoryStatusData, checkCpf: Boolean) {
        depositStatusData = data
        if (checkCpf) {
            pixViewModel.getPixCpf()
        }
    }

    private fun showActivationPending() {
        showPixCpfGroup()
    }

    private fun continueDeposit() {
        checkDepositStatus()
    }

    private fun showPixCpfGroup() {
        binding.btnCpf.unbindProgress()
        binding.clPixCpfGroup.isVisible = true
        binding.amountScrollView.scrollToBottom()
    }

    private fun openPixCpfFragment(tradeData: CydaNexResponse) {
        ensureAccount {
            trackPixQrCodePageShow()

            // The fragment is added over the activity's content view, not replacing this fragment.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    PixcpfFragment.newInstance(
                        pixCpfData = PixCpfData(
                            id = null,
                            userId = null,
                            taxNumber = null,
                            status = null,
                            orderStatus = tradeData.orderStatus,
                            kycLevel = null,
                            id2 = tradeData.id2?.toLongOrNull(),
                        ),
                        pixQRCodeExpiredPrompt = {
                            pixViewModel.getPendingItems(ChannelType.PIX.code(), userId2)
                        },
                        paymentInfo = PixPaymentInfo(
                            customerName = tradeData.payerInfo?.customerName.orEmpty(),
                            customerCpf = tradeData.payerInfo?.customerTaxNo.orEmpty(),
                            depositAmount = CurrencyUtils
                                .formatStandard(tradeData.payMethodInfo?.payAmount?.toDoubleOrNull() ?: 0.0),
                            rawAmount = tradeData.payMethodInfo?.payAmount ?: "",
                            isWVHistory = false,
                            qrCodeUrl = tradeData.payMethodInfo?.payQRCode,
                            qrCodeBase64 = tradeData.payMethodInfo?.payCode,
                            orderNo = tradeData.id2,
                            expiredDate = tradeData.payMethodInfo?.expiredDate,
                            message = tradeData.message,
                            orderStatus = tradeData.orderStatus,
                        ),
                    ),
                )
                ?.commit()
        }
    }

    private fun onTradeResponse(result: BaseResponse<CydaNexResponse>) {
        // Trade results can arrive after the view is destroyed. openPixCpfFragment and showMessage
        // are skipped then.
        if (view == null) {
            return
        }
        if (result.bizCode == 10000) {
            openPixCpfFragment(result.data)
        } else {
            showMessage(
                getString(R.string.common_feedback__something_went_wrong),
                getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                true,
            )
        }
    }

    private fun onCpfData(data: PixCpfData?) {
        // Set before the null check, so a null response also clears any earlier CPF data.
        pendingCpfData = data
        if (data == null) {
            return
        }

        // An unbound or failed CPF opens verification. pendingCpfData is then cleared so the
        // verification data is not kept.
        when (data.getCpfStatus()) {
            PIX_CPF_NOT_BINDING, PIX_CPF_VERIFY_FAIL -> {
                openCpfVerification(data = data)
                pendingCpfData = null
            }

            else -> {
                if (data.hasBinding) {
                    binding.tvVerifyPersonName.text = data.name
                    binding.tvVerifyCpfCode.text = data.getTaxNumber()
                    if (!data.taxNumberValid) {
                        // Bound cpf is invalid
                        onBoundCpfInvalid()
                    } else {
                        // A valid bound CPF goes straight to a trade using the amount in mAmount.
                        openDeposit(data.getTaxNumber(), data.id2.toString())
                    }
                } else if (data.isCpfVerifying || data.isCpfBinding || data.hasBinding) {
                    binding.tvVerifyPersonName.text = data.name
                    binding.tvVerifyCpfCode.text = data.getTaxNumber()
                    showPixCpfGroup()
                } else {
                    openCpfVerification(data = data)
                    pendingCpfData = null
                }
            }
        }
    }

    private fun openCpfVerification(data: PixCpfData?) {
        ensureAccount {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    CpfVerificationFragment.newInstance(
                        bankCode = "",
                        bankAccountNumber = "",
                        bankAccountName = "",
                        bankAccountBranch = "",
                        dialogVisibleOnCreate = accountInfo.cpfDialogVisibleOnCreate,
                        dialogFeatureVisible = accountInfo.cpfDialogVisibleOnCreate,
                        hasException = accountInfo.cpfHasException,
                        dialogHasExceptionReason = accountInfo.cpfDialogHasExceptionReason,
                        pixCpfData = data,
                    ),
                )?.commit()
        }
    }

    // Observes the trade request until it leaves the loading state
    private fun openDeposit(taxNo: String, id: String) {
        val liveData = pixViewModel.pixTrade(
            ChannelType.PIX.code(),
            byCrypto = false,
            couponId = accountInfo.getCoupon()?.couponId,
            amount = mAmount,
            taxNo = taxNo,
            id2 = id,
        )
        liveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<BaseResponse<CydaNexResponse>>> {
                override fun onChanged(value: Result<BaseResponse<CydaNexResponse>>) {
                    handleResponse(value) { response ->
                        onTradeResponse(response)
                    }
                    if (value !is Result.Loading) {
                        liveData.removeObserver(this)
                    }
                }
            },
        )
    }

    private fun onPendingItems(items: List<PixPendingItem>?) {
        // Pending items can arrive after the view is destroyed, and binding is not usable then.
        if (view == null) {
            return
        }
        // Only the first pending item is shown. A null or empty list leaves the panel as it was
        // rather than hiding it.
        items?.firstOrNull()?.let { item ->
            binding.includePendingAttention.apply {
                root.isVisible = true
                animationPendingAttention.setAnimation("pending-order-trumpet.json")
                animationPendingAttention.autoPlay = true

                val tries = String.format(item.tries.toString(), "00")
                val tributes = String.format(Utils.toDecimalPointString(item.amount), "00.00")
                val title = getString(R.string.common_functions__pending_pix_order_hint, tries)
                val hint = getString(R.string.common_functions__complete_your_order_hint, tries)
                val amountHint = getString(R.string.common_functions__deposit_amount) + ": $$tributes"

                tvPendingTitle.text = title
                tvPendingHint.text = hint
                tvDepositAmount.text = amountHint

                btnViewOrders.setOnClickListener {
                    openOrderDetails(item)
                    trackShowPendingOrdersEvent(item.orderNo)
                }
            }
        }
    }

    private fun openOrderDetails(item: PixPendingItem) {
        // A pending item with no order number but with both id2 and taxNo opens the pay-more flow.
        // Every other item opens the order list.
        if (item.orderNo.isNullOrEmpty() && item.id2 != null && item.taxNo != null) {
            DepositHistoryDetailActivity.open(
                requireActivity(),
                DepositHistoryDetailActivity.LAUNCH_PIX_PAY_MORE,
                filter =
                setOf(DepositHistoryDetailActivity.FILTER_ENUM_PIX),
            )
        } else {
            DepositHistoryDetailActivity.open(
                requireActivity(),
                DepositHistoryDetailActivity.LAUNCH_VIEW_ORDERS,
                filter =
                setOf(DepositHistoryDetailActivity.FILTER_ENUM_PIX),
            )
        }
    }

    private fun onBoundCpfInvalid() {
        // This relies on onCpfData having already set tvVerifyCpfCode from data.getTaxNumber().
        // The current time in milliseconds is passed as the id.
        openDeposit(binding.tvVerifyCpfCode.text.toString(), System.currentTimeMillis().toString())
    }

    private fun trackPixQrCodePageShow() {
        (activity as? MultiDepositActivity)?.trackPixQrCodePageShow()
    }

    private fun trackShowPendingOrdersEvent(orderNo: String?) {
        (activity as? MultiDepositActivity)?.trackShowPendingOrdersEvent(orderNo)
    }
}
