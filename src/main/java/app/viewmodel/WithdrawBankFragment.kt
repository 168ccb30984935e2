/*
 * Renders a bank withdrawal form (bank, account number, amount) and passes each edit and click to
 * WithdrawBankViewModel, which owns the form state. That state comes back through the flows
 * collected in initWithdrawBankViewModel, and each flow drives one part of the layout. Other flows
 * carry one-off events that open dialogs, routes or other activities. Verification steps suspend
 * inside the view model: an event carries a Continuation, the fragment stores it in a companion
 * field and launches an activity contract, and the launcher callback resumes it with the result.
 * The confirm and switch-list view models are fed state by the bank view model, and confirm clicks
 * go back to it as submitWithdraw.
 */
package app.viewmodel

import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.WithdrawBankBinding
import app.bvn.BvnContract
import app.choice.marker.Choice
import app.choice.marker.SwitchChannelEvent
import app.choice.marker.SwitchPaymentItemEvent
import app.confirm.ConfirmEvent
import app.deposit3.BankInfo
import app.dialog.ProgressDialogFragment
import app.flow.util.collectWhenStarted
import app.gift.navigation.Destination
import app.albevik.TradeResult
import app.torsavik.retrofit.RetrofitProvider2
import app.otp.OtpOutcome
import app.payment.contract.MelvaRioStatusContract
import app.payment.contract.VerifyResultContract
import app.holder2.SingletonHolder
import app.holder2.VerifyResult
import route.RouteFactory
import app.sportydesk.ActionSource
import app.melvario.showMelvaRioSetupDialog
import app.state3.PaymentItem
import app.ui.extension.bindButtonState
import app.ui.extension.formatAmount
import app.ui.extension.openSportyDesk
import app.ui.extension.openTransactionList
import app.ui.extension.showAlertDialogInFragment
import app.ui.extension.showValidationError
import app.ui.extension.showWithdrawValidationError
import app.ui.util.KeyboardUtils
import app.ui.util.ViewUtils
import app.util.DrawableTint
import app.util2.AmountInputFilter
import app.util3.CompositeText
import app.util3.TextUtils2
import app.util3.defaultText
import app.util3.resolveText
import app.verify.event.WithdrawVerifyEvent
import app.withdrawinfo.WithdrawAmounts
import app.norrera.PreNorreRaContract
import zenbetor.VerifyZenbeTorDialogFragment
import app.zenbetor.VerifyWithdrawUpstreamSmsDialogFragment
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel
import com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel
import com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawBankViewModel
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ReportHelperService
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * onClick handles the bank field, the next button and the saved-account switch container, and it
 * hides the amount keyboard on every click it receives.
 */
class WithdrawBankFragment : HiltComponentFragment(R.layout.fragment_withdraw_bank), View.OnClickListener {
    @Inject lateinit var imageService: ImageService
    @Inject lateinit var reportHelperService: ReportHelperService
    @Inject lateinit var uiRouterManager: RouteFactory

    /**
     * The activity-scoped view models are the same instances for every fragment of this activity,
     * so bank and form state outlive this fragment. The confirm and switch-list view models are
     * created per fragment.
     */
    private val tradingSharedViewModel by activityViewModels<TradingSharedViewModel>()
    private val withdrawBankViewModel by activityViewModels<WithdrawBankViewModel>()
    private val withdrawConfirmViewModel by viewModels<WithdrawConfirmViewModel>()
    private val switchPaymentItemListViewModel by viewModels<SwitchPaymentItemListViewModel>()
    private val adsViewModel by activityViewModels<AdsViewModel>()

    /**
     * Assigned in onCreateView. Reading it before that throws, because the property is lateinit.
     */
    private lateinit var binding: WithdrawBankBinding

    /**
     * The launchers are registered as field initializers, so registration happens before the
     * fragment is created. Each callback reads its continuation and nulls it before resuming. A
     * repeated result then finds null and resumes nothing, since resuming one continuation twice
     * throws IllegalStateException.
     */
    private val bankPickerLauncher = registerForActivityResult(VerifyResultContract()) {
        val continuation = bankResultContinuation
        bankResultContinuation = null
        continuation?.resume(it)
    }

