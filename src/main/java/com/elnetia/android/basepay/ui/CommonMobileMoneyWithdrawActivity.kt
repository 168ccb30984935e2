/*
 * Runs the screen where a user withdraws an amount to a mobile-money phone number. Launcher.start
 * puts the phone, method id, min and max limits and an ad flag into intent extras. onCreate reads
 * them back, inflates the binding, wires the views, then initViewModel passes the limits to
 * CommonMobileMoneyWithdrawViewModel and observes its LiveData to draw the phone, channel,
 * balances, account-state banners, amount errors and loading state. Typed amounts go to the view
 * model, Next calls submitWithdraw, and the resulting withdrawEvent opens either the confirm
 * dialog or a block dialog. Pull-to-refresh and onResume ask the view model to reload its data.
 */
package com.elnetia.android.basepay.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnetia.android.account.AccountActivationEffect
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel
import com.elnetia.android.data.Ads
import com.elnetia.android.gp.R
import com.elnetia.android.service.IRequireAccount
import com.elnetia.android.service.IRequireSportyDeskBtn
import app.paybill.AmountHint
import app.paybill.AccountState
import app.paybill.ErrorDisplayState
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.paybill.WithdrawBlockMessage
import app.util2.AmountInputFilter
import app.util2.WithdrawInfoDialog
import payment2.SealedCode
import app.binding.CommonWithdrawBinding
import java.text.NumberFormat
import java.util.Locale
import app.country.CountryManager
import app.util.ServiceLocator
import app.util.ActivityNavigator
import action.ActionSource
import app.torsavik.retrofit.RetrofitProvider2
import app.ui.util.KeyboardUtils
import app.ui.util.ViewUtils
import route.RouteFactory
import app.gift.navigation.Destination

/**
 * Registers itself as the swipe-refresh listener in setupViews, so onRefresh below is that
 * callback.
 */
