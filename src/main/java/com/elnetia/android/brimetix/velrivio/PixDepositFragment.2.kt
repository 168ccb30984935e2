package com.elnetia.android.brimetix.velrivio

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.FragmentPixDepositBinding
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.brimetix.viewmodel.PixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinDialog
import com.elnetia.extensions.observeOnce
import com.elnetia.extensions.viewBinding
import depositflow.DepositSharedViewModel
import dialog.DepositDialogHelper
import format.AmountFormat
import inputfilter.DecimalInputFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import paychannel.PayChannel
import paychannel.PayType
import payhint.PayHintViewModel
import kotlin.math.roundToLong

class PixDepositFragment :
    PayBaseFragment(R.layout.fragment_pix_deposit),
    IGetAccountInfo {

    private val binding by viewBinding(FragmentPixDepositBinding::bind)
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val tradeViewModel: PayHintViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    private val depositBrimeTixViewModel: BrimeTixViewModel by viewModels()
    private val payHintViewModel: DepositSharedViewModel by activityViewModels()
    private val pixViewModel: PixViewModel by viewModels()
    private val cpfValid = MutableStateFlow(false)
    private val amountValid = MutableStateFlow(false)
    /**
     * Read once when the fragment is created. If there is no user id, it is an empty string.
     */
    private val userId = AccountHelper.getInstance().getUserId() ?: ""

    private var pendingTradeId = ""

    private var meetsKyc: Boolean = false

    private var minKycTierLevel: Int = 0

    private var kycPassed = false

    /**
     * Deposit is enabled only while both the CPF and the amount checks hold. Both start false, so
     * the button starts disabled.
     */
    override fun depositEnabledFlow(): Flow<Boolean> {
        return combine(
            cpfValid,
            amountValid
        ) { cpfOk, amountOk ->
            cpfOk && amountOk
        }
    }

    override fun descriptionView(): View {
        return binding.descriptionContainer
    }

    override fun depositButtonView(): View {
        return binding.depositButton
    }

    override fun kycHintView(): View {
        return binding.kycHint
    }

    override fun onRefresh() {
        payHintViewModel.setNeedRefresh(true)
    }

    override fun onConfirm() {
    }

    override fun onCancel() {
    }

    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        // The callback can arrive after the fragment has left its activity. In that case it
        // returns before touching the binding.
        if (activity == null || isDetached) {
            return
        }
        if (info == null) {
            binding.balanceText.text = getString(R.string.app_common__no_cash)
        } else {
            // Balance arrives in units of 1/10000, the same scale used for payAmount. For example,
            // 125000 becomes 12.5.
            setBalance(info.balance / 10000.0)
            binding.balanceText.text = AmountFormat.formatBalance(info.balance)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the shared pending id when leaving, so a later resume doesn't reopen a trade that
        // was already handled.
        payHintViewModel.setPendingTradeId("")
    }

    override fun onResume() {
        super.onResume()
        // With a pending trade id, resuming goes straight to the trade detail (QR screen) instead
        // of reloading the form data.
        if (pendingTradeId.isNotEmpty()) {
            pixViewModel.fetchTradeDetail(userId, pendingTradeId)
        } else {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeData()
        collectData()
    }

    private fun collectData() {
        pixViewModel.cpfData
            .flowWithLifecycle(lifecycle)
            .onEach {
                handleResponse(it) { response ->
                    setupCpfView(response.data)
                }
            }
            .launchIn(lifecycleScope)
        pixViewModel.tradeDetail
            .flowWithLifecycle(lifecycle)
            .onEach {
                handleResponse(it) { response ->
                    openQrCode(response.data)
                }
            }
            .launchIn(lifecycleScope)
        pixViewModel.pendingDeposits
            .flowWithLifecycle(lifecycle)
            .onEach {
                handleResponse(it) { items ->
                    showPendingDeposits(items)
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun initView() {
        with(binding) {
            balanceLabel.text = getString(
                R.string.common_functions__balance_label,
                AccountHelper.getInstance().currencyCode
            )

            cpfInput.let {
                it.getAccountIcon().isVisible = true
                it.getPrefixNumber().isVisible = false
            }
            amountInput.clearFocus()
            amountInput.hint = getString(
                R.string.page_payment__min_vnum,
                AmountFormat.formatAmount(PaymentConfigAgent.getInstance().getMinDepositAmount())
            )
            amountInput.setErrorView(amountError)
            amountInput.setTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Validity is recomputed on every text change, so the deposit button follows
                    // each edit.
                    amountValid.value = validateAmount(amountInput)
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            })
            // Only digits and '.' can be typed. DecimalInputFilter and the 13-character limit
            // replace any filters set earlier on this input.
            amountInput.keyListener = DigitsKeyListener.getInstance(".0123456789")
            // InputType.TYPE_NUMBER_FLAG_DECIMAL 0x00002000
            // InputType.TYPE_CLASS_NUMBER 0x00000002
            amountInput.setRawInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
            amountInput.filters =
                arrayOf(
                    DecimalInputFilter(),
                    InputFilter.LengthFilter(13)
                )
            amountLabel.text = getString(
                R.string.common_functions__amount_label,
                AccountHelper.getInstance().currencyCode
            )

            depositButton.let {
                it.setButtonText(getString(R.string.common_functions__top_up_now))
                it.setLoading(false)
                // Captured by the click listener, so the timestamp lasts as long as this listener.
                var lastClickTime = 0L
                it.setOnClickListener { _ ->
                    // Ignores repeated taps within 350 ms
                    val now = System.currentTimeMillis()
                    // Taps less than 350 ms after the last accepted tap are dropped, so one press
                    // can't start two deposit requests.
                    if (now - lastClickTime >= 350L) {
                        lastClickTime = now
                        checkReconfirmStatus()
                    }
                }
            }

            setPayType(
                PayType.PIX.code
                    .toString()
            )
            setPayChannel(
                PayChannel.PIX.code.toString()
            )
            setChannelId(
                "0"
            )
        }
    }

    private fun showPendingDeposits(items: List<PixPendingItem>?) {
        // Null or empty lists show no dialog.
        val pendingCount = if (items.isNullOrEmpty()) 0 else items.size
        if (pendingCount < 1) return
        DepositDialogHelper.showIconDialog(
            childFragmentManager,
            R.string.page_payment__you_have_a_incompolete_deposit_that_you_previously_submitted_vcount,
            pendingCount.toString(),
            R.drawable.set_up_withdrawal_pin,
            object : PinDialog.PinDialogListener {
                override fun onPositiveClick() {
                    pixViewModel.fetchTradeDetail(
                        userId,
                        items?.get(0)?.tradeId ?: ""
                    )
                }

                override fun onNegativeClick() {}
            },
        )
    }

    private fun observeData() {
        tradeViewModel.payHintData.observe(viewLifecycleOwner) {
            if (it != null && it.entityList.isNotEmpty()) {
                showPayHints(
                    "29",
                    it.entityList
                )
            }
        }
        payHintViewModel.pendingTradeId.observe(viewLifecycleOwner) {
            it?.let { tradeId ->
                pendingTradeId = tradeId
            }
        }
        payHintViewModel.kycStatus.observe(viewLifecycleOwner) {
            kycPassed = it ?: false
        }
    }

    private fun checkCpf(cpf: String) {
        // Reset first so a previously valid CPF can't keep deposit enabled while the text is
        // incomplete or the server check is still pending.
        cpfValid.value = false
        // Only an 11-digit entry is sent for server verification. An empty field clears the error,
        // and any other length shows the format error without a request.
        when (cpf.length) {
            0 -> binding.cpfInput.getMobileNumber().error = null
            11 -> {
                binding.cpfInput.getMobileNumber().error = null
                brimeTixViewModel.verifyCpf(cpf).observeOnce(viewLifecycleOwner) {
                    cpfValid.value = it == true
                }
            }

            else -> binding.cpfInput.getMobileNumber().error = getString(
                R.string.register_login_int__kyc_field_r0013_error
            )
        }
    }

    private fun loadData() {
        pixViewModel.loadCpfData(
            userId
        )
        brimeTixViewModel.getDepositHistoryStatus(
            arrayOf(
                PayType.PIX.code.toString()
            ),
            arrayOf(
                PayChannel.PIX.code.toString()
            ),
            arrayOf("1"),
            false,
        )
            .observeOnce(viewLifecycleOwner) {
                onDepositHistoryStatus(it)
            }

        brimeTixViewModel.getFullSummary(
            userId,
            AccountHelper.getInstance().currencyCode ?: "",
            false,
        )
            .observeOnce(viewLifecycleOwner) {
                // The balance is refreshed only after the summary result has been handled.
                onFullSummary(it)
                refreshBalance()
            }

        depositBrimeTixViewModel
            .kycLimit
            .observeOnce(viewLifecycleOwner) {
                onKycLimit(it)
            }
        tradeViewModel.loadPayHint()
    }

    private fun refreshBalance() {
        // Assets are refreshed only while an account is logged in.
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance()
                .refreshAssets {
                    onAccountInfoUpdate(
                        it
                    )
                }
        }
    }

    /**
     * The deposit is submitted only after the reconfirm status response passes handleResponse.
     * With no currency code, a tap does nothing.
     */
    private fun checkReconfirmStatus() = with(binding) {
        AccountHelper.getInstance().currencyCode?.let { currencyCode ->
            cryptoViewModel.getReconfirmStatus(currencyCode).observe(
                viewLifecycleOwner
            ) {
                handleResponse(it) {
                    submitDeposit()
                }
            }
        }
    }

    private fun submitDeposit() {
        // The amount goes to the server in units of 1/10000, rounded to the nearest unit. For
        // example, "12.5" becomes 125000 and "0.00004" becomes 0.
        val value = (
            binding.amountInput.text.toString()
                .toDouble() * 10000
            ).roundToLong()
        val param = JSONObject()

        try {
            param.put("uid", AccountHelper.getInstance().userId)
            param.put("ts", "0")
            param.put("shopId", "0")
            param.put("currency", AccountHelper.getInstance().currencyCode)
            param.put("country", AccountHelper.getInstance().countryCode)
            param.put("payAmount", value)
            param.put(
                "payChId",
                PayChannel.PIX.code
            )
            param.put("isConfirmAudit", "0")
            param.put("channelId", "0")
            // When the user already meets KYC, the CPF field holds the masked value set in
            // setupCpfView, so no CPF is sent. A typed CPF is sent only in the not-yet-verified
            // case.
            if (meetsKyc.not()) {
                param.put("cpf", binding.cpfInput.getMobileNumber().text.toString())
            }
            val jsonObjectString = param.toString()
            depositBrimeTixViewModel.createDeposit(jsonObjectString).observeOnce(
                viewLifecycleOwner
            ) {
                handleTradeResponse(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleTradeResponse(response: BaseResponse<CydaNexResponse>) {
        // Only bizCode 10000 opens the QR flow. A data status of 10 shows the pending dialog, and
        // anything else shows a failure alert.
        if (response.bizCode == 10000) {
            onCydaNex(response.data)
            pixViewModel.fetchTradeDetail(
                userId,
                response.data.tradeId
            )
        } else if (response.data.status == 10) {
            showPendingDialog(
                getString(R.string.page_payment__pending_request),
                response.message,
                true,
            )
        } else {
            // An empty server message falls back to the local KYC restriction text.
            val message = if (TextUtils.isEmpty(response.message)) {
                getString(
                    R.string.page_payment__deposit_to_this_account_are_temporarily_restricted_pending_kyc_tip
                )
            } else {
                response.message
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(
                    R.string.common_functions__ok
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Returns the transaction id from commit(). The QR fragment replaces this one in the parent's
     * container and receives the trade response and KYC tier.
     */
    private fun openQrCode(response: CydaNexResponse): Int {
        return Bundle().run {
            putParcelable("pix_cpf_id", response)
            putInt("pix_kyc_tier", getKycTier())
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    PixQrCodeFragment().apply {
                        // this@run is the Bundle built above, not the new fragment.
                        arguments = this@run
                    }
                )
                .commit()
        }
    }

    private fun setupCpfView(data: PixCpfData?) {
        with(binding) {
            // If data or meetsKyc is null, the input is left untouched and meetsKyc keeps its
            // previous value.
            data?.meetsKyc?.let {
                if (it) {
                    cpfInput.setViewEnable(false)
                    cpfInput.getMobileNumber().setText(data.maskedCpf)
                    // A masked CPF from the server counts as valid without local verification,
                    // because checkCpf is never attached in this branch.
                    cpfValid.value = true
                } else {
                    cpfInput.setViewEnable(true)
                    cpfInput.getMobileNumber().hint = getString(
                        R.string.page_payment__cpf_number_placeholder
                    )
                    cpfInput.getMobileNumber().inputType = InputType.TYPE_CLASS_NUMBER
                    cpfInput.getMobileNumber().setErrorView(cpfError)
                    cpfInput.getMobileNumber().maxHeight = 11
                    cpfInput.getMobileNumber().addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                s?.let { cpf ->
                                    checkCpf(cpf.toString())
                                }
                            }
                        },
                    )
                }
                // Read by submitDeposit to decide whether the typed CPF goes into the request.
                meetsKyc = it
            }
        }

        // A missing tier level defaults to 0. The KYC hint is hidden only when the level is
        // exactly 1.
        minKycTierLevel = data?.minRequiredKycTierLevel ?: 0
        kycHintView().isGone = minKycTierLevel == 1

        brimeTixViewModel
            .kycLimit
            .observeOnce(viewLifecycleOwner) {
                onKycLimit(it)
            }
    }

    companion object
}
