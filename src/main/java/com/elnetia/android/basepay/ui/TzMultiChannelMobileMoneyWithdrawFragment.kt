/*
 * Runs a withdraw-to-mobile-money form for one phone number: the arguments give the audit status,
 * phone number, amount limits and an ad flag, read in onCreate, and onViewCreated then sets up the
 * views and subscribes to three view models. Typed amounts go to the multi-channel view model,
 * which sends back the amount text, error hint, balances, selected channel, button state and
 * one-shot events that open a confirm dialog or a blocked dialog. The activity-scoped withdraw
 * view model supplies alert and description lines and receives channel-loading errors. The channel
 * picker reports its choice back through onChannelSelected.
 */
package com.elnetia.android.basepay.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import payment2.SealedCode as WithdrawBlockedCode
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel
import com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.ghpay.SwitchChannelDialogFragment
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import action.ActionSource
import app.country.CountryManager
import com.elnetia.android.databinding.FragmentTzMultiChannelMobileMoneyWithdrawBinding
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import app.util2.AmountInputFilter
import app.util2.WithdrawInfoDialog
import app.paybill.AmountHint
import app.paybill.ErrorDisplayState
import app.paybill.UiState
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.util.ActivityNavigator
import app.util.DrawableTint
import app.util.ServiceLocator
import app.torsavik.retrofit.RetrofitProvider2

/**
 * Tanzania multi-channel mobile money withdraw page
 */
