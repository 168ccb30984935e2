/*
 * Collects a withdrawal amount for a mobile-money channel and hands it to
 * TzMobileMoneyWithdrawViewModel, which validates and submits it. User edits flow into the view
 * model through onAmountChanged and onSubmit. The view model's LiveData streams then drive every
 * visible field: amount, error text, button state, balances and the one-shot dialogs. The
 * activity-scoped TzWithdrawViewModel supplies the top hint and receives error states, so it is
 * shared with the hosting activity. Arguments must be read in onCreate before onViewCreated runs
 * observeViewModels, because initWithdraw reads the lateinit fields.
 */
package com.elnetia.android.basepay.ui

import action.ActionSource
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elnetia.android.basepay.ui.viewmodel.AdsViewModel
import com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel
import com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import app.country.CountryManager
import com.elnetia.android.databinding.FragmentTzMobileMoneyWithdrawBinding
import androidx.appcompat.content.res.AppCompatResources
import app.util2.AmountInputFilter
import app.util2.WithdrawInfoDialog
import payment2.SealedCode
import app.paybill.AmountHint
import app.paybill.ErrorDisplayState
import app.paybill.UiState
import app.paybill.WithdrawEvent
import app.paybill.WithdrawInfoUiState
import app.ui.util.ViewUtils
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.torsavik.retrofit.RetrofitProvider2
import java.text.NumberFormat
import java.util.Locale

/**
 * The layout id goes to WithdrawFragmentBase; the binding below is built from the view inflated
 * from that layout.
 */
