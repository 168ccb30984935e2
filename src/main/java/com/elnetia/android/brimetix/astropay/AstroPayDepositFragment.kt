/*
 * Runs the AstroPay e-wallet deposit screen: it takes a phone number and an amount, checks the
 * amount against a minimum and a computed maximum, posts a JSON order, and follows the order
 * through a jump page and a trade-status query. onViewCreated builds the views and registers the
 * order, trade and hint observers. onResume loads the saved wallet asset and the PIN status, which
 * leads to the reconfirm check and then to the limit, balance and deposit-history requests.
 * Several methods share mutable state: selectedMethod feeds the pager and the submitted
 * paymentMethod, currentAssetNumber shapes the submitted phone number, and the inherited
 * cydaNexResponse links the order response to the later trade query.
 */
package com.elnetia.android.brimetix.astropay

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.brimetix.AstroPaymentMethodsEntity
import app.brimetix.PaymentMethodGroup
import app.brimetix.PhoneNumberFormatter
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import app.deposit2.WalletType
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.BaseResponse
import app.binding.WithdrawPaymentBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.handleNetworkResult
import com.elnetia.android.brimetix.viewmodel.AstroPayViewModel
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.paystack.JumpBankActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.observe2
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import app.basepay.viewmodel.PayViewModel
import app.confirm.KycDialogs
import app.ui.util.ViewUtils
import app.util2.AmountInputFilter
import od.LimitCalculator
import org.json.JSONObject
import app.viewmodel4.PaymentViewModel
import app.util.AmountFormatter
import app.util.NetworkUtils
import app.util.ServiceLocator
import app.util.ToastUtils
import kotlin.math.roundToLong

/**
 * Besides its own listeners, the fragment implements IGetAccountInfo so that refreshAccountAssets
 * can hand it the refreshed balance through onAccountInfoUpdate.
 */