class TzMultiChannelMobileMoneyWithdrawFragment :
    SecondaryFragmentBase(R.layout.fragment_tz_multi_channel_mobile_money_withdraw),
    SwitchChannelDialogFragment.ChannelSelectListener {
    private val binding by viewBinding(FragmentTzMultiChannelMobileMoneyWithdrawBinding::bind)

    /**
     * Scoped to the host activity, so this instance is shared with whatever else in that activity
     * asks for the same type; error states pushed into it outlive this fragment's view.
     */
    private val withdrawViewModel by activityViewModels<TzWithdrawViewModel>()
    /**
     * Scoped to this fragment, so it is kept across view recreation while the fragment lives and
     * is cleared with the fragment.
     */
    private val multiChannelViewModel by viewModels<TzMultiChannelMobileMoneyWithdrawViewModel>(
        ownerProducer = { this },
    )
    /**
     * Also fragment-scoped. The extras and factory passed here are the fragment's own defaults.
     */
    private val adsViewModel by viewModels<AdsViewModel>(
        ownerProducer = { this },
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { this.defaultViewModelProviderFactory },
    )

    /**
     * One listener serves both the channel row and the withdraw button; onViewClicked tells them
     * apart by view id.
     */
    private val onClickListener = View.OnClickListener {
        onViewClicked(it)
    }

    /**
     * US locale with exactly two decimals, so a limit of 1000 is shown as "1,000.00" whatever the
     * device locale is.
     */
    private val numberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    /**
     * Set only in onCreate from the "phoneNumber" argument. If arguments are null, reading it in
     * observeViewModels throws. If the key is missing, the !! in onCreate throws first.
     */
    private lateinit var phoneNumber: String

    /**
     * Defaults to 0 when the argument is absent. It is turned into a BigDecimal for the view model
     * and also formats the input hint.
     */
    private var minWithdrawAmount: Long = 0L

    private var maxWithdrawAmount: Long = 0L

    /**
     * When false, no ad is requested and the ad image is never made visible by this fragment.
     */
    private var supportAd: Boolean = false

    /**
     * Passed unchanged to the view model's init. The view model decides whether it blocks the
     * withdrawal.
     */
    private var withdrawAuditStatus: Int = 0

    /**
     * Must run after onCreate, because the amount hint reads minWithdrawAmount.
     */
    private fun setupViews() {
        binding.channel.setOnClickListener(onClickListener)
        binding.channel.setClearIcon(
            DrawableTint.tintResource(
                binding.channel.context,
                R.drawable.ic_keyboard_arrow_right_black_24dp,
                Color.parseColor("#9ca0ab")
            )
        )
        binding.channel.setHintVisible(true)
        binding.channel.hintView.text = getString(R.string.page_payment__switch)

        binding.next.setText(R.string.common_functions__withdraw)
        binding.next.setOnClickListener(onClickListener)

        // With minWithdrawAmount 500, the hint argument is "500.00".
        binding.amountInput.hint = getString(R.string.page_payment__min_vnum, numberFormat.format(minWithdrawAmount))
        binding.amountInput.setErrorView(binding.amountError)
        // Every edit is trimmed and sent to the view model. The field's shown text then comes back
        // through amountInputState.
        binding.amountInput.setTextChangedListener { text, _, _, _ ->
            multiChannelViewModel.onAmountChanged(text.toString().trim())
        }
        // Limits typed characters to digits and a dot. setRawInputType then asks for a numeric
        // keypad with decimals without replacing this key listener. Assigning filters replaces any
        // filters already on the field with AmountInputFilter alone.
        binding.amountInput.keyListener = DigitsKeyListener.getInstance(".0123456789")
        binding.amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.amountInput.filters = arrayOf<InputFilter>(AmountInputFilter())

        binding.withdrawableBalanceLabel.text =
            getString(R.string.common_functions__withdrawable_balance_label, CountryManager.getTrimmedSymbol())
        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            CountryManager.getTrimmedSymbol()
        )
        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            CountryManager.getTrimmedSymbol()
        )

        // Set the aspect ratio of the ad image
        binding.adsImage.setAspectRatio(0.17777778f)
    }

    /**
     * Needs onCreate to have run, since init below reads the argument fields. It is called once
     * per view creation, so init runs again each time the view is rebuilt.
     */
    private fun observeViewModels() {
        withdrawViewModel.payHint.observe(viewLifecycleOwner) { data ->
            if (data?.alert.isNullOrEmpty()) {
                binding.alertContainer.visibility = View.GONE
            } else {
                binding.alertContainer.visibility = View.VISIBLE
                binding.alertText.text = data!!.alert
            }
            // Cleared before rebuilding, so each emission replaces the description lines instead
            // of adding to them. Null or empty lines are skipped.
            binding.descriptionContainer.removeAllViews()
            data?.descriptionLines?.forEach { line ->
                if (line.isNullOrEmpty()) return@forEach
                TextView(binding.descriptionContainer.context).apply {
                    text = line
                    textSize = 12f
                    setTextColor(Color.parseColor("#9ca0ab"))
                    binding.descriptionContainer.addView(this)
                }
            }
        }
        // Requests the ad first, then observes the result.
        if (supportAd) {
            adsViewModel.getBuyGiftWithdrawPageAd()
            adsViewModel.getAds().observe(viewLifecycleOwner) { ads ->
                if (!TextUtils.isEmpty(ads.linkUrl) && !TextUtils.isEmpty(ads.imgUrl)) {
                    binding.adsImage.visibility = View.VISIBLE
                    ServiceLocator.getImageService().loadImageInto(ads.imgUrl, binding.adsImage)
                    binding.adsImage.setOnClickListener {
                        ServiceLocator.getPiService().navigate(ads.linkUrl)
                    }
                }
            }
        }
        // Limits are converted from Long to BigDecimal for the view model's amount checks.
        multiChannelViewModel.run {
            init(
                withdrawAuditStatus,
                phoneNumber,
                BigDecimal.valueOf(minWithdrawAmount),
                BigDecimal.valueOf(maxWithdrawAmount)
            )
            maskedPhone.observe(viewLifecycleOwner) { binding.withdrawTip.text = it }
            channelInfo.observe(viewLifecycleOwner) { channelUiState ->
                binding.channel.setLabelText(channelUiState.displayName)
                ServiceLocator.getImageService().loadImageInto(
                    channelUiState.channelIconLink,
                    binding.channel.labelImage,
                )
            }
            withdrawInfoUiState.observe(viewLifecycleOwner) {
                // The EMPTY state hides the label, value and info icon together, and any other
                // state shows all three.
                if (it == WithdrawInfoUiState.EMPTY) {
                    binding.withdrawableBalance.visibility = View.GONE
                    binding.withdrawableBalanceInfo.visibility = View.GONE
                    binding.withdrawableBalanceLabel.visibility = View.GONE
                } else {
                    binding.withdrawableBalance.visibility = View.VISIBLE
                    binding.withdrawableBalanceInfo.visibility = View.VISIBLE
                    binding.withdrawableBalanceLabel.visibility = View.VISIBLE
                    binding.withdrawableBalance.text = it.displayMaxWithdrawableAmount
                    // The listener is replaced on each emission and captures that emission's
                    // state, so the dialog shows the hint from the latest state.
                    binding.withdrawableBalanceInfo.setOnClickListener { _ ->
                        ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "click_balance_info_button")
                        WithdrawInfoDialog.show(
                            childFragmentManager,
                            it.hint,
                        )
                    }
                }
            }
            balanceInfoUiState.observe(viewLifecycleOwner) {
                binding.balance.text = it.displayBalance
            }
            amountInputState.observe(viewLifecycleOwner) {
                binding.amountInput.run {
                    // Text is set only when it differs. Setting it fires the text-changed
                    // listener, which calls onAmountChanged again, and an unconditional setText
                    // would also move the cursor on every keystroke.
                    if (it.amountDisplay != text.toString()) {
                        setText(it.amountDisplay)
                        setSelection(it.selectionIndex)
                    }
                    // Each case replaces the previous error message. Any AmountHint not listed
                    // leaves the current error in place.
                    when (val inputError = it.errorHintDisplay) {
                        AmountHint.BlankAmountHint -> error = null

                        is AmountHint.MaxAmountLabel -> error = getString(
                            R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                            CountryManager.getTrimmedSymbol(),
                            inputError.text
                        )

                        is AmountHint.MinAmountLabel -> error = getString(
                            R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                            CountryManager.getTrimmedSymbol(),
                            inputError.text
                        )

                        AmountHint.BlankMinAmountHint -> error = getString(
                            R.string.page_withdraw__amount_has_exceeded_your_withdrawable_balance
                        )

                        is AmountHint.WithdrawableBalanceHint -> error = getString(
                            R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
                            CountryManager.getTrimmedSymbol(),
                            inputError.text
                        )

                        AmountHint.NoAmountHint -> error = getString(
                            R.string.common_feedback__something_went_wrong_tip
                        )

                        else -> {}
                    }
                }
            }

            checkoutState.observe(viewLifecycleOwner) {
                // consume() returns the pending event, and a null result does nothing.
                // ConfirmWithdrawEvent opens the confirm dialog and ErrorAuditStateEvent opens the
                // blocked dialog.
                val uiEvent = it.consume()
                uiEvent?.let { event ->
                    when (event) {
                        is WithdrawEvent.ConfirmWithdrawEvent -> {
                            WithdrawConfirmDialog.create(
                                event.amount,
                                event.remain,
                                event.channelShowName,
                                event.phoneNumber,
                                event.payChId,
                                event.channelSendName
                            ).also { f ->
                                f.show(childFragmentManager, "WithdrawConfirmFragment")
                            }
                        }

                        is WithdrawEvent.ErrorAuditStateEvent -> {
                            showWithdrawBlockedDialog(event.auditStatus)
                        }
                    }
                }
            }
            loading.observe(viewLifecycleOwner) { isWithdrawing ->
                binding.next.setLoading(isWithdrawing)
            }
            buttonEnabled.observe(viewLifecycleOwner) { canWithdraw ->
                binding.next.isEnabled = canWithdraw
            }
            // EmptyDisplay shows the loading view and IdleDisplay hides it. Error hides it and
            // passes the message text and resource to the shared view model, which owns how the
            // error is shown. Any other state leaves the loading view as it is.
            channelsState.observe(viewLifecycleOwner) { result ->
                if (result == ErrorDisplayState.EmptyDisplay) {
                    binding.loading.showLoading()
                } else if (result == ErrorDisplayState.IdleDisplay) {
                    binding.loading.hide()
                } else if (result is ErrorDisplayState.Error) {
                    binding.loading.hide()
                    withdrawViewModel.updateUiState(
                        UiState.Error(
                            result.errorString,
                            result.errorStringRes
                        )
                    )
                }
            }
        }
    }

    /**
     * Ids other than the channel row and the withdraw button are ignored.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.channel -> {
                showSwitchChannelDialog()
            }

            R.id.next -> {
                // The view model validates the amount and state and replies through checkoutState,
                // or through other state, rather than with a return value.
                multiChannelViewModel.onConfirm()
            }
        }
    }

    private fun showSwitchChannelDialog() {
        // Null when no channel info has been emitted yet. The dialog then receives a null current
        // name.
        val channelName = multiChannelViewModel.channelInfo.value?.displayName
        val dialog: SwitchChannelDialogFragment =
            SwitchChannelDialogFragment.newInstance(channelName, 2)
        // Returns without showing the dialog when the fragment has no activity or the activity is
        // finishing. The dialog instance built above is then dropped.
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        dialog.show(childFragmentManager, "SwitchChannelFragment")
        // The listener is set on this dialog instance right after show, and the choice comes back
        // through onChannelSelected.
        dialog.setListener(this)
    }

    /**
     * Code11 offers Verify, which opens the upload page. Code12 offers only OK, which just
     * dismisses because its listener is null. Code13 offers Contact us. CodeZero shows nothing.
     * Any other code leaves the message null, so the dialog shows only the title and a Cancel
     * button.
     */
    private fun showWithdrawBlockedDialog(withdrawBlockedCode: WithdrawBlockedCode) {
        var messageStr: CharSequence? = null
        var positiveButtonStr: String? = null
        var negativeButtonStr: String? = getString(R.string.common_functions__cancel)
        var positiveButtonListener: DialogInterface.OnClickListener? = null
        if (withdrawBlockedCode == WithdrawBlockedCode.Code11) {
            messageStr = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip)
            positiveButtonStr = getString(R.string.identity_verification__verify)
            positiveButtonListener = DialogInterface.OnClickListener { _, _ -> onUploadMaterialsClicked() }
            negativeButtonStr = getString(R.string.common_functions__cancel)
        } else if (withdrawBlockedCode == WithdrawBlockedCode.Code12) {
            messageStr =
                getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip)
            positiveButtonStr = getString(R.string.common_functions__ok)
            negativeButtonStr = null
        } else if (withdrawBlockedCode == WithdrawBlockedCode.Code13) {
            messageStr =
                getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip)
            positiveButtonStr = getString(R.string.common_functions__contact_us)
            positiveButtonListener = DialogInterface.OnClickListener { _, _ -> onContactUsClicked() }
            negativeButtonStr = getString(R.string.common_functions__cancel)
        } else if (withdrawBlockedCode == WithdrawBlockedCode.CodeZero) {
            // CodeZero is the only case that skips the dialog entirely.
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.page_withdraw__withdrawals_blocked))
            .setMessage(messageStr)
            .apply {
                // The positive button depends on the message, not on the button text. For an
                // unlisted code the message is null, so no positive button is added even though
                // positiveButtonStr is null too.
                if (!messageStr.isNullOrEmpty()) {
                    setPositiveButton(positiveButtonStr, positiveButtonListener)
                }
                // Code12 sets the negative text to null, so its dialog has only OK.
                if (!negativeButtonStr.isNullOrEmpty()) {
                    setNegativeButton(negativeButtonStr, null)
                }
            }
            .show()
    }

    private fun onContactUsClicked() {
        // Opens the support desk, tagged with the withdraw action source.
        ActivityNavigator.openSportyDesk(requireContext(), ActionSource.WITHDRAW)
    }

    private fun onUploadMaterialsClicked() {
        // getWebUrl turns this site-relative path into a full web URL, which the navigation
        // service then opens.
        val url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload")
        ServiceLocator.getPiService().navigate(url)
    }

    override fun onChannelSelected(channel: ChannelAsset.Channel) {
        // The view model applies the new channel and pushes the updated channelInfo back to this
        // fragment.
        multiChannelViewModel.selectChannel(channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written in newInstance. With no arguments every field keeps its
        // default, and phoneNumber stays uninitialized.
        arguments?.let { args ->
            withdrawAuditStatus = args.getInt("withdrawAuditStatus")
            phoneNumber = args.getString("phoneNumber")!!
            minWithdrawAmount = args.getLong("minWithdrawAmount", 0L)
            maxWithdrawAmount = args.getLong("maxWithdrawAmount", 0L)
            supportAd = args.getBoolean("supportAd", false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the balances are reloaded when the user comes back, for example
        // from the upload page or the support desk.
        multiChannelViewModel.refreshAssetsInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before subscribing so that the first emissions land on views that are
        // already configured.
        setupViews()
        observeViewModels()
    }

    companion object {
        /**
         * The one place the argument keys are written. Any key renamed here must also change in
         * onCreate, or that value falls back to its default.
         */
        fun newInstance(
            auditStatus: Int,
            phoneNumber: String,
            minWithdrawAmount: Long,
            maxWithdrawAmount: Long,
            supportAd: Boolean
        ): TzMultiChannelMobileMoneyWithdrawFragment {
            return TzMultiChannelMobileMoneyWithdrawFragment().apply {
                arguments = bundleOf(
                    "withdrawAuditStatus" to auditStatus,
                    "phoneNumber" to phoneNumber,
                    "minWithdrawAmount" to minWithdrawAmount,
                    "maxWithdrawAmount" to maxWithdrawAmount,
                    "supportAd" to supportAd
                )
            }
        }
    }
}
