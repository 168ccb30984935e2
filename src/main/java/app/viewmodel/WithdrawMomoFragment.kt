/*
 * Drives a withdraw screen: it shows balance and withdrawable-amount state from the shared trading
 * view model, and the amount field, channel, hints and loading mask from WithdrawMomoViewModel.
 * User input (amount text, channel taps, submit, swipe or mask refresh) goes back to that view
 * model. Work the view model cannot do itself comes back as events and actions: dialogs,
 * navigation, finishing the activity, and activity-result launches. For each launch, the result is
 * returned by resuming a continuation stored just before the launch. The confirm step runs through
 * WithdrawConfirmViewModel: confirmEvents open and close the confirm dialog, its confirmed flow
 * calls onWithdrawConfirmed, and a success event opens TxSuccessActivity.
 */
package app.viewmodel

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bvncontract.BvnParamContract
import app.albevik.TradeResult
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel
import com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel
import com.elnetia.android.payment.transaction.presentation.activity.TxSuccessActivity
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawMomoViewModel
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ReportHelperService
import com.elnetia.extensions.setGone
import com.elnetia.extensions.setVisible
import confirmevent.ConfirmEvent
import databinding.FragmentWithdrawMomoBinding
import drawableutil.loadDrawableWithTint
import flowutil.collectWhenStarted
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import loading.LoadingDialog
import otpcontract.VerifyOtpParamContract
import app.otp.OtpOutcome
import otpprompt.showPrompt
import paymentevent.SwitchItemEvent
import paymentevent.WithdrawEvent
import app.state3.PaymentItem
import payui.configureAmountText
import payui.configureAmountTextStyle
import payui.configureButtonState
import payui.configureSelectedChannel
import payui.openLink
import payui.show
import payui.showToast
import payui.toChannelUiModel
import payui.toTextStr
import router.UiRouterManager
import routepage.RoutePage
import app.util2.AmountInputFilter
import textres.JoinedText
import textres.genericErrorText
import textres.plainText
import textres.resolveText
import textres.resourceText
import urlutil.replaceHostWithRelease
import app.norrera.PreNorreRaContract
import app.viewmodel.SubmitNullAction
import app.payment.verify.PostCydaNexAction
import app.holder2.VerifyResult
import viewutil.hideKeyboard
import viewutil.setLinkSpans
import withdrawaction.WithdrawAction
import withdrawdialog.WithdrawFormDialog
import withdrawdialog.WithdrawNoticeDialog
import withdrawinfo.withdrawableAmount
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Acts as its own click listener for the channel row and the next button, and onClick tells them
 * apart by view id.
 */