class TzMobileMoneyWithdrawFragment :
    WithdrawFragmentBase(R.layout.fragment_tz_mobile_money_withdraw) {

    /**
     * The binding is built from the fragment's view, so it is only touched from code that runs
     * after onViewCreated: initViews, observers and click listeners.
     */
    private val binding by viewBinding {
        FragmentTzMobileMoneyWithdrawBinding.bind(
            it
        )
    }

    /**
     * Scoped to the activity, so the hint data and error UiState are shared with the host rather
     * than owned by this fragment.
     */
    private val withdrawViewModel: TzWithdrawViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it owns the amount state, validation, submit flow and one-shot
     * events.
     */
    private val tzMobileMoneyWithdrawViewModel: TzMobileMoneyWithdrawViewModel by viewModels()
    private val adsViewModel: AdsViewModel by viewModels()
    /**
     * Uses a fixed US locale with exactly two decimals, so a minimum of 1500 renders as "1,500.00"
     * whatever the device locale is.
     */
    private val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    /**
     * phoneNumber and channelName are filled only in onCreate from arguments; if they are missing,
     * initWithdraw fails with an uninitialized-property error.
     */
    private lateinit var phoneNumber: String
    private lateinit var channelName: String
    /**
     * The limits are whole Longs from the arguments, default 0, and are converted to BigDecimal
     * only when passed to initWithdraw.
     */
    private var minWithdrawAmount: Long = 0
    private var maxWithdrawAmount: Long = 0
    /**
     * Gates loadAds; when false, no ad request is made and the banner stays hidden.
     */
    private var supportAd: Boolean = false


    private fun initViews() {
        binding.next.apply {
            setButtonText(R.string.common_functions__withdraw)
            setOnClickListener(this@TzMobileMoneyWithdrawFragment::onWithdrawClick)
        }

        // The hint shows the formatted minimum; for example, minWithdrawAmount 500 gives the min
        // hint with "500.00".
        binding.amount.apply {
            hint = getString(R.string.page_payment__min_vnum,
                        numberFormat.format(minWithdrawAmount))
            setErrorView(binding.amountWarning)
            setTextChangedListener(this@TzMobileMoneyWithdrawFragment::onAmountChanged)
            // Restricts keystrokes to digits and a dot, so signs and grouping commas cannot be
            // typed; AmountInputFilter is applied on top of this.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            filters = arrayOf(AmountInputFilter())
        }

        // The banner's size is fixed here but it stays invisible until an ad with both URLs
        // arrives.
        binding.withdrawBanner.setAspectRatio(0.17777778f)
        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, CountryManager.getTrimmedSymbol())
        binding.withdrawableBalanceLabel.text =
            getString(R.string.common_functions__withdrawable_balance_label, CountryManager.getTrimmedSymbol())
        binding.amountLabel.text =
            getString(R.string.common_functions__amount_label, CountryManager.getTrimmedSymbol())
    }


    /**
     * The clicked view is ignored; the result of submitting comes back through withdrawEvent,
     * loading and errorDisplay rather than a return value.
     */
    private fun onWithdrawClick(view: View) {
        tzMobileMoneyWithdrawViewModel.onSubmit()
    }

    /**
     * Only the full current text is used; the offset arguments are ignored, and the text is
     * trimmed so surrounding spaces never reach the view model.
     */
    private fun onAmountChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val value = s.toString().trim()
        tzMobileMoneyWithdrawViewModel.onAmountChanged(value)
    }

    private fun observeViewModels() {
        withdrawViewModel.payHint.observe(viewLifecycleOwner) { hintData ->
            if (hintData?.alert.isNullOrEmpty()) {
                binding.topContainer.visibility = View.GONE
            } else {
                binding.topContainer.visibility = View.VISIBLE
                binding.topView.text = hintData?.alert
            }
            // The container is cleared first so a repeated payHint emission replaces the
            // description lines instead of appending duplicates.
            binding.descriptionContainer.removeAllViews()
            hintData?.descriptionLines?.forEach { line ->
                if (line.isNullOrEmpty()) {
                    return@forEach
                }
                val desTextView = TextView(binding.descriptionContainer.context).apply {
                    text = line
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
                    setLineSpacing(0.0f, 1.2f)
                    // Adds 2dp of bottom padding, converted to pixels for the current display,
                    // between description lines.
                    setPadding(0, 0, 0, ViewUtils.dpToPx(requireContext(), 2))
                    setTextColor(Color.parseColor("#9ca0ab"))
                }
                binding.descriptionContainer.addView(desTextView)
            }
        }

        tzMobileMoneyWithdrawViewModel.apply {
            // Runs on every onViewCreated, so the view model is re-initialised with the same
            // arguments whenever the view is recreated.
            initWithdraw(
                phoneNumber,
                channelName,
                minWithdrawAmount.toBigDecimal(),
                maxWithdrawAmount.toBigDecimal(),
            )

            displayPhone.observe(viewLifecycleOwner) { withdrawPhone ->
                binding.withdrawPhone.text = CountryManager.formatPhone(withdrawPhone)
            }

            channelUiState.observe(viewLifecycleOwner) { channelUiState ->
                binding.channel.text = channelUiState.displayName
                val drawable =
                    AppCompatResources.getDrawable(requireContext(), channelUiState.channelIconId)
                binding.channelIcon.setImageDrawable(drawable)
            }

            withdrawInfo.observe(viewLifecycleOwner) { maxWithdrawable ->
                if (maxWithdrawable == WithdrawInfoUiState.EMPTY) {
                    binding.withdrawableBalance.visibility = View.GONE
                    binding.withdrawableBalanceHint.visibility = View.GONE
                    binding.withdrawableBalanceLabel.visibility = View.GONE
                } else {
                    binding.withdrawableBalance.visibility = View.VISIBLE
                    binding.withdrawableBalanceHint.visibility = View.VISIBLE
                    binding.withdrawableBalanceLabel.visibility = View.VISIBLE
                    binding.withdrawableBalance.text = maxWithdrawable.displayMaxWithdrawableAmount
                    // Logs the click and then opens the info dialog with the state's hint;
                    // activity?.let skips the dialog when the fragment is detached.
                    binding.withdrawableBalanceHint.setOnClickListener {
                        ServiceLocator.getReportHelperService().logEvent(
                            "sporty_withdraw", "click_balance_info_button"
                        )
                        activity?.let {
                            WithdrawInfoDialog.show(it.supportFragmentManager, maxWithdrawable.hint)
                        }
                    }
                }
            }

            balanceInfo.observe(viewLifecycleOwner) { balanceState ->
                binding.balance.text = balanceState.displayBalance
            }

            // The dialog appears only when consume() returns data, and its button closes the whole
            // activity rather than just the dialog.
            disablePayment.observe(viewLifecycleOwner) { consumable ->
                consumable.consume()?.let { disablePaymentData ->
                    WithdrawInfoDialog.showAlert(requireContext(), disablePaymentData.title, disablePaymentData.msg) { _, _ ->
                        activity?.finish()
                    }
                }
            }

            amountUiState.observe(viewLifecycleOwner) { state ->
                binding.amount.apply {
                    // Text is written back only when the view model's display differs from the
                    // field, for example after reformatting, and the cursor then moves to
                    // selectionIndex; otherwise the user's text and cursor are left alone.
                    if (state.amountDisplay != text.toString()) {
                        setText(state.amountDisplay)
                        setSelection(state.selectionIndex)
                    }
                    // Each AmountHint maps to one error message filled with the trimmed currency
                    // symbol and the hint's text. BlankAmountHint clears the error, and any other
                    // state leaves the current error as it was.
                    when (val errorHintDisplay = state.errorHintDisplay) {
                        AmountHint.BlankAmountHint -> setError(null)
                        is AmountHint.MaxAmountLabel -> setError(
                            getString(R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                                CountryManager.getTrimmedSymbol(),
                                errorHintDisplay.text
                            )
                        )
                        is AmountHint.MinAmountLabel -> setError(
                            getString(R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                                CountryManager.getTrimmedSymbol(),
                                errorHintDisplay.text
                            )
                        )
                        // This value-less hint maps to the plain balance-exceeded message, unlike
                        // WithdrawableBalanceHint, which includes the balance figure.
                        AmountHint.BlankMinAmountHint -> setError(
                            getString(R.string.page_withdraw__amount_has_exceeded_your_withdrawable_balance)
                        )
                        is AmountHint.WithdrawableBalanceHint -> setError(
                            getString(R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
                                CountryManager.getTrimmedSymbol(),
                                errorHintDisplay.text
                            )
                        )
                        AmountHint.NoAmountHint -> setError(getString(R.string.common_feedback__something_went_wrong_tip))
                        else -> {
                        }
                    }
                }
            }

            withdrawEvent.observe(viewLifecycleOwner) { consumable ->
                val event = consumable.consume()
                // A null event means it was already consumed, so a re-delivered value does
                // nothing.
                when (event) {
                    null -> {
                    }
                    is WithdrawEvent.ConfirmWithdrawEvent -> {
                        activity?.let {
                            // The confirm dialog receives the event's amount, remaining balance,
                            // channel name, phone and payChId, and is shown under a fixed tag.
                            WithdrawConfirmDialog.create(
                                event.amount,
                                event.remain,
                                event.channelShowName,
                                event.phoneNumber,
                                event.payChId
                            ).show(it.supportFragmentManager, "WithdrawConfirmFragment")
                        }
                    }
                    is WithdrawEvent.ErrorAuditStateEvent -> {
                        showWithdrawBlockedDialog(event.auditStatus)
                    }
                }
            }

            loading.observe(viewLifecycleOwner) {
                binding.next.isLoading = it
            }

            submitEnabled.observe(viewLifecycleOwner) {
                binding.next.isEnabled = it
            }

            errorDisplay.observe(viewLifecycleOwner) { state ->
                if (state == ErrorDisplayState.EmptyDisplay) {
                    binding.loading.showLoading()
                } else if (state == ErrorDisplayState.IdleDisplay) {
                    binding.loading.hide()
                } else if (state is ErrorDisplayState.Error) {
                    binding.loading.hide()
                    withdrawViewModel.updateUiState(
                        UiState.Error(
                            errorString = state.errorString,
                            errorStringRes = state.errorStringRes,
                        ),
                    )
                }
            }
        }

        // Ads missing either the link or the image URL are ignored, which leaves the banner hidden
        // and without a click handler.
        adsViewModel.getAds().observe(viewLifecycleOwner) { ads ->
            if (ads.linkUrl.isNullOrEmpty() || ads.imgUrl.isNullOrEmpty()) {
                return@observe
            }
            binding.withdrawBanner.visibility = View.VISIBLE
            ServiceLocator.getImageService().loadImageInto(
                ads.imgUrl,
                binding.withdrawBanner
            )
            binding.withdrawBanner.setOnClickListener {
                ServiceLocator.getPiService().navigate(ads.linkUrl)
            }
        }
    }

    private fun loadAds() {
        // Returns before any request when the arguments did not enable ads.
        if(!supportAd) return
        adsViewModel.getBuyGiftWithdrawPageAd()
    }

    /**
     * Code11 offers Verify, which opens materials upload, plus Cancel. Code12 shows only OK, which
     * just dismisses because it has no listener. Code13 offers Contact us plus Cancel. CodeZero
     * shows no dialog. Any other code leaves message null, giving a title-only dialog with Cancel.
     */
    private fun showWithdrawBlockedDialog(code: SealedCode) {
        var message: String? = null
        var positiveText: String? = null
        var listener: DialogInterface.OnClickListener? = null
        var negativeText: String? = getString(R.string.common_functions__cancel)

        if (code == SealedCode.Code11) {
            message = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip)
            positiveText = getString(R.string.identity_verification__verify)
            listener = DialogInterface.OnClickListener { _, _ -> openMaterialsUpload() }
        } else if (code == SealedCode.Code12) {
            message =
                getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip)
            positiveText = getString(R.string.common_functions__ok)
            negativeText = null
        } else if (code == SealedCode.Code13) {
            message =
                getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip)
            positiveText = getString(R.string.common_functions__contact_us)
            listener = DialogInterface.OnClickListener { _, _ -> contactUs() }
        } else if (code == SealedCode.CodeZero) {
            return
        }

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.page_withdraw__withdrawals_blocked))
            .setMessage(message)
        // A positive button is added only when one of the known codes set a message.
        if (!message.isNullOrEmpty()) {
            builder.setPositiveButton(positiveText, listener)
        }
        // Code12 clears negativeText, so its dialog has no Cancel button.
        if (!negativeText.isNullOrEmpty()) {
            builder.setNegativeButton(
                negativeText, null
            )
        }
        builder.show()
    }

    private fun openMaterialsUpload() {
        val postfix =
            "/m/my_accounts/transactions/materials_upload"
        // Turns the fixed path into a full web URL through RetrofitProvider2 and opens it through
        // the navigation service.
        val url = RetrofitProvider2.getWebUrl(postfix)
        ServiceLocator.getPiService().navigate(url)
    }

    private fun contactUs() {
        val ctx = requireContext()
        // Opens the support desk, tagged with the WITHDRAW action source.
        ActivityNavigator.openSportyDesk(ctx, ActionSource.WITHDRAW)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing phoneNumber or channelName throws on the !!. A null arguments bundle skips the
        // block entirely and leaves the lateinit fields unset.
        arguments?.let {
            phoneNumber = it.getString("phoneNumber")!!
            channelName = it.getString("channelName")!!
            minWithdrawAmount = it.getLong("minWithdrawAmount", 0L)
            maxWithdrawAmount = it.getLong("maxWithdrawAmount", 0L)
            supportAd = it.getBoolean("supportAd", false)
        }
        // Must come after the arguments are read, because supportAd is still false before that.
        loadAds()

    }

    override fun onResume() {
        super.onResume()
        // Refreshes balances each time the fragment resumes, for example after returning from the
        // confirm flow.
        tzMobileMoneyWithdrawViewModel.refreshAssetsInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before observers attach, so the first emissions find listeners,
        // hint and labels already in place.
        initViews()
        observeViewModels()
    }

    companion object {

        /**
         * The bundle keys must match those read in onCreate; mobile is stored as phoneNumber.
         */
        fun newInstance(
            mobile: String,
            channelName: String,
            minWithdrawAmount: Long,
            maxWithdrawAmount: Long,
            supportAd: Boolean,
        ): TzMobileMoneyWithdrawFragment {
            val fragment = TzMobileMoneyWithdrawFragment()
            val args = bundleOf(
                "phoneNumber" to mobile,
                "channelName" to channelName,
                "minWithdrawAmount" to minWithdrawAmount,
                "maxWithdrawAmount" to maxWithdrawAmount,
                "supportAd" to supportAd,
            )
            fragment.arguments = args
            return fragment
        }
    }
}