class CommonMobileMoneyWithdrawActivity : CommonMobileMoneyWithdrawActivityBase(),
    AccountActivationEffect, IRequireAccount, IRequireSportyDeskBtn,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The extra keys written here must match the ones onCreate reads. onCreate reads phoneNumber
     * and methodId with !!, so a caller must pass non-null strings. A missing limit is read back
     * as 0.
     */
    companion object Launcher {
        @JvmStatic
        fun start(
            activity: Activity,
            mobile: String,
            methodId: String,
            minWithdrawAmount: Long,
            maxWithdrawAmount: Long,
            supportAd: Boolean
        ) {
            val intent = Intent(activity, CommonMobileMoneyWithdrawActivity::class.java)
            intent.putExtra("phoneNumber", mobile)
            intent.putExtra("methodId", methodId)
            intent.putExtra("minWithdrawAmount", minWithdrawAmount)
            intent.putExtra("maxWithdrawAmount", maxWithdrawAmount)
            intent.putExtra("supportAd", supportAd)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before setupViews and initViewModel use it. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CommonWithdrawBinding

    // Phone number of a user
    private lateinit var phoneNumber: String
    /**
     * Comes from the intent and goes unchanged to viewModel.setupWithdraw.
     */
    private lateinit var methodId: String
    // The minimum amount the user can withdraw
    private var minWithdrawAmount: Long = 0
    // The maximum amount the user can withdraw
    private var maxWithdrawAmount: Long = 0
    /**
     * Only gates the ad request in refreshBalanceIfNeeded. The banner observer runs either way.
     */
    private var supportAd = false

    /**
     * Both view models are scoped to this activity by viewModels(), so they outlive configuration
     * changes while the activity is recreated.
     */
    private val viewModel: CommonMobileMoneyWithdrawViewModel by viewModels()
    private val adsViewModel: AdsViewModel by viewModels()

    /**
     * One listener is shared by the next, help, back and home buttons. onButtonClick tells them
     * apart by view id.
     */
    private val clickListener = View.OnClickListener { v: View? ->
        onButtonClick(this, v!!)
    }

    override fun onResume() {
        super.onResume()
        // onPause sets FLAG_SECURE and this line clears it, so the flag is on only between pause
        // and the next resume. The assets reload also runs on the first resume right after
        // onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        viewModel.refreshAssetsInfo()
    }

    /**
     * Used only for the amount hint. It always shows two decimals with US grouping, so
     * minWithdrawAmount 1500 is shown as "1,500.00".
     */
    private val numberFormat =
        NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

    private fun initViewModel() {
        // Called before any observer is attached. The Long limits become BigDecimal here, e.g. 50
        // becomes 50 with scale 0.
        viewModel.setupWithdraw(
            phoneNumber,
            methodId,
            minWithdrawAmount.toBigDecimal(),
            maxWithdrawAmount.toBigDecimal()
        )

        viewModel.maskedPhone.observe(this) {
            binding.withdrawPhone.text = CountryManager.formatPhone(it)
        }

        viewModel.channelInfoLive.observe(this) { channelInfo ->
            binding.channel.text = channelInfo.displayName
            binding.channelIcon.setImageDrawable(AppCompatResources.getDrawable(this, channelInfo.channelIconId))
        }

        // The container is emptied on each emission, so old lines never pile up. Each line becomes
        // a 12dp TextView with 1.2 line spacing and 2dp bottom padding.
        viewModel.descriptionLines.observe(this) { descLines ->
            binding.descriptionContainer.removeAllViews()
            descLines.forEach {
                val context = binding.descriptionContainer.context
                val tv =
                    TextView(context).apply {
                        text = it
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        setLineSpacing(0f, 1.2f)
                        setPadding(0, 0, 0, ViewUtils.dpToPx(this@CommonMobileMoneyWithdrawActivity, 2))
                        setTextColor(Color.parseColor("#9ca0ab"))
                    }
                binding.descriptionContainer.addView(tv)
            }
        }

        viewModel.withdrawInfoLive.observe(this) { withdrawInfo ->
            if (withdrawInfo == WithdrawInfoUiState.EMPTY) {
                binding.withdrawableBalance.visibility = View.GONE
                binding.withdrawableBalanceHint.visibility = View.GONE
                binding.withdrawableBalanceLabel.visibility = View.GONE
            } else {
                binding.withdrawableBalance.visibility = View.VISIBLE
                binding.withdrawableBalanceHint.visibility = View.VISIBLE
                binding.withdrawableBalanceLabel.visibility = View.VISIBLE
                binding.withdrawableBalance.text = withdrawInfo.displayMaxWithdrawableAmount
                binding.withdrawableBalanceHint.setOnClickListener {
                    onBalanceInfoClick(this, withdrawInfo, it)
                }
            }
        }

        viewModel.balanceInfoLive.observe(this) { balanceInfo ->
            binding.balance.text = balanceInfo.displayBalance
        }

        // Adds the payHintLive observer as part of the same setup pass.
        refreshAssetsState()

        // The alert appears only when consume() returns non-null. The callback given to showAlert
        // finishes the activity.
        viewModel.disablePaymentEvent.observe(this) { paymentEvent ->
            paymentEvent.consume()?.let {
                WithdrawInfoDialog.showAlert(this, it.title, it.msg) { _, _ -> finish() }
            }
        }

        // setText runs only when the field differs from amountDisplay, which keeps the cursor in
        // place on matching updates. When the text is replaced, the cursor moves to
        // selectionIndex.
        viewModel.withdrawFormStateLive.observe(this) { toast ->
            (binding.amount).apply {
                if (toast.amountDisplay != text.toString()) {
                    setText(toast.amountDisplay)
                    setSelection(toast.selectionIndex)
                }
                // Each hint variant picks an error string, and the Max, Min and withdrawable
                // variants add the currency symbol and the hint text. BlankAmountHint clears the
                // error. Variants not listed leave the current error as it is.
                when (toast.errorHintDisplay) {
                    AmountHint.BlankAmountHint -> {
                        error = null
                    }

                    is AmountHint.MaxAmountLabel ->
                        error =
                            getString(
                                R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                                CountryManager.getCurrencySymbol(),
                                toast.errorHintDisplay.text
                            )

                    is AmountHint.MinAmountLabel ->
                        error =
                            getString(
                                R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                                CountryManager.getCurrencySymbol(),
                                toast.errorHintDisplay.text
                            )
                    AmountHint.BlankMinAmountHint -> {
                        error = getString(R.string.page_withdraw__amount_has_exceeded_your_withdrawable_balance)
                    }
                    is AmountHint.WithdrawableBalanceHint -> {
                        error =
                            getString(
                                R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
                                CountryManager.getCurrencySymbol(),
                                toast.errorHintDisplay.text
                            )
                    }
                    AmountHint.NoAmountHint -> {
                        error = getString(R.string.common_feedback__something_went_wrong_tip)
                    }
                    else -> {
                    }
                }
            }
        }

        // A null consume() result ends the callback with no action.
        viewModel.withdrawEvent.observe(this) { withdrawEvent ->

            val event = withdrawEvent.consume() ?: return@observe

            when (event) {
                is WithdrawEvent.ConfirmWithdrawEvent -> {
                    // The button spinner stops before the confirm dialog opens with the event's
                    // amount, remaining balance, channel name, phone and channel id.
                    binding.nextButton.isLoading = false
                    WithdrawConfirmDialog
                        .create(
                            event.amount,
                            event.remain,
                            event.channelShowName,
                            event.phoneNumber,
                            event.payChId
                        ).show(this.supportFragmentManager, "WithdrawConfirmFragment")
                }

                is WithdrawEvent.ErrorAuditStateEvent -> showBlockDialog(
                    event.auditStatus
                )

                else -> {
                }
            }
        }

        viewModel.isLoading.observe(this) { loading ->
            binding.nextButton.isLoading = loading
        }

        viewModel.isSubmitEnabled.observe(this) { enabled ->
            binding.nextButton.isEnabled = enabled
        }

        // Drives the loading overlay: EmptyDisplay shows the spinner and IdleDisplay hides it.
        // Error shows errorString, or the errorStringRes text when errorString is null. Tapping
        // the overlay calls onRefreshClick.
        viewModel.toastLive.observe(this) { status ->
            when (status) {
                ErrorDisplayState.EmptyDisplay -> {
                    binding.loading.showLoading()
                }
                ErrorDisplayState.IdleDisplay -> {
                    binding.loading.hide()
                }
                is ErrorDisplayState.Error -> {
                    val error = status.errorString ?: getString(status.errorStringRes)
                    binding.loading.showErrorMessage(error)
                }
                else -> {
                }
            }
        }

        // The banner is shown only when both linkUrl and imgUrl are non-empty. Nothing here hides
        // it again once it is visible. A tap navigates to linkUrl.
        adsViewModel.getAds().observe(this) { ads ->
            if (!ads.linkUrl.isNullOrEmpty() && !ads.imgUrl.isNullOrEmpty()) {
                binding.withdrawBanner.visibility = View.VISIBLE
                ServiceLocator.getImageService().loadImageInto(ads.imgUrl, binding.withdrawBanner)
                binding.withdrawBanner.setOnClickListener { onAdClick(ads, it) }
            }
        }
    }

    /**
     * A null state hides both banners. Alert shows only the top banner with its title.
     * AccountInfo2 shows only the grey block, taking its title, tip and button label from
     * blockMessage.
     */
    private fun refreshAssetsState() {
        viewModel.payHintLive.observe(this) {accountStatus ->
            if (accountStatus == null) {
                binding.drawGreyContainer.visibility = View.GONE
                binding.topContainer.visibility = View.GONE
                return@observe
            }
            if (accountStatus is AccountState.Alert) {
                binding.drawGreyContainer.visibility = View.GONE
                binding.topContainer.visibility = View.VISIBLE
                binding.topView.text = accountStatus.title
            }
            if (accountStatus is AccountState.AccountInfo2) {
                val verifyBlockMessage = accountStatus.blockMessage
                binding.topContainer.visibility = View.GONE
                binding.drawGreyContainer.visibility = View.VISIBLE
                val titleByAuditStatus = verifyBlockMessage.getTitle(this)
                val tipByAuditStatus = verifyBlockMessage.getTip(this)
                val labelByAuditStatus = verifyBlockMessage.getLabel(this)
                // Verify opens the materials upload page and Failed opens the withdraw help desk.
                // Pending hides the button and drops its listener. Any other message keeps the
                // button's previous listener and visibility but still updates the three texts.
                when(verifyBlockMessage) {
                    WithdrawBlockMessage.VerifyBlockMessage -> {
                        binding.drawVerifyBtn.setOnClickListener { openMaterialsUpload(it) }
                        binding.drawVerifyBtn.visibility = View.VISIBLE
                    }
                    WithdrawBlockMessage.PendingBlockMessage -> {
                        binding.drawVerifyBtn.setOnClickListener(null)
                        binding.drawVerifyBtn.visibility = View.GONE
                    }
                    WithdrawBlockMessage.FailedBlockMessage -> {
                        binding.drawVerifyBtn.setOnClickListener { openWithdrawHelp(it) }
                        binding.drawVerifyBtn.visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
                binding.drawGreyTitle.text = titleByAuditStatus
                binding.drawGreyDetails.text = tipByAuditStatus
                binding.drawVerifyBtn.text = labelByAuditStatus
            }
        }
    }

    /**
     * Leading and trailing spaces are trimmed before the view model sees the text.
     */
    private fun onAmountChanged(s: CharSequence) {
        val amountText = s.toString().trim()
        viewModel.onAmountChanged(amountText)
    }

    /**
     * Fired by tapping the loading overlay. It reloads channel and hint only, not assets.
     */
    private fun onRefreshClick(view: View) {
        viewModel.refreshChannelAndHint()
    }

    /**
     * Requests the ad only, despite the name. Balances reload through viewModel.refreshAssetsInfo
     * instead.
     */
    private fun refreshBalanceIfNeeded() {
        // The gift-withdraw page ad is requested only when supportAd is true.
        if (supportAd) {
            adsViewModel.getBuyGiftWithdrawPageAd()
        }
    }

    /**
     * Logs a report event first, then opens WithdrawInfoDialog with the hint from the state bound
     * at observe time.
     */
    private fun onBalanceInfoClick(
        activity: CommonMobileMoneyWithdrawActivity,
        data: WithdrawInfoUiState,
        it: View
    ) {
        val reportHelperService = ServiceLocator.getReportHelperService()
        reportHelperService.logEvent("sporty_withdraw", "click_balance_info_button")
        WithdrawInfoDialog.show(activity.supportFragmentManager, data.hint)
    }

    private fun onAdClick(ads: Ads, view: View) {
        ServiceLocator.getPiService().navigate(ads.linkUrl)
    }

    /**
     * The from=withdraw query is added here but not to the same page opened from the Code11 block
     * dialog.
     */
    private fun openMaterialsUpload(view: View) {
        val url = RetrofitProvider2.getWebUrl(
            "/m/my_accounts/transactions/materials_upload?from=withdraw")
        ServiceLocator.getPiService().navigate(url)
    }

    private fun openWithdrawHelp(v: View) {
        ActivityNavigator.openSportyDesk(v.context, ActionSource.WITHDRAW)
    }

    /**
     * Back hides the keyboard for the amount field before leaving. Next only asks the view model
     * to submit, and the outcome arrives later through withdrawEvent. Unknown ids do nothing.
     */
    private fun onButtonClick(activity: CommonMobileMoneyWithdrawActivity, view: View) {
        when (view.id) {
            R.id.back -> {
                val etAmount = (activity.binding.amount)
                KeyboardUtils.hideKeyboard(etAmount)
                onBackPressed()
            }
            R.id.help_btn -> {
                val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withdraw")
                ServiceLocator.getPiService().navigate(url)
            }
            R.id.home -> {
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
            }
            R.id.next -> {
                activity.viewModel.submitWithdraw()
            }
            else -> {
            }
        }
    }

    /**
     * Builds a blocked-withdrawal dialog from the audit code. Code11 offers Verify, which opens
     * the upload page. Code12 sets positive OK with no listener and a null negative label, so the
     * dialog has just one button. Code13 offers Contact us, which opens the help desk. CodeZero
     * returns without a dialog. Other codes leave message null, so the positive button is skipped
     * and only Cancel is shown under the title.
     */
    private fun showBlockDialog(
        withdrawStatus: SealedCode
    ) {
        var message: String? = null
        var positiveLabel: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeLabel: String? = getString(R.string.common_functions__cancel)
        when (withdrawStatus) {
            SealedCode.Code11 -> {
                message =
                    getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip)
                positiveLabel =
                    getString(R.string.identity_verification__verify)
                positiveListener = DialogInterface.OnClickListener { _, _ ->
                    RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload")
                        .let {
                            ServiceLocator.getPiService().navigate(it)
                        }
                }
            }
            SealedCode.Code12 -> {
                message =
                    getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip)
                positiveLabel = getString(R.string.common_functions__ok)
                negativeLabel = null
            }
            SealedCode.Code13 -> {
                message =
                    getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip)
                positiveLabel = getString(R.string.common_functions__contact_us)
                positiveListener = DialogInterface.OnClickListener { _, _ ->
                    ActivityNavigator.openSportyDesk(this, ActionSource.WITHDRAW)
                }
            }
            SealedCode.CodeZero -> return
            else -> {
            }
        }
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.page_withdraw__withdrawals_blocked))
            .setMessage(message)
        if (!message.isNullOrEmpty()) {
            builder.setPositiveButton(positiveLabel, positiveListener)
        }
        if (!negativeLabel.isNullOrEmpty()) {
            builder.setNegativeButton(negativeLabel, null)
        }
        builder.show()
    }

    /**
     * Extras are read first because setupViews formats minWithdrawAmount and initViewModel passes
     * all of them on. A missing phoneNumber or methodId throws at the !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntent()?.let {
            phoneNumber = it.getStringExtra("phoneNumber")!!
            methodId = it.getStringExtra("methodId")!!
            minWithdrawAmount = it.getLongExtra("minWithdrawAmount", 0)
            maxWithdrawAmount = it.getLongExtra("maxWithdrawAmount", 0)
            supportAd = it.getBooleanExtra("supportAd", false)
        }

        // The binding must exist before setupViews and initViewModel dereference it.
        binding = CommonWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        initViewModel()

        // Runs once at creation. onRefresh calls it again.
        refreshBalanceIfNeeded()
    }

    /**
     * Wires the views only. Data appears later, once initViewModel's observers fire.
     */
    private fun setupViews() {
        binding.amount.apply {
            hint = getString(R.string.page_payment__min_vnum, numberFormat.format(minWithdrawAmount))
            setErrorView(binding.amountWarning)

            // Every edit sends the full current text on, not just the changed range.
            setTextChangedListener { s: CharSequence, start: Int, before: Int, count: Int ->
                onAmountChanged(s)
            }

            // Keys are limited to digits and a dot. AmountInputFilter then filters what is typed
            // or pasted.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            filters = arrayOf<InputFilter>(AmountInputFilter())
        }

        binding.nextButton.apply {
            setButtonText(getString(R.string.common_functions__withdraw))
            setOnClickListener(clickListener)
        }

        // Pull-to-refresh calls onRefresh on this activity.
        binding.swipeRefresh.setOnRefreshListener(this)

        binding.withdrawBanner.setAspectRatio(0.17777778f)

        // The loading overlay doubles as a retry button.
        binding.loading.setOnClickListener { onRefreshClick(it) }

        binding.helpBtn.setOnClickListener(clickListener)
        binding.backButton.setOnClickListener(clickListener)
        binding.homeButton.setOnClickListener(clickListener)

        // All three labels take the currency symbol from CountryManager once, at setup.
        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, CountryManager.getCurrencySymbol())
        binding.withdrawableBalanceLabel.text = getString(R.string.common_functions__withdrawable_balance_label, CountryManager.getCurrencySymbol())
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, CountryManager.getCurrencySymbol())
    }

    override fun onPause() {
        super.onPause()
        // Keep the screen content out of screenshots and the recents preview while in the background
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Clears the amount field and stops the refresh spinner at once, without waiting for the loads
     * to finish. Assets reload only when channelInfoLive already holds a value, meaning a channel
     * has loaded at least once.
     */
    override fun onRefresh() {
        viewModel.refreshChannelAndHint()
        refreshBalanceIfNeeded()
        binding.amount.setText("")
        binding.swipeRefresh.isRefreshing = false
        if (viewModel.channelInfoLive.value != null) {
            viewModel.refreshAssetsInfo()
        }
    }
}