    /**
     * Follows the same take-then-clear pattern for the OTP outcome stored by the VerifyOtp event.
     */
    private val imagePickerLauncher = registerForActivityResult(PreNorreRaContract()) {
        val continuation = pickerResultContinuation
        pickerResultContinuation = null
        continuation?.resume(it)
    }

    /**
     * Follows the same pattern for the TradeResult stored by the ConfirmBvn event.
     */
    private val documentPickerLauncher = registerForActivityResult(BvnContract()) {
        val continuation = withdrawResultContinuation
        withdrawResultContinuation = null
        continuation?.resume(it)
    }

    /**
     * Launched from the MelvaRio setup dialog's callback in the verifyEvent handler.
     */
    private val statusLauncher = registerForActivityResult(MelvaRioStatusContract()) {
        // Any result other than EmptyInstance closes the whole activity. An empty result restarts
        // the MelvaRio setup flow in the view model.
        if (it !is SingletonHolder.EmptyInstance) {
            activity?.finish()
        } else {
            withdrawBankViewModel.resetAndStartMelvaRio()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = WithdrawBankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are configured before any collector is registered, so listeners and labels exist
        // before the flows write into them.
        setupViews()
        initTradingSharedViewModel()

        initWithdrawBankViewModel()

        initConfirmViewModel()

        initSwitchItemListViewModel()

        observeAds()
    }

    private fun setupViews() {
        // The loading mask also shows load errors, and tapping it retries the same load as
        // pull-to-refresh.
        binding.loadingMask.setOnClickListener { refresh() }

        binding.bank.setLabelImage(R.drawable.bankname)
        // The clear icon is replaced with a right arrow tinted in the primary text colour, so the
        // field reads as a picker.
        binding.bank.setClearIcon(DrawableTint.tintResource(binding.bank.context, R.drawable.ic_keyboard_arrow_right_black_24dp, ContextCompat.getColor(binding.bank.context, R.color.text_type1_primary)))
        binding.bank.setCardIconVisible(false)
        binding.bank.setErrorView(binding.bankWarning)
        binding.bank.setOnClickListener(this)

        binding.account.apply {
            setLabelImage(R.drawable.ic_account_box_black_24px)
            setLabelText(getString(R.string.page_payment__account_number))
            setErrorView(binding.accountWarning)
            // Every change is trimmed and pushed to the view model. The field is driven back from
            // accountNumber, guarded in applyAccountNumber.
            setTextChangedListener { text, _, _, _ ->
                onAccountTextChanged(text)
            }
            // Only digits can be typed. The same accountNameMaxLength value caps the length and
            // fills the hint text.
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setEditHint(
                getString(
                    R.string.page_payment__vnum_digits,
                    withdrawBankViewModel.accountNameMaxLength.toString(),
                )
            )
            setMaxLength(withdrawBankViewModel.accountNameMaxLength)
            // Clearing the account first checks the saved-bank limit. When the limit is reached,
            // the limit dialog is shown and the field loses focus instead of the selection being
            // cleared.
            setClearListener { onAccountCleared(this) }
        }

        binding.amount.apply {
            setErrorView(binding.amountWarning)
            setTextChangedListener { s, _, _, _ ->
                onAmountTextChanged(s)
            }
            // Typed characters are limited to digits and '.', and a decimal keypad is requested.
            // AmountInputFilter applies any further limits on the value.
            setKeyListener(DigitsKeyListener.getInstance(".0123456789"))
            setRawInputType(
                InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            )
            setFilters(arrayOf<InputFilter>(AmountInputFilter()))
        }

        binding.kycHint.text =
            Html.fromHtml(
                getString(
                    R.string.component_bvn__withdraw_confirm_account_hint,
                ),
            )

        binding.withdrawPinHint.text =
            Html.fromHtml(
                getString(R.string.page_withdraw__withdrawal_pin_hint),
            )

        binding.withdrawPinHint.setOnClickListener(this)

        // Each of the three labels is formatted with the view model's countryCode.
        binding.withdrawableBalanceLabel.text = getString(
            R.string.common_functions__withdrawable_balance_label,
            withdrawBankViewModel.countryCode,
        )
        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            withdrawBankViewModel.countryCode,
        )
        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            withdrawBankViewModel.countryCode,
        )

