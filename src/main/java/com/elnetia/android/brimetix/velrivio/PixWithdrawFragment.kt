/*
 * Runs the Pix withdrawal screen: it loads the user's CPF, the Pix key types, limits and withdraw
 * info, checks the typed amount and key, and submits the withdrawal. A tap on the withdraw button
 * opens WithdrawConfirmDialog, whose onConfirm starts WithdrawalPinActivity. A result from that
 * activity leads to submitWithdrawalRequest, and handleWithdrawResponse sends the reply to a
 * status query, a tier-limit tip, a key-field error or an alert. Three MutableStateFlow flags (CPF
 * loaded, amount valid, key type ready) feed enableState, which decides whether submitting is
 * allowed. Loading starts from the PIN status query in onResume, and the key types are fetched
 * only after the CPF arrives.
 */
package com.elnetia.android.brimetix.velrivio

import app.confirm.KycDialogs
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.dorrimex.android.common.util.Result
import app.binding.PixWithdrawBinding
import com.elnetia.android.brimetix.PayBaseFragment
import com.elnetia.android.brimetix.handleResult
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixValueViewState
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.brimetix.viewmodel.PixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.WithdrawConfirmDialog
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import app.util.Md5Utils
import app.util.AmountFormatter
import app.util2.AmountInputFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import od.LimitCalculator
import org.json.JSONObject
import app.basepay.viewmodel.PayViewModel
import app.viewmodel4.PaymentViewModel
import app.holder2.WithdrawAccountOption
import app.favorites.ToastUtils2
import kotlin.math.roundToLong

/**
 * Acts as the account-info listener for balance updates and as the confirm listener for
 * WithdrawConfirmDialog. It fills the shared fields balance, cydaNexResponse, kycLimitData,
 * fullSummary and kycWithdrawLimit, which the rest of the class reads.
 */
class PixWithdrawFragment : PayBaseFragment(R.layout.fragment_pix_withdraw), IGetAccountInfo, WithdrawConfirmDialog.OnConfirmListener {
    private val binding by viewBinding(PixWithdrawBinding::bind)
    private val payViewModel by viewModels<PayViewModel>()
    private val brimeTixViewModel by viewModels<BrimeTixViewModel>()
    private val melvaRioViewModel by viewModels<MelvaRioViewModel>()
    private val paymentViewModel by activityViewModels<PaymentViewModel>()
    private val pixViewModel by viewModels<PixViewModel>()
    