@Suppress("TooManyFunctions")
class AstroPayDepositFragment :
    AstroPayBaseFragment(R.layout.fragment_deposit_astropay),
    IGetAccountInfo,
    TextWatcher,
    CombEditText.TextChangedListener,
    ClearEditText.TextChangedListener {

    internal val binding by viewBinding { WithdrawPaymentBinding.bind(it) }

    private val depositViewModel: PayViewModel by viewModels()
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val melvaRioViewModel: MelvaRioViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    private val astroPayViewModel: AstroPayViewModel by viewModels()
    private val accountViewModel: PaymentViewModel by activityViewModels()

    private var paused: Boolean = true
    /**
     * Set only when an order answers with status 87 and the jump page is launched; onResume clears
     * it, and only then sets paused to false.
     */
    private var awaitingReturn: Boolean = false
    /**
     * Wallet number last returned by the bank-assets request; submitDeposit checks it for a
     * country code when building phoneNo.
     */
    private var currentAssetNumber: String? = null

    private lateinit var paymentMethodAdapter: AstroPaymentMethodsAdapter
    /**
     * Holds both the chosen method and the paged method list; it stays null until a list loads or
     * an initial method arrives as an argument.
     */
    private var selectedMethod: AstroPaymentMethodsEntity? = null

    /**
     * Chosen in onViewCreated from the ASTROPAY_DEPOSIT_VIEW argument: only the value "ByAstropay"
     * gives BY_ASTROPAY, and anything else, including a missing argument, gives DEFAULT.
     */
    enum class EntryMode {
        DEFAULT,
        BY_ASTROPAY,
    }

    /**
     * Must run before updateSelectedMethodView, because that path can call observeAstroPayState,
     * which uses the lateinit paymentMethodAdapter created here.
     */
    @Suppress("LongMethod")
    private fun setupViews() {
        binding.accountView.apply {
            mobileNumber.hint = getString(R.string.page_payment__provider_mobile_number)
            prefixNumber.text = getString(R.string.int_mobile_prefix, AccountHelper.getInstance().phoneCountryCode)
            setViewEnable(true)
            mobileNumber.addTextChangedListener(this@AstroPayDepositFragment)
        }

        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, AccountHelper.getInstance().currencyCode)

        binding.amount.apply {
            clearFocus()
            hint = getString(
                R.string.page_payment__min_vnum,
                AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin),
            )
            setErrorView(binding.amountWarning)
            setTextChangedListener(this@AstroPayDepositFragment)
            // Only digits and a dot can be typed, the length filter caps the text at 13
            // characters, and onAmountTextChanged then limits it to two decimals.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            filters =
                arrayOf(
                    AmountInputFilter(),
                    InputFilter.LengthFilter(13),
                )
        }

        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            AccountHelper.getInstance().currencyCode,
        )

        binding.depositButton.apply {
            val buttonText = getString(R.string.common_functions__top_up_now)
            setButtonText(buttonText)
            isLoading = false
            // Starts disabled; only updateSubmitButton enables it, once both fields are filled and
            // neither shows an error.
            isEnabled = false
            setOnClickListener {
                ServiceLocator.getReportHelperService().logGlobalDeposit("astro_deposit_click")
                submitDeposit()
            }
        }

        paymentMethodAdapter =
            AstroPaymentMethodsAdapter(
                object : AstroPaymentMethodsAdapter.OnPaymentMethodClickListener {
                    override fun onPaymentMethodClick(provider: AstroPaymentMethod) {
                        // While selectedMethod is null, the safe call leaves it null, so a click
                        // before any list has loaded changes nothing.
                        selectedMethod = selectedMethod?.copy(selectedMethod = provider)
                        paymentMethodAdapter.setPage(selectedMethod)
                    }
                },
                requireContext(),
                ViewUtils.getScreenWidth(requireContext()),
            )
        binding.paymentMethodViewPager.apply {
            adapter = paymentMethodAdapter
            offscreenPageLimit = 1
        }
        // The mediator is given an empty configuration callback, so the indicator tabs carry no
        // text and only track the pager position.
        TabLayoutMediator(
            binding.paymentMethodPageIndicator,
            binding.paymentMethodViewPager,
            true,
        ) { _, _ -> }.attach()

        // These two inherited fields are set to the AstroPay provider and e-wallet channel codes.
        currencyCode = PaymentProvider.ASTRO_PAY.code.toString()
        paymentMethod = ChannelType.ASTRO_PAY_E_WALLET.code.toString()

        showKycHint("0")
    }

    private fun observeDepositTradeResult() {
        // Receives the answer to queryCydaNexData, which is sent from onPositiveClick. Status 10
        // shows a pending dialog, 20 opens the success page with the stored cydaNexResponse, 80
        // shows the KYC tier notice, and every other status shows the result dialog with status
        // 30.
        depositViewModel.cydaNexDataResult.observe(viewLifecycleOwner) { resp ->
            try {
                resp.body()?.data?.let { data ->
                    when (data.status) {
                        10 -> {
                            ServiceLocator.getReportHelperService().logGlobalDeposit("astro_res_pending_other")
                            showResultDialog(data.status, resp.body()?.message, true)
                        }
                        20 -> {
                            ServiceLocator.getReportHelperService().logGlobalDeposit("astro_res_success")
                            PaySuccessfulPageActivity.start(activity, cydaNexResponse, 0)
                        }
                        80 -> {
                            ServiceLocator.getReportHelperService().logGlobalDeposit("astro_res_pending_kyc")
                            KycDialogs.showPendingRequestWithText(
                                context,
                                childFragmentManager,
                                kycTier.toString(),
                                R.drawable.set_up_withdrawal_pin,
                                R.string.page_payment__your_deposit_request_has_been_submitted_you_will_need_tier_vnum_tip,
                            )
                        }
                        else -> {
                            ServiceLocator.getReportHelperService().logGlobalDeposit("astro_res_failed")
                            showResultDialog(30, resp.body()?.message, true)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun observeCydaNexResult() {
        // Receives the answer to submitDeposit's order. The response data is stored in
        // cydaNexResponse before any branching, so onPositiveClick and the success page can read
        // the tradeId later.
        depositViewModel.cydaNexOrderResult.observe(viewLifecycleOwner) { resp ->
            try {
                binding.depositButton.isLoading = false
                resp.body()?.let { body ->
                    body.data?.let { cydaNexResponse = it }
                    if (body.bizCode == 10000) {
                        // With bizCode 10000 and status 87, the processing dialog opens with this
                        // fragment as its callback target, and the jump URL is handed to
                        // JumpBankActivity. Other statuses under bizCode 10000 change nothing
                        // beyond the stored response.
                        if (body.data?.status == 87) {
                            awaitingReturn = true
                            KycDialogs.showProcessingDialog(
                                childFragmentManager,
                                this,
                                getString(R.string.int_provider_astro_pay),
                            )
                            val intent = Intent(context, JumpBankActivity::class.java)
                            intent.putExtra("JUMP_URL", body.data?.jumpUrl)
                            startActivity(intent)
                        }
                    } else {
                        // A missing status falls back to 30, the same value the trade observer
                        // uses for its failure branch.
                        showResultDialog(body.data?.status ?: 30, body.message, true)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun observePayHint() {
        depositViewModel.payHint.observe(viewLifecycleOwner) { entity ->
            entity?.entityList?.takeIf { it.isNotEmpty() }?.let {
                updateAlertForMethod("23", it)
                showPayHints("23", it)
            }
        }
    }

    private fun observeAstroPayState() {
        astroPayViewModel.getPaymentMethods().observe2(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                // Each new method list replaces the entity, clears any earlier choice and stores
                // the padded list in pages of six, so the pager and the submitted paymentMethod
                // always start unselected.
                selectedMethod = AstroPaymentMethodsEntity(
                    selectedMethod = null,
                    paymentMethodsPages = response.data.paymentMethods
                        .padPaymentMethods().chunked(6).map(::PaymentMethodGroup),
                )
                paymentMethodAdapter.setPage(selectedMethod)
            }
        }
    }

    /**
     * An initial method taken from the arguments takes priority over the entry mode: the pager and
     * selection prompt are hidden, and that method's image is shown instead.
     */
    @Suppress("ReturnCount")
    private fun updateSelectedMethodView(entryMode: EntryMode, initialSelectedMethod: AstroPaymentMethod?) {
        // If initial method was selected, render
        if (initialSelectedMethod != null) {
            binding.astroSelectText.gone()
            binding.paymentMethodViewPager.gone()
            binding.paymentMethodPageIndicator.gone()
            binding.logo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.by_astro_pay_logo))
            ServiceLocator.getImageService().loadImageInto(initialSelectedMethod.imgUrl, binding.preselectedPaymentMethodLogo)
            return
        }

        // If no method was initially selected by user, render depending on entry mode
        when (entryMode) {
            EntryMode.DEFAULT -> {
                binding.astroSelectText.gone()
                binding.paymentMethodViewPager.gone()
                binding.paymentMethodPageIndicator.gone()
                binding.logo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.astro_pay_logo))
            }
            EntryMode.BY_ASTROPAY -> {
                binding.astroSelectText.visible()
                binding.logo.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.by_astro_pay_logo))
                // Only the BY_ASTROPAY entry mode requests the method list, so the pager is filled
                // only in that mode.
                observeAstroPayState()
            }
        }
    }

    private fun updateSubmitButton() {
        // An error on either field disables the button even if both fields are filled; with no
        // errors, both fields must hold at least one character.
        if (binding.accountView.mobileNumber.hasError() ||
            binding.amount.hasError()
        ) {
            binding.depositButton.isEnabled = false
        } else {
            binding.depositButton.isEnabled =
                binding.accountView.mobileNumber.length() > 0 &&
                binding.amount.length() > 0
        }
    }

    /**
     * The KYC-limit and summary responses each recompute maxDepositAmount, so the limit reflects
     * whichever of the two has arrived so far. queryPayHint at the end triggers observePayHint.
     */
    private fun observeAssetsAndBalance() {
        brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.ASTRO_PAY.code.toString()),
            arrayOf(ChannelType.ASTRO_PAY_E_WALLET.code.toString()),
            arrayOf("1"),
            false,
        ).observe2(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                kycLimitData = it.data
                updateMaxDepositAmount()
            }
        }

        brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            false,
        ).observe2(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                fullSummary = it.data
                updateMaxDepositAmount()
            }
        }

        brimeTixViewModel.getDepositHistoryStatus().observe2(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { handleDepositStatus(it.data, false) }
        }

        depositViewModel.queryPayHint()
    }

    private fun updateMaxDepositAmount() {
        // Recomputed from the inherited kycLimitData and fullSummary together with the configured
        // depositMax; validateAmount compares typed amounts against the result.
        maxDepositAmount = LimitCalculator.getAvailableLimit(
            kycLimitData,
            fullSummary,
            PaymentProvider.ASTRO_PAY.code.toString(),
            ChannelType.ASTRO_PAY_E_WALLET.code.toString(),
            PaymentConfigAgent.getInstance().depositMax,
            1,
        )
    }

    private fun refreshAccountAssets() {
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance()
                .refreshAssets { info -> onAccountInfoUpdate(info) }
        }
    }

    /**
     * Returns true only through clearAmountError. Each failing branch sets an error message on the
     * field and returns false, and the branches are checked in order, so the minimum message wins
     * over the maximum one.
     */
    private fun validateAmount(): Boolean {
        val temp = binding.amount.text.toString()
        // Runs before any check, so the KYC hint follows every typed value, even an invalid one.
        showKycHint(temp)

        when {
            temp.isEmpty() || temp.toDouble() < PaymentConfigAgent.getInstance().withdrawMin ->
                binding.amount.error = getString(
                    R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin),
                )
            temp.toDouble() > maxDepositAmount ->
                binding.amount.error = getString(
                    R.string.page_payment__for_your_kyc_tier_can_deposit_up_to_vcurrency_vamount,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(maxDepositAmount),
                )
            // Catches an all-zero whole number such as "000", which becomes empty once its leading
            // zeros are removed. It is reached only when the earlier branches do not match, for
            // example when withdrawMin is zero or less.
            !temp.contains(".") && temp.replaceFirst("^(0+)".toRegex(), "").isEmpty() ->
                binding.amount.error = getString(
                    R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin),
                )
            else -> return clearAmountError()
        }
        return false
    }

    private fun clearAmountError(): Boolean {
        binding.amount.error = null
        return true
    }

    /**
     * Called from the PIN-status observer in onResume. Only a handled reconfirm result goes on to
     * load the limits, balance and deposit history, and nothing is requested when the currency
     * code is null.
     */
    private fun observeCryptoReconfirm() {
        val currencyCode = AccountHelper.getInstance().currencyCode
        if (currencyCode != null) {
            cryptoViewModel.reconfirmStatus(currencyCode)
                .observe(viewLifecycleOwner) { result ->
                    handleNetworkResult(result) {
                        observeAssetsAndBalance()
                        refreshAccountAssets()
                    }
                }
        }
    }

    @Suppress("LongMethod")
    private fun submitDeposit() {
        // The returns inside let leave submitDeposit itself, so a detached fragment or a missing
        // connection ends the submit before loading starts. A null activity returns through the
        // elvis.
        activity?.let {
            if (isDetached) return
            if (!NetworkUtils.hasInternet(it)) {
                ToastUtils.showLong(
                    getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                )
                return
            }
        } ?: return

        // Loading is turned off again in observeCydaNexResult when the order response arrives.
        binding.depositButton.isLoading = true

        // With no phoneNo on depositHistoryStatus, the account's country code is put in front of
        // the typed number. Otherwise the typed text goes through
        // PhoneNumberFormatter.prependCountryCode only when currentAssetNumber has a country code,
        // and is sent as typed when it does not.
        val assetNo =
            if (depositHistoryStatus?.phoneNo.isNullOrEmpty()) {
                AccountHelper.getInstance().phoneCountryCode + binding.accountView.mobileNumber.text
            } else {
                if (PhoneNumberFormatter.hasCountryCode(currentAssetNumber)) {
                    PhoneNumberFormatter.prependCountryCode(currentAssetNumber, binding.accountView.mobileNumber.text.toString())
                } else {
                    binding.accountView.mobileNumber.text.toString()
                }
            }

        // The amount is sent scaled by 10000 and rounded, so 12.34 becomes 123400 and 0.5 becomes
        // 5000; onAccountInfoUpdate divides balances by the same factor.
        val amount = (binding.amount.text.toString().toDouble() * 10000).roundToLong()

        val props = JSONObject()
        try {
            props.put("ts", "0")
            props.put("shopId", "0")
            props.put("currency", AccountHelper.getInstance().currencyCode)
            props.put("country", AccountHelper.getInstance().countryCode)
            props.put("payAmount", amount)
            props.put("phoneNo", assetNo)
            props.put("payChId", ChannelType.ASTRO_PAY_E_WALLET.code)
            props.put("isConfirmAudit", "0")
            props.put("channelId", "0")
            // paymentMethod is added only when a method has been chosen, so the order can be sent
            // without it.
            selectedMethod?.selectedMethod?.id?.let {
                props.put("paymentMethod", it)
            }
            depositViewModel.queryCydaNexOrder(props.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Pads the list with placeholder entries until its size is a multiple of six, so 7 methods
     * become 12, split into two pages of six. An empty list stays empty, because 0 % 6 is 0.
     */
    private fun List<AstroPaymentMethod>.padPaymentMethods(): List<AstroPaymentMethod> {
        val temp = mutableListOf<AstroPaymentMethod>()
        temp.addAll(this)
        while (temp.size % 6 != 0) { // to force all pages to have 6 items
            // add placeholder entries to fill the space
            temp.add(
                AstroPaymentMethod(
                    "fake_id",
                    "",
                    "",
                ),
            )
        }
        return temp
    }

    fun onEmptyCallback() {
        // NO OP.
    }

    /**
     * Clears both the text and any error on the phone field.
     */
    fun clearMobileInput() {
        binding.accountView.mobileNumber.setText(null)
        binding.accountView.mobileNumber.error = null
    }

    override val kycHintText: View get() = binding.kycHint

    override val alertContainer: View get() = binding.topContainer

    override val alertText: TextView get() = binding.topView

    override val hintContainer: View get() = binding.descriptionContainer

    /**
     * Shows the activity-scoped PaymentViewModel view again by calling setVisible(true) on it.
     */
    override fun onReturnFromReconfirm() {
        accountViewModel.setVisible(true)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // NO OP.
    }

    /**
     * Handles changes to the amount field. A leading dot is turned into "0." with the cursor
     * placed after it, and more than two decimals are cut to two, as when "12.345" becomes
     * "12.34". Both rewrite branches return before updateSubmitButton runs.
     */
    override fun onAmountTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        try {
            val trimmedString = charSequence.toString().trim { it <= ' ' }
            if (trimmedString.isNotEmpty()) {
                if (trimmedString[0] == '.') {
                    val amount = "0$charSequence"
                    binding.amount.setText(amount)
                    binding.amount.setSelection(2)
                    validateAmount()
                    return
                }

                if (trimmedString.contains(".")) {
                    // The digit count after the dot is length minus one minus the dot's index: for
                    // "12.345" that is 6 - 1 - 2 = 3, which exceeds 2, so the text is cut at index
                    // 2 + 3 = 5.
                    if (charSequence!!.length - 1 - charSequence.toString().indexOf(".") > 2) {
                        // truncate to 2 decimals
                        val amount = trimmedString.subSequence(
                            0,
                            trimmedString.indexOf(".") + 2 + 1,
                        )
                        binding.amount.setText(amount)
                        binding.amount.setSelection(amount.length)
                        validateAmount()
                        return
                    }
                }
                validateAmount()
            } else {
                // An empty field clears the error, so updateSubmitButton then disables the button
                // only because the length is zero.
                showKycHint("")
                binding.amount.error = null
            }
            updateSubmitButton()
        } catch (ignore: Throwable) {
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // NO OP.
    }

    /**
     * Results arriving after the fragment has left its activity are dropped. A null result shows
     * the no-cash text, and otherwise the balance is stored divided by 10000, so 1234500 is kept
     * as 123.45.
     */
    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        if (activity == null || isDetached) {
            return
        }
        if (info == null) {
            binding.balance.text = getString(R.string.app_common__no_cash)
        } else {
            balance = info.balance / 10000.0
            binding.balance.text = AmountFormatter.format(info.balance)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Each resume requests the saved wallet asset again, and the PIN-status result calls
     * observeCryptoReconfirm, which in turn loads the limits and balance.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingReturn) {
            paused = false
            awaitingReturn = false
        }
        brimeTixViewModel.getBankAssets(
            ChannelType.ASTRO_PAY_E_WALLET.code,
            1,
        ).observe2(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { applyBankAssets(it) }
        }
        melvaRioViewModel.getPINStatus(PinOperation.DEPOSIT).observe2(this) {
            observeCryptoReconfirm()
        }
    }

    /**
     * Handles changes to the phone field, as registered in setupViews. Each change shows the clear
     * icon only while text is present, drops any earlier error and rechecks the button.
     */
    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        binding.accountView.mobileNumber.setClearIconVisible((charSequence?.length ?: 0) > 0)
        binding.accountView.mobileNumber.error = null
        updateSubmitButton()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        val entryMode: EntryMode =
            when (arguments?.getString("ASTROPAY_DEPOSIT_VIEW")) {
                "ByAstropay" -> EntryMode.BY_ASTROPAY
                else -> EntryMode.DEFAULT
            }
        val initialSelectedMethod: AstroPaymentMethod? = arguments?.getParcelable("ASTROPAY_SELECTED_METHOD")
        if (initialSelectedMethod != null) {
            // Starts with the passed method selected and no pages, so submitDeposit sends its id
            // even though the pager stays hidden.
            selectedMethod = AstroPaymentMethodsEntity(
                initialSelectedMethod,
                emptyList(),
            )
        }
        updateSelectedMethodView(entryMode, initialSelectedMethod)

        observeCydaNexResult()
        observeDepositTradeResult()
        observePayHint()
    }

    /**
     * Queries the trade stored from the order response; the answer is handled in
     * observeDepositTradeResult, and a null cydaNexResponse sends a null tradeId.
     */
    override fun onPositiveClick() {
        ServiceLocator.getReportHelperService().logGlobalDeposit("astro_kyc_click")
        depositViewModel.queryCydaNexData(cydaNexResponse?.tradeId)
    }

    /**
     * From the e-wallet asset types it takes the last asset on the AstroPay e-wallet channel. With
     * a stored number, the field follows the server's editable flag, and a null flag leaves the
     * field unchanged. With no stored number, the field is enabled and the prefix is shown.
     */
    private fun applyBankAssets(response: BaseResponse<BankAssetsInfoData>) {
        if (response.bizCode == 10000) {
            val assets = response.data?.assetTypeList
                ?.filter { it.assetType == WalletType.EWALLET.code }
                ?.mapNotNull { it.assets }
                ?.flatten()
                ?.lastOrNull { it.channelId == ChannelType.ASTRO_PAY_E_WALLET.code }
            binding.accountView.apply {
                currentAssetNumber = assets?.detail?.assetNumber
                val allowEdit = assets?.detail?.assetNumber?.isNotEmpty() ?: false
                if (allowEdit) {
                    if (assets?.editable != null) {
                        setViewEnable(assets.editable)
                        prefixNumber.gone()

                        // A non-editable asset always replaces the field's text, while an editable
                        // asset fills the field only when it is blank, so a number the user has
                        // typed is kept.
                        if (!assets.editable || binding.accountView.mobileNumber.text.toString().isBlank()) {
                            // use the asset number from the server as the default phone number
                            currentAssetNumber = assets.detail.assetNumber

                            val phoneNumberWithCountryCode = assets.detail.assetNumber.let {
                                if (PhoneNumberFormatter.hasCountryCode(it)) {
                                    it
                                } else {
                                    null
                                }
                            }
                            // A number carrying a country code shows the prefix view and is shown
                            // stripped of its code; other numbers are shown as stored, with the
                            // prefix still hidden.
                            val withoutCountryCode = phoneNumberWithCountryCode?.let {
                                prefixNumber.visible()
                                PhoneNumberFormatter.stripCountryCode(it)
                            } ?: assets.detail.assetNumber
                            binding.accountView.mobileNumber.setText(withoutCountryCode)
                            binding.accountView.mobileNumber.setClearIconVisible(false)
                        }
                    }
                } else {
                    setViewEnable(true)
                    prefixNumber.visible()
                }
            }
        } else {
            ToastUtils.showLong(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }

    companion object
}