        // Sets the banner's fixed aspect ratio before any ad image is loaded into it.
        binding.withdrawBanner.setAspectRatio(0.17777778f)

        binding.next.setOnClickListener(this)
        binding.switchContainer.setOnClickListener(this)
        binding.swipe.setOnRefreshListener { onSwipeRefresh() }
        // The icon's click listener does nothing, so a tap on the icon has no effect.
        binding.imgIcon.setOnClickListener { this.onNoOpClick(it) }
        // The tax text joins the info string and the learn-more string with a space.
        // setClickableLinks then makes the learn-more part clickable by matching the same string
        // inside that text.
        binding.whTaxDescription.text = resolveText(
            CompositeText(
                TextUtils2.toResourceText(R.string.page_payment__withdraw_gh_tax_info),
                TextUtils2.toDynamicText(" "),
                TextUtils2.toResourceText(R.string.page_payment__withdraw_gh_tax_info_learn_more),
            )
        )
        val links = ArrayList<Pair<String, View.OnClickListener>>()
        links.add(
            Pair(
                getString(R.string.page_payment__withdraw_gh_tax_info_learn_more),
                View.OnClickListener { view ->
                    onLearnMoreClick(
                        view,
                    )
                },
            )
        )
        ViewUtils.setClickableLinks(binding.whTaxDescription, links, false)
    }

    private fun onLearnMoreClick(view: View) {
        // The help page path is resolved to a full URL by RetrofitProvider2 and opened through the
        // router.
        val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withholding-tax")
        uiRouterManager.openUrl(url)
    }

    private fun onAccountTextChanged(text: CharSequence) {
        val trim = text.toString().trim()
        withdrawBankViewModel.updateAccountText(trim)
    }

    private fun onAccountCleared(account: CombEditText) {
        // Called from the account field's clear listener, with that field passed as account.
        if (withdrawBankViewModel.isSavedBankAssetsLimited()) {
            showAccountLimitDialog()
            account.clearFocus()
        } else {
            withdrawBankViewModel.clearSelectionIfSet()
        }
    }

    private fun onAmountTextChanged(text: CharSequence) {
        val trim = text.toString().trim()
        withdrawBankViewModel.updateAmountText(trim)
    }

    private fun onSwipeRefresh() {
        refresh()
    }

    /**
     * Returns Unit and ignores the view.
     */
    private fun onNoOpClick(view: View) = Unit

    private fun observeAds() {
        // The banner is shown only when both the link and the image URL are non-empty, and a tap
        // opens the link. Otherwise the banner is hidden.
        adsViewModel.ads.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it.linkUrl) && !TextUtils.isEmpty(it.imgUrl)) {
                binding.withdrawBanner.visible()
                imageService.loadImageInto(it.imgUrl, binding.withdrawBanner)
                binding.withdrawBanner.setOnClickListener { v ->
                    uiRouterManager.openUrl(it.linkUrl)
                }
            } else {
                binding.withdrawBanner.gone()
            }
        }

        // The withdraw-page ad is requested only when the user is not self-excluded. If it is
        // never requested, the observer above may never run and the banner keeps its layout state.
        if (!adsViewModel.isSelfExcluded()) {
            adsViewModel.buyGiftWithdrawPageAd()
        }
    }

    /**
     * Turns the spinner on, starts the shared and bank loading jobs, and waits for all of them
     * before turning it off. For example, with jobs taking 2s and 5s, the spinner clears after 5s.
     * The coroutine runs in lifecycleScope, so destroying the fragment cancels the wait.
     */
    private fun refresh() {
        lifecycleScope.launch {
            binding.swipe.isRefreshing = true
            val refreshJobs = tradingSharedViewModel.createLoadJobs() + withdrawBankViewModel.startInitialJobs()
            refreshJobs.joinAll()
            binding.swipe.isRefreshing = false
        }
    }

    private fun showAccountLimitDialog() {
        // Builds an alert with one primary Live Chat button. Only FirstChoice opens SportyDesk
        // with the WITHDRAW source, and any other choice does nothing in this callback.
        val dialogModel = SwitchChannelEvent.Alert(
            title = TextUtils2.toResourceText(R.string.page_withdraw__account_limit),
            message = TextUtils2.toResourceText(R.string.page_withdraw__you_may_only_withdraw_to_a_limited_number_of_bank_tip),
            primary = TextUtils2.toResourceText(R.string.common_functions__live_chat),
        ) {
            if (it is Choice.FirstChoice) {
                openSportyDesk(ActionSource.WITHDRAW)
            }
        }
        showAlertDialogInFragment(dialogModel, this)
    }

    /**
     * Each confirm click from the confirm dialog becomes submitWithdraw on the bank view model.
     * Collection only runs while the lifecycle is started.
     */
    private fun initConfirmViewModel(): Job = with(withdrawConfirmViewModel) {
        confirmClicks.onEach {
            withdrawBankViewModel.submitWithdraw()
        }.collectWhenStarted(lifecycle)
    }

    /**
     * Cleared removes the selected account, and NoOp is ignored. Selecting a Bank picks it by code
     * from item.id, and selecting a BankAccount picks the saved account by id. Other item types
     * are ignored.
     */
    private fun initSwitchItemListViewModel(): Job = with(switchPaymentItemListViewModel) {
        events.onEach {
            when (it) {
                SwitchPaymentItemEvent.Cleared -> withdrawBankViewModel.clearSelectedAccount()
                SwitchPaymentItemEvent.NoOp -> Unit
                is SwitchPaymentItemEvent.ItemSelected -> when (it.item) {
                    is PaymentItem.Bank -> withdrawBankViewModel.selectBankByCode(it.item.id)
                    is PaymentItem.BankAccount -> withdrawBankViewModel.selectSavedAccountById(it.item.id)
                    else -> {}
                }

                is SwitchPaymentItemEvent.ItemDelete -> {
                    // Only saved bank accounts can be deleted from the list. A delete event for
                    // any other item type does nothing.
                    if (it.item is PaymentItem.BankAccount) {
                        withdrawBankViewModel.deleteSavedAccount(it.item.id)
                    }
                }

                else -> {}
            }
        }.collectWhenStarted(lifecycle)
    }

    private fun initTradingSharedViewModel(): Job = with(tradingSharedViewModel) {
        balance.onEach {
            // Any non-success result, such as loading or an error, shows "--" instead of a stale
            // amount.
            binding.balance.text = if (it is Result.Success) {
                formatAmount(it.data)
            } else {
                "--"
            }
        }.collectWhenStarted(lifecycle)
        withdrawInfo.onEach {
            // A non-success result is passed as null, which hides the withdrawable-balance block
            // and the tax text.
            applyWithdrawInfo(if (it is Result.Success) it.data else null)
        }.collectWhenStarted(lifecycle)
    }

    private fun initWithdrawBankViewModel(): Job = with(withdrawBankViewModel) {
        // filterSuccess drops loading and error values, so the icon keeps its last visibility
        // until a success arrives.
        iconVisible.filterSuccess().onEach {
            binding.imgIcon.visibility = if (it) View.VISIBLE else View.GONE
        }.collectWhenStarted(lifecycle)
        kycHintVisible.onEach {
            binding.kycHint.visibility = if (it) View.VISIBLE else View.GONE
        }.collectWhenStarted(lifecycle)
        withdrawPinHintVisible.onEach {
            binding.withdrawPinHint.visibility = if (it) View.VISIBLE else View.GONE
        }.collectWhenStarted(lifecycle)
        // Loading shows the mask with a spinner, and Success hides it. Error keeps the mask
        // visible with the ApiError text, or default text when the throwable is not an ApiError,
        // and a tap on the mask retries.
        loadState.onEach {
            when (it) {
                Result.Loading -> {
                    binding.loadingMask.visible()
                    binding.loadingMask.showLoading()
                }

                is Result.Success -> binding.loadingMask.gone()
                is Result.Error -> {
                    binding.loadingMask.visible()
                    val apiError = it.throwable as? ApiError
                    binding.loadingMask.showError(resolveText(apiError?.errorText ?: defaultText()))
                }

                else -> {}
            }
        }.collectWhenStarted(lifecycle)
        selectedBank.onEach {
            applyBankSelection(it)
        }.collectWhenStarted(lifecycle)
        selectedAccount.onEach {
            // The check icon marks that a saved account, not a typed number, is selected.
            binding.account.showCheckIcon(it != null)
        }.collectWhenStarted(lifecycle)
        // applyAccountNumber calls setText only when the value differs. Without that check,
        // setText would fire the text listener, which calls updateAccountText, which emits again,
        // and the field would keep resetting while the user types.
        accountNumber.onEach {
            applyAccountNumber(it)
        }.collectWhenStarted(lifecycle)
        savedAccounts.onEach {
            // The switch container appears only for a successful, non-empty list. A null list
            // counts as empty.
            val hasAccounts = if (it is Result.Success) it.data?.isNotEmpty() == true else false
            binding.switchContainer.visibility = if (hasAccounts) View.VISIBLE else View.GONE
        }.collectWhenStarted(lifecycle)
        amountRange.onEach {
            // The hint shows the minimum amount only when the range is loaded and its lower bound
            // is non-null. Otherwise the previous hint stays.
            if (it is Result.Success) {
                it.data?.lower?.let { lower ->
                    binding.amount.setHint(getString(R.string.page_payment__min_vnum, formatAmount(lower)))
                }
            }
        }.collectWhenStarted(lifecycle)
        payHint.onEach {
            applyPayHint(it)
        }.collectWhenStarted(lifecycle)
        amountValidation.onEach {
            binding.amount.showValidationError(it)
        }.collectWhenStarted(lifecycle)
        amountError.onEach {
            binding.amount.showWithdrawValidationError(it, countryCode)
        }.collectWhenStarted(lifecycle)
        nextButtonState.onEach {
            binding.next.bindButtonState(it)
        }.collectWhenStarted(lifecycle)
        // Runs one-off UI events. Alerts and the progress dialog are shown in this fragment, and
        // the switch list is opened through its own view model.
        uiEvent.onEach {
            when (it) {
                is SwitchChannelEvent.Alert -> showAlertDialogInFragment(it, this@WithdrawBankFragment)
                is SwitchChannelEvent.ShowProgress -> ProgressDialogFragment.newInstance(0.6f)
                    .show(childFragmentManager, ProgressDialogFragment::class.java.name)

                is SwitchChannelEvent.ShowSwitchList -> switchPaymentItemListViewModel.showList()
                is SwitchChannelEvent.ShowTransactionList -> {
                    // Opens the transaction list and then finishes the activity, unless it is
                    // already finishing, so the withdraw form is no longer on the back stack.
                    openTransactionList(it.tradeType, this@WithdrawBankFragment)
                    if (activity?.isFinishing == false) {
                        activity?.finish()
                    }
                }

                is SwitchChannelEvent.LiveChat -> openSportyDesk(it.source)
                SwitchChannelEvent.GoHome -> uiRouterManager.openUrl(RouteFactory.create(Destination.HOME))
                // Closes the activity, unless it is already finishing.
                SwitchChannelEvent.Finish -> {
                    if (activity?.isFinishing == false) {
                        activity?.finish()
                    }
                }

                else -> {}
            }
        }.collectWhenStarted(lifecycle)
        verifyEvent.onEach { event ->
            when (event) {
                // Shows the setup dialog first. Only its callback launches statusLauncher, whose
                // result either finishes the activity or restarts setup.
                WithdrawVerifyEvent.SetupMelvaRio -> showMelvaRioSetupDialog(childFragmentManager) {
                    statusLauncher.launch(Unit)
                }

                WithdrawVerifyEvent.UploadMaterials -> {
                    val url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload")
                    uiRouterManager.openUrl(url)
                }

                is WithdrawVerifyEvent.VerifyMelvaRio -> {
                    // The continuation must be stored before launch, because the launcher callback
                    // reads it from the companion field when the result arrives.
                    bankResultContinuation = event.continuation
                    bankPickerLauncher.launch(event.request.requestCode)
                }

                is WithdrawVerifyEvent.VerifyOtp -> {
                    // The OTP step stores its continuation the same way before its launcher
                    // starts.
                    pickerResultContinuation = event.continuation
                    imagePickerLauncher.launch(event.param)
                }

                is WithdrawVerifyEvent.ConfirmBvn -> {
                    // The BVN confirmation stores its continuation the same way before its
                    // launcher starts.
                    withdrawResultContinuation = event.continuation
                    documentPickerLauncher.launch(event.param)
                }

                is WithdrawVerifyEvent.VerifySms -> VerifyZenbeTorDialogFragment.show(
                    childFragmentManager,
                    this@WithdrawBankFragment,
                    event.phoneNumber,
                    event.otpRequest,
                ) { event.continuation.resume(it) }

                is WithdrawVerifyEvent.VerifyUpstreamSms -> VerifyWithdrawUpstreamSmsDialogFragment.show(
                    childFragmentManager,
                    this@WithdrawBankFragment,
                    event.receiver,
                    event.phoneNumber,
                    event.smsContent,
                    event.otpRequest,
                ) { event.continuation.resume(it) }

                else -> {}
            }
        }.collectWhenStarted(lifecycle)
        confirmEvent.onEach {
            when (it) {
                is ConfirmEvent.ShowConfirm -> {
                    // The confirm data is set before the dialog is shown, so the dialog gets the
                    // current values.
                    withdrawConfirmViewModel.setConfirmData(it.data)
                    WithdrawConfirmDialogFragment().show(childFragmentManager, WithdrawConfirmDialogFragment::class.java.name)
                }

                // Dismissal is passed on to the confirm view model rather than done on the dialog
                // here.
                ConfirmEvent.Dismiss -> withdrawConfirmViewModel.dismiss()
                is ConfirmEvent.Success -> {
                    // On success, TxSuccessActivity starts with the result and the current
                    // activity finishes, unless it is already finishing. Nothing happens if the
                    // fragment is no longer attached.
                    activity?.let { currentActivity ->
                        TxSuccessActivity.start(currentActivity, it.result)
                        if (!currentActivity.isFinishing) {
                            currentActivity.finish()
                        }
                    }
                }

                else -> {}
            }
        }.collectWhenStarted(lifecycle)
        // Both states are computed by the bank view model and copied into the fragment-scoped view
        // models that drive the confirm dialog and the switch list.
        confirmState.onEach {
            withdrawConfirmViewModel.updateState(it)
        }.collectWhenStarted(lifecycle)
        switchListState.onEach {
            switchPaymentItemListViewModel.updateState(it)
        }.collectWhenStarted(lifecycle)
    }

    private fun applyPayHint(payHintData: PayHintData) {
        // A null or empty alert hides the hint view, and any other text shows it.
        if (payHintData.alert.isNullOrEmpty()) {
            binding.hintView.visibility = View.GONE
        } else {
            binding.hintView.visibility = View.VISIBLE
            binding.hintView.setHint(payHintData.alert)
        }

        // Null and empty lines are dropped, so ["a", null, ""] becomes ["a"]. When
        // descriptionLines is null, the list view keeps its previous content.
        payHintData.descriptionLines?.let {
            val lines = it.filterNotNull().filter { line -> line.isNotEmpty() }
            binding.descriptionListView.setDescriptionList(lines)
        }
    }

    private fun applyWithdrawInfo(withDrawInfo: WithDrawInfo?) {
        // The balance, help icon and label are shown together only when hasInfo is true. A null
        // info or hasInfo false hides all three.
        if (withDrawInfo?.hasInfo == true) {
            binding.withdrawableBalance.visibility = View.VISIBLE
            binding.withdrawableHelp.visibility = View.VISIBLE
            binding.withdrawableBalanceLabel.visibility = View.VISIBLE
            binding.withdrawableBalance.text =
                formatAmount(WithdrawAmounts.fromInfo(withDrawInfo))
            // The help tap logs an event and shows the message as an alert. When the message is
            // null, it does neither.
            binding.withdrawableHelp.setOnClickListener {
                withDrawInfo.message?.let { message -> TextUtils2.toDynamicText(message) }?.let { message ->
                    reportHelperService.logEvent("sporty_withdraw", "click_balance_info_button")
                    showAlertDialogInFragment(SwitchChannelEvent.Alert(message = message), this)
                }
            }
        } else {
            binding.withdrawableBalance.visibility = View.GONE
            binding.withdrawableHelp.visibility = View.GONE
            binding.withdrawableBalanceLabel.visibility = View.GONE
        }
        // The tax description is visible only when whTaxData is present and active.
        val whTaxDescriptionVisibility = withDrawInfo?.whTaxData?.isActive == true
        binding.whTaxDescription.visibility = if (whTaxDescriptionVisibility) View.VISIBLE else View.GONE
    }

    /**
     * A non-null bank gets primary-coloured text and its name if one is set, otherwise the label
     * keeps its previous text. Its icon comes from the URL with a default placeholder, or the
     * default drawable when there is no URL. A null bank shows the select-a-bank prompt in
     * secondary colour with the icon hidden.
     */
    private fun applyBankSelection(bank: BankInfo?) {
        if (bank != null) {
            binding.bank.setLabelTextColor(
                ContextCompat.getColor(
                    binding.bank.context,
                    R.color.text_type1_primary,
                )
            )
            bank.bankName?.let {
                binding.bank.setLabelText(it)
            }
            bank.bankIconUrl?.let {
                imageService.loadImageInto(
                    it,
                    binding.bank.cardView,
                    R.drawable.icon_default,
                    R.drawable.icon_default,
                )
            } ?: binding.bank.cardView.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.bank.context,
                    R.drawable.icon_default,
                )
            )
            binding.bank.setCardIconVisible(true)
        } else {
            binding.bank.setLabelText(getString(R.string.page_payment__select_a_bank))
            binding.bank.setLabelTextColor(
                ContextCompat.getColor(
                    binding.bank.context,
                    R.color.text_type1_secondary,
                )
            )
            binding.bank.setCardIconVisible(false)
        }
    }

    private fun applyAccountNumber(newValue: String?) {
        // The equality check stops setText from firing the text listener again for a value the
        // field already shows.
        if (binding.account.text != newValue) {
            binding.account.setText(newValue)
        }
    }

    override fun onClick(view: View) {
        KeyboardUtils.hideKeyboard(binding.amount)
        when (view.id) {
            R.id.bank -> {
                // Opening the bank list and opening the saved accounts are both blocked by the
                // saved-bank limit, which shows the live-chat dialog instead.
                if (withdrawBankViewModel.isSavedBankAssetsLimited()) {
                    showAccountLimitDialog()
                } else {
                    withdrawBankViewModel.showSwitchBank()
                }
            }

            R.id.next -> {
                // Next only notifies the view model. The confirm dialog appears later through the
                // ShowConfirm event.
                withdrawBankViewModel.clickNext()
            }

            R.id.switch_container -> {
                if (withdrawBankViewModel.isSavedBankAssetsLimited()) {
                    showAccountLimitDialog()
                } else {
                    withdrawBankViewModel.showSwitchSavedAccounts()
                }
            }
        }
    }

    companion object {
        /**
         * Set by the VerifyMelvaRio event right before bankPickerLauncher launches. It is kept here
         * so a recreated fragment still finds it, and it is cleared when it is resumed.
         */
        private var bankResultContinuation: Continuation<VerifyResult>? = null
        /**
         * Holds the OTP continuation between the VerifyOtp event and the imagePickerLauncher
         * callback. It is cleared when resumed.
         */
        private var pickerResultContinuation: Continuation<OtpOutcome>? = null
        /**
         * Holds the TradeResult continuation between the ConfirmBvn event and the
         * documentPickerLauncher callback. It is cleared when resumed.
         */
        private var withdrawResultContinuation: Continuation<TradeResult>? = null

        /**
         * Returns a new fragment with no arguments. All of its state comes from the view models.
         */
        fun createFragment() = WithdrawBankFragment()
    }
}