    /**
     * These three flags start false and are combined in enableState. Each one is set true only by
     * its own callback: onCpfLoaded, the amount text listener and onKeyTypesLoaded.
     */
    private val cpfLoadedFlow = MutableStateFlow(false)
    private val amountValidFlow = MutableStateFlow(false)
    private val pixTypeValidFlow = MutableStateFlow(false)
    /**
     * Read once when the fragment is built, falling back to an empty string when there is no user
     * id. It is then passed as the wallet id to the CPF and summary queries.
     */
    private val walletAddressId = AccountHelper.getInstance().userId ?: ""
    
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. Only result code 2100 with non-null data leads to a submission; any
     * other result is ignored.
     */
    private val withdrawPinResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 2100) {
            val data = result.data
            if (data != null) {
                // Either extra may be absent. submitWithdrawalRequest adds only the non-null ones
                // to the request.
                submitWithdrawalRequest(
                    data.getStringExtra("EXTRA_PIN_CODE"),
                    data.getStringExtra("EXTRA_FINGERPRINT_TOKEN")
                )
            }
        }
    }

    override fun onAccountInfoUpdate(assetsInfo: AssetsInfo?) {
        // Returns early when the view is gone, because refreshAssets can call back after the view
        // has been destroyed.
        if (activity == null || isDetached || view == null) return
        if (assetsInfo == null) {
            binding.balance.text = getString(R.string.app_common__no_cash)
            return
        }
        // The raw balance is in ten-thousandths, so 1234500 becomes 123.45 here while the label
        // shows the formatted raw value.
        balance = assetsInfo.balance / 10000.0
        binding.balance.text = AmountFormatter.format(assetsInfo.balance)
    }

    fun onConfirmCancelled() {}

    fun onConfirmDismissed() {}

    /**
     * Runs when the user confirms in WithdrawConfirmDialog. It asks for the withdrawal PIN, and
     * the answer comes back through withdrawPinResultLauncher.
     */
    override fun onConfirm() {
        val intent = Intent(activity, WithdrawalPinActivity::class.java).apply {
            putExtra("option", WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value)
            putExtra("EXTRA_TITLE", "Withdraw")
            putExtra("REQUEST_CODE", 1300)
            putExtra("isWithdrawing", true)
        }
        withdrawPinResultLauncher.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        // The PIN status is requested again on every resume, so returning to the screen reloads
        // all the data.
        observePinFlow()
    }

    private fun observePinFlow() {
        // loadData runs on each PIN status emission, which reloads CPF, limits, summary and hints.
        // The status goes to the activity, which enables the other payment types' tabs once it has one.
        val pinStatus = melvaRioViewModel.getPINStatus(PinOperation.WITHDRAW)
        pinStatus.observe(this) {
            if (it is Result.Success) it.data.data?.status?.let(paymentViewModel::setStatus)
            loadData()
            // Dropped after the first non-loading result so observers do not pile up across resumes.
            if (it !is Result.Loading) pinStatus.removeObservers(this)
        }
    }

    private fun submitWithdrawalRequest(pinCode: String?, fingerprintToken: String?) {
        // The typed amount is converted to ten-thousandths and rounded, so "12.34" becomes 123400.
        val amount = (binding.amount.text.toString().toDouble() * 10000).roundToLong()
        val customerNo = getFullPixNumber()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ts", "0")
            jsonObject.put("shopId", "0")
            jsonObject.put("currency", AccountHelper.getInstance().currencyCode)
            jsonObject.put("country", AccountHelper.getInstance().countryCode)
            jsonObject.put("payAmount", amount)
            jsonObject.put("payChId", ChannelType.PIX.code)
            jsonObject.put("isConfirmAudit", "0")
            jsonObject.put("channelId", "0")
            // The key type code comes from the dropdown selection, or an empty string when nothing
            // is selected.
            jsonObject.put("pixKeyType", pixViewModel.selectedDropdown?.code ?: "")
            jsonObject.put("pixKey", customerNo)
            if (pinCode != null) {
                jsonObject.put("withdrawPINCode", pinCode)
            }
            if (fingerprintToken != null) {
                // A fixed suffix is appended to the fingerprint token, and only the MD5 hash of
                // the joined string is sent.
                val fingerprintStr = fingerprintToken + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ="
                jsonObject.put("withdrawFingerprintToken", Md5Utils.md5(fingerprintStr))
            }

            val body = jsonObject.toString()
            // Observed with viewLifecycleOwner, so a reply that arrives after the view is
            // destroyed is not handled.
            brimeTixViewModel.withdraw(body).observe(viewLifecycleOwner) { response ->
                handleResult(response) { handleWithdrawResponse(it) }
            }
        } catch (e: Exception) {
            // A JSON error is only printed. In that case no request is sent and the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    private fun handleWithdrawResponse(resp: BaseResponse<CydaNexResponse>) {
        // The reply is stored before branching, because the cydaNexDataResult observer later reads
        // its tradeId to open the success screen.
        cydaNexResponse = resp.data
        when (resp.bizCode) {
            10000 -> {
                // Statuses 10 and 20 trigger a status query. The cydaNexDataResult observer then
                // shows the pending dialog for 10 and the success screen for 20.
                if (resp.data?.status == 10 || resp.data?.status == 20) {
                    // The status query's answer comes back through payViewModel.cydaNexDataResult,
                    // which observeLiveData handles.
                    payViewModel.queryCydaNexData(resp.data?.tradeId)
                } else {
                    showAlertDialog(getString(R.string.page_payment__pending_request), resp.message ?: "", false)
                }
            }
            // 66201 and 66203 show the tip together with a tier level worked out from the typed
            // amount. 66204 and 66205 show the tip without one.
            66201 -> {
                showMaxLimitTip(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)
            }
            66203 -> {
                showMaxLimitTip(R.string.page_payment__too_low_tier_for_period_withdraw_tip)
            }
            66204 -> {
                showTierLimitTip(R.string.page_payment__max_tier_lifetime_limit_withdraw_tip)
            }
            66205 -> {
                showTierLimitTip(R.string.page_payment__max_tier_must_wait_withdraw_tip)
            }
            // These four codes are shown as an error on the Pix key field rather than as a dialog.
            68101,
            68102,
            68103,
            68104 -> showPinFieldError(resp.bizCode)
            else -> showAlertDialog(getString(R.string.page_withdraw__withdrawal_failed), resp.message ?: "", false)
        }
        // Runs after every bizCode, success or failure, so the withdrawable info and the balance
        // are always refreshed after a submission.
        payViewModel.queryWithDrawInfo()
        refreshAccountBalance()
    }

    private fun refreshAccountBalance() {
        // Skipped when no account is signed in. The refreshed assets go through
        // onAccountInfoUpdate, which keeps its view checks.
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance().refreshAssets { assetsInfo ->
                onAccountInfoUpdate(assetsInfo)
            }
        }
    }

    /**
     * The message appears in the keyWarning view that setupViews attached to the key field.
     */
    private fun showPinFieldError(bizCode: Int) {
        val pixValueView = binding.pixValueView
        when (bizCode) {
            68101 -> pixValueView.mobileNumber.error = getString(R.string.page_payment__please_enter_the_correct_email_address)
            68102 -> pixValueView.mobileNumber.error = getString(R.string.pix_value_error_phone)
            68103 -> pixValueView.mobileNumber.error = getString(R.string.page_payment__please_enter_a_valid_cpf_id_format)
            68104 -> pixValueView.mobileNumber.error = getString(R.string.page_payment__please_enter_the_correct_evp_address)
            else -> pixValueView.mobileNumber.error = getString(R.string.common_feedback__sorry_something_went_wrong)
        }
    }

    private fun setupViews() {
        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, AccountHelper.getInstance().currencyCode)
        val amountEditText = binding.amount
        amountEditText.clearFocus()
        amountEditText.hint = getString(R.string.page_payment__min_vnum, AmountFormatter.format(PaymentConfigAgent.getInstance().depositMin))
        amountEditText.setErrorView(binding.amountWarning)
        // Any exception in the listener is swallowed by runCatching, so the flag keeps its last
        // value.
        amountEditText.setTextChangedListener { charSequence, start, count, after ->
            runCatching {
                val amount = charSequence.toString().trim { it <= ' ' }
                if (amount.isEmpty()) {
                    binding.amount.error = null
                    amountValidFlow.value = false
                } else {
                    // A leading dot is turned into a leading zero. For example "." becomes "0."
                    // with the cursor at index 2. Calling setText fires the listener again on the
                    // new text.
                    if (amount.startsWith(".")) {
                        binding.amount.setText("0$charSequence")
                        binding.amount.setSelection(2)
                        amountValidFlow.value = validateWithdrawAmount(binding.amount)
                        return@setTextChangedListener
                    }
                    if (amount.contains(".")) {
                        // Keep at most two decimal places
                        val decimalLength = charSequence!!.length - 1 - charSequence.toString().indexOf(".")
                        if (decimalLength > 2) {
                            // The text is cut to the dot plus two digits, so "12.345" becomes
                            // "12.34". The cursor is then moved to the end.
                            val sub = amount.subSequence(0, amount.indexOf(".") + 2 + 1)
                            binding.amount.setText(sub)
                            binding.amount.setSelection(sub.length)
                            amountValidFlow.value = validateWithdrawAmount(binding.amount)
                            return@setTextChangedListener
                        }
                    }
                    amountValidFlow.value = validateWithdrawAmount(binding.amount)
                }
            }
        }
        // Only digits and a dot can be typed. The length filter caps the text at 13 characters
        // after AmountInputFilter runs.
        amountEditText.keyListener = DigitsKeyListener.getInstance(".0123456789")
        amountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        amountEditText.filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, AccountHelper.getInstance().currencyCode)
        val progressButton = binding.withdrawButton
        progressButton.setButtonText(getString(R.string.common_functions__withdraw))
        binding.withdrawButton.isLoading = false
        // Ignore repeated taps within 350 ms
        var lastClickTime = 0L
        binding.withdrawButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 350L) {
                lastClickTime = now
                showConfirmDialog()
            }
        }
        binding.withdrawableBalanceLabel.text = getString(R.string.common_functions__withdrawable_balance_label, AccountHelper.getInstance().currencyCode)
        val mobileNumberEditText = binding.pixValueView.mobileNumber
        mobileNumberEditText.setErrorView(binding.keyWarning)
        mobileNumberEditText.setTextChangedListener { charSequence, i, i2, i3 ->
            var input = ""
            // When the phone prefix is shown, it is put before the typed text for validation, as
            // getFullPixNumber does when submitting. An empty field is validated without it.
            if (binding.pixValueView.prefixNumber.visibility == View.VISIBLE && charSequence.isNotEmpty()) {
                input += binding.pixValueView.prefixNumber.text.toString() + charSequence
            } else {
                input = charSequence.toString()
            }
            pixViewModel.validateInput(input)
        }
        mobileNumberEditText.setHintTextColor(Color.parseColor("#9b9b9b"))
        mobileNumberEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        mobileNumberEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        mobileNumberEditText.maxLines = 1
    }

    private fun setupKeyTypeSearchView() {
        // Tapping the dropdown header shows or hides the key-type list popup.
        binding.keyTypeSearchView.setupDefaultDropdown(0) {
            val popup = binding.popupPixType
            if (popup.visibility == View.VISIBLE) popup.gone() else popup.visible()
        }
    }

    private fun observeLiveData() {
        payViewModel.payHint.observe(viewLifecycleOwner) { payHintEntity ->
            if (payHintEntity != null && payHintEntity.entityList.isNotEmpty()) {
                // Hints are shown only when the list is non-empty. A null or empty reply leaves
                // the current hints as they are.
                showPayHints("30", payHintEntity.entityList)
            }
        }
        payViewModel.withDrawInfoResult.observe(viewLifecycleOwner) { withdrawInfoResponse ->
            try {
                val withdrawInfo = withdrawInfoResponse?.body()?.data
                showWithdrawInfo(withdrawInfo)
            } catch (e: Throwable) {
                timber.log.Timber.tag("SB_COMMON").d(e.toString())
            }
        }
        payViewModel.cydaNexDataResult.observe(viewLifecycleOwner) { response ->
            val cydaNexData = response?.body()?.data ?: return@observe
            if (cydaNexData.status == 10) {
                showAlertDialog(getString(R.string.page_payment__pending_request), getString(R.string.component_bvn__withdraw_pending_msg), false)
            } else if (cydaNexData.status == 20) {
                val tradeId = cydaNexResponse?.tradeId
                // The tradeId comes from the submission reply stored in handleWithdrawResponse, or
                // an empty string if there is none. The masked CPF shown on screen is passed along
                // as the account text.
                VelriVioSuccessActivity.start(
                    requireActivity(),
                    cydaNexData,
                    2,
                    tradeId ?: "",
                    "Pix",
                    binding.accountText.text.toString()
                )
            } else {
                showAlertDialog(getString(R.string.page_payment__pending_request), getString(R.string.common_feedback__something_went_wrong_please_try_again), false)
            }
        }
    }

    private fun setupKeyTypeList() {
        val recyclerView = binding.popupPixType
        val adapter = DropdownAdapter()
        // Picking a key type updates the view model's selection and the dropdown header, then
        // hides the popup.
        adapter.setListener { input ->
            pixViewModel.selectDropdown(input)
            binding.keyTypeSearchView.updateData(input)
            binding.popupPixType.gone()
        }
        recyclerView.adapter = adapter
    }

    private fun updateKeyTypeList(input: DropdownData?) {
        val pixType = input
        val keyTypeDropdown = binding.keyTypeSearchView
        val recyclerView = binding.popupPixType
        // Only a PixKeyTypeItem is applied. Null or other DropdownData types leave the list
        // unchanged.
        if (pixType is PixKeyTypeItem) {
            keyTypeDropdown.updateData(pixType)
            (recyclerView.adapter as? DropdownAdapter)?.let {
                // The list rebuilt by markSelected is submitted, and notifyDataSetChanged forces a
                // full redraw so the selection mark is refreshed.
                it.submitList(pixViewModel.markSelected(pixType))
                it.notifyDataSetChanged()
            }
        }
    }

    private fun loadData() {
        // Its answer comes through cpfStateFlow into onCpfLoaded, which then starts fetching the
        // key types.
        pixViewModel.fetchCpfData(walletAddressId)
        brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.PIX.code.toString()),
            arrayOf(ChannelType.PIX.code.toString()),
            arrayOf("2"),
            false
        ).observe(viewLifecycleOwner, Observer {
            // Stores the limit data that the summary callback below and showMaxLimitTip read.
            handleResult(it) { response -> response.data?.let { kycLimitData = it } }
        })
        val currencyCode = AccountHelper.getInstance().currencyCode ?: ""
        brimeTixViewModel.getFullSummaryAmount(walletAddressId, currencyCode, true)
            .observe(viewLifecycleOwner, Observer {
                // kycWithdrawLimit is computed from whatever kycLimitData holds when the summary
                // arrives, because the two requests are observed separately.
                handleResult(it) { response ->
                    response.data?.let { fullSummary = it }
                    // The most this tier may still withdraw by Pix, as the other withdraw pages compute it.
                    kycWithdrawLimit = LimitCalculator.getAvailableLimit(
                        kycLimitData,
                        fullSummary,
                        PaymentProvider.PIX.code.toString(),
                        ChannelType.PIX.code.toString(),
                        PaymentConfigAgent.getInstance().depositMax,
                        2,
                    )
                }
            })
        // Its answer reaches the payHint observer, and the withdraw info goes to the
        // withDrawInfoResult observer.
        payViewModel.queryPayHint()
        payViewModel.queryWithDrawInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupKeyTypeSearchView()
        observeLiveData()
        // The flows collect only while the view is at least STARTED, so the key-type adapter set
        // just below exists before any key-type result is handled.
        collectData()
        setupKeyTypeList()
    }

    private fun collectData() {
        pixViewModel.cpfStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { result ->
            handleResult(result) { response -> onCpfLoaded(response.data) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        pixViewModel.keyTypeStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { result ->
            handleResult(result) { keyTypes -> onKeyTypesLoaded(keyTypes) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        pixViewModel.valueViewStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            onPixValueState(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun onKeyTypesLoaded(keyTypes: List<PixKeyTypeItem>?) {
        // With no key types, pixTypeValidFlow stays false and withdrawal stays disabled.
        if (keyTypes.isNullOrEmpty()) return
        // An earlier selection is kept when the list reloads. Only a first load picks the default.
        val selectedData = pixViewModel.selectedDropdown ?: pixViewModel.selectDefault(keyTypes)
        pixViewModel.addKeyTypes(keyTypes)
        updateKeyTypeList(selectedData)
        pixTypeValidFlow.value = true
    }

    private fun onCpfLoaded(state: PixCpfData?) {
        binding.accountText.text = state?.maskedCpf
        cpfLoadedFlow.value = true
        // Key types are fetched only after the CPF arrives, so the key-type flag can become true
        // only after the CPF flag.
        pixViewModel.fetchKeyTypes()
    }

    private fun onPixValueState(state: PixValueViewState) {
        val mobileNumber = binding.pixValueView.mobileNumber
        // The hint and the error are string resource ids stored as numbers, so they are turned
        // back into Int for getString.
        mobileNumber.setHint(state.hint?.let { getString(it.toInt()) })
        binding.pixValueView.setViewEnable(state.isEditable)
        if (state.error != null) {
            binding.pixValueView.mobileNumber.error = getString(state.error!!.toInt())
        } else {
            binding.pixValueView.mobileNumber.error = null
        }
        binding.pixValueView.mobileNumber.inputType = state.inputType
        if (state.showPrefix) {
            binding.pixValueView.prefixNumber.text = getString(R.string.int_mobile_prefix, AccountHelper.getInstance().phoneCountryCode)
            binding.pixValueView.prefixNumber.visible()
        } else {
            binding.pixValueView.prefixNumber.gone()
        }
        // For this state, the masked CPF shown on screen is copied into the key field.
        if (state.useAccountNumberAsValue) {
            binding.pixValueView.mobileNumber.setText(binding.accountText.text.toString())
        }
        if (state.isEditable) {
            binding.pixValueView.mobileNumber.setTextColor(Color.parseColor("#4a4a4a"))
        }
    }

    /**
     * Builds a new combined flow on every read. It emits true only when the CPF has loaded, the
     * amount is valid and a key type is ready.
     */
    override val enableState: Flow<Boolean> get() {
        return combine(
            cpfLoadedFlow,
            amountValidFlow,
            pixTypeValidFlow,
            pixViewModel.valueViewStateFlow
        ) { cpfLoaded, amountValid, pixTypeValid, valueViewState ->
            cpfLoaded && amountValid && pixTypeValid
        }
    }

    /**
     * These getters give the views the base fragment uses for the button state, hints, alerts and
     * balances.
     */
    override val submitButton: View get() {
        return binding.withdrawButton
    }

    override val hintContainer: View get() {
        return binding.descriptionContainer
    }

    override val alertContainer: View get() {
        return binding.topContainer
    }

    override val alertText: TextView get() {
        return binding.topView
    }

    override val withdrawInfoView: View get() {
        return binding.withdrawableBalanceHint
    }

    override val cashHintView: TextView get() {
        return binding.withdrawableBalanceLabel
    }

    override val balanceText: TextView get() {
        return binding.withdrawableBalance
    }

    private fun showMaxLimitTip(resId: Int) {
        // The typed amount is passed in ten-thousandths, like the submitted payAmount. The level
        // found is shown as text in the tip.
        showTierLimitTip(
            resId,
            LimitCalculator.findLevel(
                kycLimitData,
                fullSummary,
                PaymentProvider.PIX.code.toString(),
                ChannelType.PIX.code.toString(),
                binding.amount.text.toString().toDouble() * 10000,
                2
            ).toString()
        )
    }

    /**
     * With no maxAmount, the dialog shows only the resource text and the tier-limit icon.
     */
    private fun showTierLimitTip(resId: Int, maxAmount: String? = null) {
        KycDialogs.showPendingRequestWithText(
            context,
            parentFragmentManager,
            maxAmount,
            R.drawable.ic_icon_tierlimit,
            resId
        )
    }

    private fun getFullPixNumber(): String {
        // The prefix is added only when it is visible and the field is not blank. For example a
        // visible prefix with "123" typed gives the prefix followed by "123".
        return if (binding.pixValueView.prefixNumber.visibility == View.VISIBLE && !binding.pixValueView.mobileNumber.text.isNullOrBlank()) {
            binding.pixValueView.prefixNumber.text.toString() + binding.pixValueView.mobileNumber.text.toString()
        } else {
            binding.pixValueView.mobileNumber.text.toString()
        }
    }

    internal fun showConfirmDialog() {
        // Any dialog already shown under the same tag is dismissed first, so repeated taps leave
        // only one confirm dialog open.
        val existingDialog = childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as WithdrawConfirmDialog?
        existingDialog?.dismissAllowingStateLoss()
        // Shown as the full key followed by the selected type title in brackets.
        val customerNo = getFullPixNumber() + " (" + pixViewModel.selectedDropdown?.title + ")"
        val amountDisplay = binding.amount.text.toString()
        val newDialog = WithdrawConfirmDialog.newInstance(
            getString(R.string.int_provider_pix_pay),
            amountDisplay,
            customerNo,
            "",
            "ENABLED",
            WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value,
            false,
            this
        )
        // The same tag is used here as in the lookup above, which lets the next call find and
        // dismiss this dialog.
        newDialog.show(childFragmentManager, "ConfirmDialogFragment")
    }
}