class WithdrawMomoFragment :
    BaseWithdrawFragment(R.layout.fragment_withdraw_momo),
    View.OnClickListener {
    /**
     * Assigned in onCreateView and read by every binder below, so no collector or listener may
     * touch it before the view is inflated.
     */
    private lateinit var binding: FragmentWithdrawMomoBinding

    /**
     * Activity-scoped, like withdrawMomoViewModel and adsViewModel, so their state is shared with
     * other fragments of the same activity, whereas withdrawConfirmViewModel and
     * switchItemListViewModel belong to this fragment alone.
     */
    private val tradingSharedViewModel by activityViewModels<TradingSharedViewModel>()
    private val withdrawMomoViewModel by activityViewModels<WithdrawMomoViewModel>()
    private val withdrawConfirmViewModel by viewModels<WithdrawConfirmViewModel>()
    private val switchItemListViewModel by viewModels<SwitchPaymentItemListViewModel>()
    private val adsViewModel by activityViewModels<AdsViewModel>()

    /**
     * Launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment is created; the callback resumes whichever continuation was
     * stored, and a result arriving with none stored is dropped by the safe call.
     */
    private val paymentResultLauncher = registerForActivityResult(
        SubmitNullAction(),
    ) { result -> pendingPaymentCont?.resume(result) }

    /**
     * Takes BvnParamContract and hands its TradeResult to pendingHintCont, the field set by
     * WithdrawAction.LaunchBvn.
     */
    private val confirmLauncher = registerForActivityResult(
        BvnParamContract(),
    ) { result -> pendingHintCont?.resume(result) }

    /**
     * Takes VerifyOtpParamContract and hands its OtpOutcome to pendingConfirmCont, the field set
     * by WithdrawAction.LaunchOtp.
     */
    private val channelPickerLauncher = registerForActivityResult(
        VerifyOtpParamContract(),
    ) { result -> pendingConfirmCont?.resume(result) }

    // Continuations waiting for the result of the matching launcher above.
    private var pendingPaymentCont: Continuation<VerifyResult>? = null
    private var pendingConfirmCont: Continuation<OtpOutcome>? = null
    private var pendingHintCont: Continuation<TradeResult>? = null

    /**
     * Any result except PostCydaNexAction.Dismiss ends the whole withdraw activity, not just
     * this screen.
     */
    private val finishLauncher = registerForActivityResult(
        PreNorreRaContract(),
    ) { result ->
        if (result !is PostCydaNexAction.Dismiss) {
            // If the fragment is detached, activity is null and the result is ignored.
            activity?.finish()
        }
    }

    /**
     * Field-injected; these must be populated before onViewCreated, since the collectors and
     * listeners call them directly.
     */
    @Inject
    lateinit var reportHelperService: ReportHelperService

    @Inject
    lateinit var imageService: ImageService

    @Inject
    lateinit var uiRouterManager: UiRouterManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWithdrawMomoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs before any flow is collected, so listeners, input filters and labels are
        // in place when the first state reaches the views.
        setupViews()
        initTradingSharedViewModel()
        initWithdrawMomoViewModel()

        initConfirmViewModel()
        initSwitchItemListViewModel()
        initAdsViewModel()
    }

    private fun initTradingSharedViewModel() {
        // Any non-success result, including loading or failure, shows "--" instead of a stale
        // figure.
        tradingSharedViewModel.balance
            .onEach { result ->
                binding.balance.text =
                    if (result is Result.Success) result.data.toTextStr()
                    else "--"
            }
            .collectWhenStarted(lifecycle)

        tradingSharedViewModel.withdrawInfo
            .onEach {
                // A non-success result is bound as null, which hides the withdrawable rows and the
                // tax description.
                bindWithdrawInfo(if (it is Result.Success) it.data else null)
            }
            .collectWhenStarted(lifecycle)
    }

    private fun bindWithdrawInfo(item: WithDrawInfo?) {
        // Comparing with true means both a null item and hasInfo false take the hiding branch.
        if (item?.hasInfo == true) {
            binding.withdrawableBalance.visibility = View.VISIBLE
            binding.withdrawableHelp.visibility = View.VISIBLE
            binding.withdrawableBalanceLabel.visibility = View.VISIBLE
            binding.withdrawableBalance.text = item.withdrawableAmount().toTextStr()
            // The listener captures this emission's item, so each rebind replaces it with the
            // latest message.
            binding.withdrawableHelp.setOnClickListener { _ ->
                item.message?.let {
                    val text = plainText(it)
                    // Logs the event and shows the dialog only when the message exists and
                    // plainText turns it into non-null text; otherwise the tap does nothing.
                    if (text != null) {
                        reportHelperService.logEvent("sporty_withdraw", "click_balance_info_button")
                        WithdrawEvent.ShowDialog(text = text).show(this)
                    }
                }
            }
        } else {
            binding.withdrawableBalance.visibility = View.GONE
            binding.withdrawableHelp.visibility = View.GONE
            binding.withdrawableBalanceLabel.visibility = View.GONE
        }

        // The tax description is toggled separately from the withdrawable rows, so it can show
        // even when hasInfo is false.
        if (item?.whTaxData?.isActive == true) {
            binding.whTaxDescription.visibility = View.VISIBLE
        } else {
            binding.whTaxDescription.visibility = View.GONE
        }
    }

    private fun initWithdrawMomoViewModel() {
        // The hint shows only the range's lower bound, formatted with toTextStr; the upper bound
        // is not used here.
        withdrawMomoViewModel.amountRange
            .onEach { range ->
                binding.amount.hint = getString(
                    R.string.page_payment__min_vnum,
                    range.lower.toTextStr()
                )
            }
            .collectWhenStarted(lifecycle)

        withdrawMomoViewModel.payHint
            .onEach { payHint -> bindPayHint(payHint) }
            .collectWhenStarted(lifecycle)

        withdrawMomoViewModel.selectedChannel
            .filterNotNull()
            .onEach { selectedChannel -> binding.channel.configureSelectedChannel(selectedChannel.toChannelUiModel()) }
            .collectWhenStarted(lifecycle)

        withdrawMomoViewModel.amountText
            .onEach { amountState -> binding.amount.configureAmountText(amountState) }
            .collectWhenStarted(lifecycle)

        withdrawMomoViewModel.amountTextStyle
            .onEach { amountState -> binding.amount.configureAmountTextStyle(amountState, withdrawMomoViewModel.currency) }
            .collectWhenStarted(lifecycle)

        withdrawMomoViewModel.buttonState
            .onEach { buttonState -> binding.next.configureButtonState(buttonState) }
            .collectWhenStarted(lifecycle)

        // States other than Loading, Success and Failure leave the mask as it was.
        withdrawMomoViewModel.loadState
            .onEach { state ->
                if (state == Result.Loading) {
                    binding.loadingMask.setVisible()
                    binding.loadingMask.showLoading()
                } else if (state is Result.Success) {
                    binding.loadingMask.setGone()
                } else if (state is Result.Failure) {
                    binding.loadingMask.setVisible()
                    // Falls back to the generic error text when the throwable is not an ApiError
                    // or its errMsg is null.
                    val errorMessage = (state.throwable as? ApiError)?.errMsg ?: genericErrorText()
                    binding.loadingMask.showErrorMessage(resolveText(this, errorMessage))
                }
            }
            .collectWhenStarted(lifecycle)

        // Collected against the view lifecycle, so dialogs and navigation are only triggered while
        // a view exists.
        withdrawMomoViewModel.events
            .onEach { event ->
                when (event) {
                    is WithdrawEvent.ShowDialog -> event.show(this)
                    is WithdrawEvent.ShowLoading -> LoadingDialog.newInstance(0.4f).show(
                        childFragmentManager,
                        LoadingDialog::class.java.name
                    )

                    is WithdrawEvent.RefreshChannels -> switchItemListViewModel.reload()

                    is WithdrawEvent.ToastAndFinish -> {
                        showToast(event.message, this)
                        // The takeIf guard avoids calling finish on an activity that is already
                        // finishing.
                        activity?.takeIf { it.isFinishing.not() }?.finish()
                    }

                    is WithdrawEvent.OpenLink -> {
                        openLink(this, event.link)
                    }

                    // Navigates home without finishing this activity.
                    WithdrawEvent.GoHome -> {
                        uiRouterManager.navigate(UiRouterManager.urlOf(RoutePage.HOME))
                    }

                    WithdrawEvent.Finish -> {
                        activity?.takeIf { it.isFinishing.not() }?.finish()
                    }
                }
            }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)

        // Each action needs a fragment API the view model lacks. Several carry a continuation that
        // is resumed only when the launched screen or dialog answers, so the caller waiting on it
        // does not proceed until then.
        withdrawMomoViewModel
            .actions
            .onEach { command ->
                when (command) {

                    WithdrawAction.ShowOtpPrompt -> {
                        // Whatever the prompt returns is launched through finishLauncher, whose
                        // result callback decides whether the activity ends.
                        showPrompt(childFragmentManager) { input -> finishLauncher.launch(input) }
                    }

                    is WithdrawAction.LaunchVerify -> {
                        // The continuation must be stored before launch, because the result
                        // callback reads the field; only the request's code is passed to the
                        // contract.
                        pendingPaymentCont = command.continuation
                        paymentResultLauncher.launch(command.request.code)
                    }

                    is WithdrawAction.LaunchBvn -> {
                        pendingHintCont = command.continuation
                        confirmLauncher.launch(command.request)
                    }

                    is WithdrawAction.LaunchOtp -> {
                        pendingConfirmCont = command.continuation
                        channelPickerLauncher.launch(command.request)
                    }

                    WithdrawAction.UploadMaterials -> {
                        val url = "/m/my_accounts/transactions/materials_upload".replaceHostWithRelease()
                        uiRouterManager.navigate(url)
                    }

                    is WithdrawAction.ShowNoticeDialog -> {
                        // The notice dialog's callback resumes the continuation with Unit, so the
                        // waiting side only learns that the dialog was acted on.
                        WithdrawNoticeDialog.show(
                            childFragmentManager,
                            this,
                            command.action,
                            command.appeal,
                        ) { command.continuation.resume(Unit) }
                    }

                    is WithdrawAction.ShowFormDialog -> {
                        // The form dialog's callback value is passed straight into the
                        // continuation as its result.
                        WithdrawFormDialog.show(
                            childFragmentManager,
                            this,
                            command.appeal,
                            command.orderId,
                            command.formIndex,
                            command.submitType,
                        ) { command.continuation.resume(it) }
                    }
                }
            }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)

        withdrawMomoViewModel.confirmEvents
            .onEach { event ->
                when (event) {
                    is ConfirmEvent.ShowConfirm -> {
                        // The data is set before the dialog is shown, so the model already holds
                        // it when the dialog appears.
                        withdrawConfirmViewModel.setConfirmData(event.data)
                        WithdrawConfirmDialog().show(
                            childFragmentManager,
                            WithdrawConfirmDialog::class.java.name,
                        )
                    }

                    ConfirmEvent.CloseConfirm -> {
                        // Closing goes through the confirm model rather than childFragmentManager.
                        withdrawConfirmViewModel.dismiss()
                    }

                    is ConfirmEvent.Success -> {
                        // Starts TxSuccessActivity first, then finishes the current activity
                        // unless it is already finishing; when detached, nothing happens.
                        activity?.let { activity ->
                            TxSuccessActivity.start(activity, event.result)
                            if (!activity.isFinishing) {
                                activity.finish()
                            }
                        }
                    }
                }
            }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)

        // The order reaches the confirm model on its own flow, separately from the ShowConfirm
        // event.
        withdrawMomoViewModel.confirmOrder
            .onEach { orderItem ->
                withdrawConfirmViewModel.setOrder(orderItem)
            }
            .collectWhenStarted(lifecycle)

        // Items pushed here come back as clicks through initSwitchItemListViewModel.
        withdrawMomoViewModel.paymentItems
            .onEach { channel ->
                switchItemListViewModel.setItems(channel)
            }
            .collectWhenStarted(lifecycle)
    }

    private fun bindPayHint(payHint: PayHintData) {
        // Alert hint message
        if (payHint.alert.isNullOrEmpty()) {
            binding.hintView.visibility = View.GONE
        } else {
            binding.hintView.visibility = View.VISIBLE
            binding.hintView.setHint(payHint.alert)
        }

        // Description list
        payHint.descriptionLines?.filterNotNull()?.let { it ->
            it.filter { it.isNotEmpty() }.let {
                binding.descriptionListView.setDescriptionList(it)
            }
        }
    }

    /**
     * Only clicks on PaymentItem.MomoChannel items select a channel, by id; other item types and
     * other events are ignored.
     */
    private fun initSwitchItemListViewModel() = switchItemListViewModel.itemEvents
        .onEach { event ->
            if (event is SwitchItemEvent.ItemClicked) {
                if (event.item is PaymentItem.MomoChannel) {
                    withdrawMomoViewModel.selectChannel(event.item.id)
                }
            }
        }
        .collectWhenStarted(viewLifecycleOwner.lifecycle)

    /**
     * Every confirmed emission from the confirm model triggers onWithdrawConfirmed, closing the
     * loop started by ConfirmEvent.ShowConfirm.
     */
    private fun initConfirmViewModel() = withdrawConfirmViewModel.confirmed
        .onEach { withdrawMomoViewModel.onWithdrawConfirmed() }
        .collectWhenStarted(viewLifecycleOwner.lifecycle)

    private fun initAdsViewModel() {
        with(adsViewModel) {
            ads.observe(viewLifecycleOwner) {
                // TextUtils.isEmpty is also true for null, so the banner is hidden unless both the
                // link and the image URL are present.
                if (TextUtils.isEmpty(it.linkUrl) || TextUtils.isEmpty(it.imgUrl)) {
                    binding.withdrawBanner.setGone()
                } else {
                    binding.withdrawBanner.setVisible()
                    imageService.loadImageInto(it.imgUrl, binding.withdrawBanner)
                    // The click handler navigates to the linkUrl of the ad from this emission,
                    // replacing any handler from an earlier ad.
                    binding.withdrawBanner.setOnClickListener { _ ->
                        uiRouterManager.navigate(it.linkUrl)
                    }
                }
            }
            // Because adsViewModel is activity-scoped, ads load once per activity rather than on
            // every view creation.
            if (!isLoaded) {
                loadAds()
            }
        }
    }

    private fun setupViews() {
        // Tapping the mask reruns refresh, which gives the failure state shown by loadState a
        // retry.
        binding.loadingMask.setOnClickListener(::onRefreshButtonClick)

        binding.channel.run {
            setOnClickListener(this@WithdrawMomoFragment)
            setClearIcon(
                loadDrawableWithTint(
                    context,
                    R.drawable.ic_keyboard_arrow_right_black_24dp,
                    Color.parseColor("#9ca0ab")
                )
            )
            setHintVisible(true)
            hintView.text = getString(R.string.page_payment__switch)
        }

        binding.next.run {
            setButtonText(R.string.common_functions__withdraw)
            setOnClickListener(this@WithdrawMomoFragment)
        }

        binding.amount.run {
            setErrorView(binding.amountWarning)
            setTextChangedListener(this@WithdrawMomoFragment::onAmountChanged)
            // The key listener is set first, then setRawInputType changes only the keyboard type
            // without replacing the listener, so input stays limited to digits and a dot.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            setRawInputType(TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)
            // Assigning the array replaces any filters the view already had with AmountInputFilter
            // alone.
            filters = arrayOf<InputFilter>(AmountInputFilter())
        }

        // The phone number and currency labels are read once here and are not refreshed if the
        // view model changes them later.
        binding.withdrawPhone.text = withdrawMomoViewModel.phoneNumber

        binding.withdrawableBalanceLabel.text =
            getString(
                R.string.common_functions__withdrawable_balance_label,
                withdrawMomoViewModel.currency
            )

        binding.amountLabel.text =
            getString(
                R.string.common_functions__amount_label,
                withdrawMomoViewModel.currency
            )

        binding.balanceLabel.text =
            getString(
                R.string.common_functions__balance_label,
                withdrawMomoViewModel.currency
            )

        binding.withdrawBanner.setAspectRatio(0.17777778f)

        binding.swipeRefresh.setOnRefreshListener(::onSwipeRefresh)

        binding.whTaxDescription.run {
            text = resolveText(
                this@WithdrawMomoFragment,
                JoinedText(
                    resourceText(R.string.page_payment__withdraw_gh_tax_info),
                    plainText(" "),
                    resourceText(R.string.page_payment__withdraw_gh_tax_info_learn_more),
                )
            )

            // Pairs the learn-more string with onTaxInfoClick, so setLinkSpans can attach the
            // click handler to that piece of the joined text.
            val linkButtonList = ArrayList<Pair<String, View.OnClickListener?>>().apply {
                add(
                    Pair(
                        getString(R.string.page_payment__withdraw_gh_tax_info_learn_more),
                        View.OnClickListener(::onTaxInfoClick)
                    )
                )
            }
            setLinkSpans(
                this,
                linkButtonList,
                false,
            )
        }
    }

    private fun onRefreshButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        refresh()
    }

    /**
     * Only the whole text is used; the position arguments are ignored. Each change sends the
     * trimmed text, e.g. " 12.5 " becomes "12.5".
     */
    private fun onAmountChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        withdrawMomoViewModel.updateAmount(text.toString().trim())
    }

    private fun onSwipeRefresh() {
        refresh()
    }

    private fun onTaxInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val url = "/m/help#/how-to-play/others/withholding-tax".replaceHostWithRelease()
        uiRouterManager.navigate(url)
    }

    /**
     * Only the channel row and the next button register this listener; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.channel -> {
                withdrawMomoViewModel.switchChannel()
            }
            R.id.next -> {
                // The keyboard is hidden before submit, so it does not cover any dialog or prompt
                // that submit may bring up.
                hideKeyboard(binding.amount)
                withdrawMomoViewModel.submit()
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope and joins the deferred work from both view models into
     * one collection, waiting on all of it together.
     */
    private fun refresh() = lifecycleScope.launch {
        binding.swipeRefresh.isRefreshing = true
        (tradingSharedViewModel.refreshBalanceAsync() + withdrawMomoViewModel.refreshAsync()).awaitAll()
        // Reached only after awaitAll returns, so the spinner stays up until every refresh has
        // completed.
        binding.swipeRefresh.isRefreshing = false
    }

    companion object {
        /**
         * Takes no arguments and returns a new instance.
         */
        fun create(): WithdrawMomoFragment {
            return WithdrawMomoFragment()
        }
    }

}
