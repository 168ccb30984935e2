/*
 * Runs a mobile-money deposit screen where the user picks a payment channel, enters or taps an
 * amount, and submits a top-up. Bounds, channel list and optional hint content arrive through the
 * argument bundle built by newInstance and are read lazily. onCreate hands the channels and bounds
 * to the view model, and onViewCreated configures the views and then subscribes to the view
 * model's LiveData streams. User actions (amount typing, quick-input taps, channel switches,
 * submit) go to the view model as calls, and its state comes back only through those observers,
 * which redraw the views or show dialogs. The balance is filled in separately through the
 * IGetAccountInfo callback.
 */
package com.elnetia.android.basepay.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elnetia.android.databinding.FragmentMultiChannelDepositBinding
import app.country.CountryManager
import app.paybill.AmountHint
import app.paybill.BountyHintState
import app.paybill.PaybillEvent
import app.ui.util.KeyboardUtils
import app.util.AmountFormatter
import app.util.AppsFlyerEvents
import app.util.DrawableTint
import app.util.ServiceLocator
import app.util2.AmountInputFilter
import app.util2.PendingRequestDialog
import app.util3.resolveText
import com.elnetia.android.basepay.MedialOtherActivity
import com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.QuickInputItem
import com.elnetia.android.ghpay.SwitchChannelDialogFragment
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class MultiChannelDepositFragment : PaymentFragmentBase(R.layout.fragment_multi_channel_deposit),
    IGetAccountInfo {
    /**
     * Passed to the viewBinding delegate so the binding attaches to the fragment's already
     * inflated root view instead of inflating a new one.
     */
    private object BindingInflater : (View) -> FragmentMultiChannelDepositBinding {
        override fun invoke(p1: View): FragmentMultiChannelDepositBinding {
            return FragmentMultiChannelDepositBinding.bind(p1)
        }
    }

    private val binding: FragmentMultiChannelDepositBinding by viewBinding(BindingInflater)

    private val viewModel: MultiChannelMobileMoneyDepositViewModel by viewModels()

    /**
     * Formats with US separators and exactly two decimals, so a minimum of 50 shows as "50.00" and
     * 1234 as "1,234.00".
     */
    private val amountFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    private val minDepositAmount by lazy {
        // Bundle.getLong returns 0 for a missing key, so an absent bound and a null arguments
        // bundle both end up as 0.
        arguments?.getLong("minDepositAmount") ?: 0L
    }
    private val maxDepositAmount by lazy {
        arguments?.getLong("maxDepositAmount") ?: 0L
    }
    private val channelList: ArrayList<ChannelAsset.Channel> by lazy {
        // The "channels" entry is required: if it is absent, or arguments are null, the first
        // access throws NullPointerException. Since onCreate reads it, the fragment must be
        // created through newInstance.
        arguments?.getParcelableArrayList<ChannelAsset.Channel>("channels")!!
    }
    private val hintData by lazy {
        // Optional; when null, showHint is never called and the hint views keep their layout
        // defaults.
        arguments?.getParcelable<PayHintData>("notifyContent")
    }

    private val clickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    private val channelSwitchListener = SwitchChannelDialogFragment.ChannelSelectListener {
        onChannelSelected(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the view model has the channels and bounds
        // before onViewCreated starts observing. The Long bounds become BigDecimals with scale 0.
        viewModel.initialize(
            channelList,
            BigDecimal.valueOf(minDepositAmount),
            BigDecimal.valueOf(maxDepositAmount)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.channel.apply {
            val tintColor = Color.parseColor("#9ca0ab")
            val tintDrawable = DrawableTint.tintResource(
                requireContext(), R.drawable.ic_keyboard_arrow_right_black_24dp, tintColor
            )
            // The clear icon is replaced by a tinted right arrow, so the channel row reads as a
            // control that opens the switch dialog.
            setClearIcon(tintDrawable)
            setHintVisible(true)
            hintView.setText(R.string.page_payment__switch)
            setOnClickListener(clickListener)
        }

        binding.amount.apply {
            // For example, a minimum of 100 gives a hint built from "100.00".
            hint = getString(
                R.string.page_payment__min_vnum, amountFormat.format(minDepositAmount)
            )
            // Ties the field's error text to the amountWarning view, so the errors set by the
            // amount-state observer appear there.
            setErrorView(binding.amountWarning)
            // Only digits and a dot can be typed. Setting the key listener also changes the input
            // type, so setRawInputType comes next to ask for a numeric decimal keyboard without
            // swapping the listener out.
            DigitsKeyListener.getInstance(".0123456789").let { keyListener ->
                this.keyListener = keyListener
            }
            setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            // Every edit, including text set by the amount-state observer, is forwarded to the
            // view model.
            setTextChangedListener { s, start, before, count ->
                onAmountTextChanged(s, start, before, count)
            }
            // Assigning the array replaces any filters set before, leaving AmountInputFilter as
            // the only one.
            filters = arrayOf(AmountInputFilter())
        }

        binding.next.apply {
            setText(R.string.common_functions__top_up_now)
            setOnClickListener(clickListener)
        }

        // The currency symbol comes from CountryManager and is appended to each label, either
        // through a format argument or as a " (symbol)" suffix.
        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            CountryManager.getTrimmedSymbol()
        )
        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            CountryManager.getTrimmedSymbol()
        )
        binding.bountyTitle.text = getString(
            R.string.page_payment__select_amount
        ) + " (${CountryManager.getTrimmedSymbol()})"
        binding.chargesLabel.text = getString(
            R.string.page_payment__charges
        ) + " (${CountryManager.getTrimmedSymbol()})"
        binding.totalReceiveLabel.text = getString(
            R.string.page_payment__you_will_receive__KE
        ) + " (${CountryManager.getTrimmedSymbol()})"

        binding.quickInputItemListView.apply {
            // A quick-input tap only notifies the view model. The amount field changes later, when
            // the view model emits a new amount state.
            setOnClickListener(object : QuickInputItemListView.QuickInputAdapter.OnItemClickListener {
                override fun onItemClick(quickInputItem: QuickInputItem) {
                    viewModel.selectQuickInput(quickInputItem)
                }
            })
        }
        // Runs before observation starts, so the static hint content is in place before any
        // view-model state arrives.
        hintData?.let { showHint(it) }
        viewModel.loadAccountInfo()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.displayPhoneLiveData.observe(viewLifecycleOwner) {
            binding.loginNumber.text = CountryManager.formatPhone(it)
        }

        viewModel.channelInfoLiveData.observe(viewLifecycleOwner) { channelInfo ->
            binding.channel.setLabelText(channelInfo.displayName)
            ServiceLocator.getImageService().loadImageInto(
                channelInfo.channelIconLink,
                binding.channel.labelImage,
                R.drawable.icon_default,
                R.drawable.icon_default
            )
        }

        viewModel.submitResultLiveData.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                // Used only by the pending dialog: it finishes the host activity unless the
                // fragment is detached or the activity is already finishing.
                val dialogDismissListener = {
                    val activity = activity
                    if (activity != null && !activity.isFinishing) {
                        activity.finish()
                    }
                }

                when (it) {
                    is PaybillEvent.DepositSuccess -> {
                        AppsFlyerEvents.trackFirstDeposit()
                        MedialOtherActivity.start(
                            activity,
                            it.tradeId,
                            it.displayPhone,
                            it.channelUIState.displayName
                        )
                        activity?.finish()
                    }

                    is PaybillEvent.DepositSuccessNeedNameConfirm -> {
                        AppsFlyerEvents.trackFirstDeposit()
                        MedialOtherActivity.start(
                            activity,
                            it.tradeId,
                            it.displayPhone,
                            it.channelUIState.displayName
                        )
                        activity?.finish()
                    }

                    is PaybillEvent.ErrorEvent -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(it.message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show()
                    }

                    is PaybillEvent.AlertEvent -> {
                        // Alert and Warning events share a title and, when the message is empty,
                        // fall back to the generic problem text. Error and Notice events show
                        // their message as is, with no title.
                        val message = if (it.message.isEmpty()) {
                            getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                        } else {
                            it.message
                        }
                        AlertDialog.Builder(requireContext())
                            .setMessage(message)
                            .setCancelable(false)
                            .setTitle(getString(R.string.page_payment__error_during_transaction))
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show()
                    }

                    is PaybillEvent.WarningEvent -> {
                        val message = if (it.message.isEmpty()) {
                            getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                        } else {
                            it.message
                        }
                        AlertDialog.Builder(requireContext())
                            .setMessage(message)
                            .setCancelable(false)
                            .setTitle(getString(R.string.page_payment__error_during_transaction))
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show()
                    }

                    is PaybillEvent.InfoEvent -> {
                        // An empty message falls back to the deposit-confirmation text. Either
                        // action of the pending dialog closes the activity through
                        // dialogDismissListener.
                        val toastMessage = it.message.ifEmpty {
                            getString(R.string.common_payment_providers__deposit_request_confirm_msg)
                        }
                        PendingRequestDialog.createPendingDialog(
                            requireContext(),
                            toastMessage,
                            true,
                            dialogDismissListener,
                            dialogDismissListener
                        ).show()
                    }

                    is PaybillEvent.NoticeEvent -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(it.message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show()
                    }

                    PaybillEvent.EmptyEvent -> {
                        val errorMessage =
                            getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                        AlertDialog.Builder(requireContext())
                            .setMessage(errorMessage)
                            .setCancelable(false)
                            .setTitle(getString(R.string.page_payment__error_during_transaction))
                            .setPositiveButton(R.string.common_functions__ok, null)
                            .show()
                    }
                }
            }
        }

        viewModel.amountInputStateLiveData.observe(viewLifecycleOwner) {
            binding.amount.run {
                // Without this check, setText would fire the text-changed listener, which calls
                // onAmountChanged and may emit the same state again. Skipping identical text
                // breaks that loop and keeps the user's cursor where it is.
                if (it.amountDisplay != binding.amount.text.toString()) {
                    setText(it.amountDisplay)
                    // The selection index comes from the view model and must lie within
                    // amountDisplay, or setSelection throws IndexOutOfBoundsException.
                    setSelection(it.selectionIndex)
                }
                when (val hint = it.errorHintDisplay) {
                    // Clearing error removes the message from amountWarning. The else branch
                    // leaves the current error in place for any other hint type.
                    AmountHint.BlankAmountHint -> error = null
                    is AmountHint.MaxAmountHint -> {
                        error = getString(
                            R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                            CountryManager.getTrimmedSymbol(), hint.text
                        )
                    }

                    is AmountHint.MinAmountHint -> {
                        error = getString(
                            R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                            CountryManager.getTrimmedSymbol(), hint.text
                        )
                    }

                    else -> {}
                }
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            binding.next.setLoading(it)
        }

        viewModel.quickInputItemsLiveData.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                binding.bountyTitle.gone()
                binding.quickInputItemListView.gone()
            } else {
                binding.bountyTitle.visible()
                binding.quickInputItemListView.visible()
            }
            binding.quickInputItemListView.setData(items)
        }

        viewModel.cashbackHintLiveData.observe(viewLifecycleOwner) { bountyDetailsUiState ->
            when (bountyDetailsUiState) {
                // A null state hides both areas. Each non-null state shows one area and hides the
                // other, so the two never appear together.
                null -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.gone()
                }

                is BountyHintState.FreeDepositThresholdHint -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.text =
                        resolveText(bountyDetailsUiState.hintText)
                    binding.bountyThresholdDescription.visible()
                }

                is BountyHintState.BountyDetailsUiState -> {
                    binding.bountyThresholdDescription.gone()
                    binding.chargesAmount.text = bountyDetailsUiState.displayCashBack
                    binding.amountDetails.text = resolveText(bountyDetailsUiState.cashBackHint)
                    binding.bountyDetailsLayout.visible()
                }
            }
        }

        // The description line is shown only when its resolved text is not empty.
        viewModel.buttonStateLiveData.observe(viewLifecycleOwner) {
            binding.next.run {
                isEnabled = it.enabled
                text = resolveText(it.text)
                val description = resolveText(it.description)
                descView = resolveText(it.description)
                isDescTextVisible = description.isNotEmpty()
            }
        }
    }

    private fun onViewClick(view: View) {
        // The keyboard is dismissed before either action, so it does not sit over the channel
        // dialog or the submit result.
        hideKeyboard()
        when (view.id) {
            R.id.channel -> {
                showSwitchChannelDialog()
            }

            R.id.next -> {
                viewModel.submitDeposit()
            }
        }
    }

    private fun onAmountTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Surrounding whitespace is removed first, so " 50 " reaches the view model as "50".
        viewModel.onAmountChanged(s.toString().trim())
    }

    private fun onChannelSelected(channel: ChannelAsset.Channel) {
        // The dialog callback can arrive after this fragment has been detached. In that case, the
        // selection is dropped rather than touching the view model or views.
        if (!isAdded) return
        viewModel.selectChannel(channel)
        // Account info is loaded again after every channel change, not just once in onViewCreated.
        viewModel.loadAccountInfo()
    }

    private fun showHint(data: PayHintData) {
        // TextUtils.isEmpty treats null and "" alike, so a missing alert hides hintView.
        if (!TextUtils.isEmpty(data.alert)) {
            val hint = data.alert
            binding.hintView.setHint(hint)
            binding.hintView.visibility = View.VISIBLE
        } else {
            binding.hintView.visibility = View.GONE
        }

        // A null list becomes empty. Entries that are only whitespace, such as " ", are kept,
        // because isNotEmpty only drops "".
        val list = data.descriptionLines?.filter { it.isNotEmpty() } ?: emptyList()
        binding.descriptionListView.setDescriptionList(list)
    }

    private fun showSwitchChannelDialog() {
        // Does nothing if the fragment is not attached to an activity. The dialog uses the
        // activity's fragment manager, not this fragment's child manager.
        activity?.supportFragmentManager?.let { fm ->
            val channelName = viewModel.channelInfoLiveData.value?.displayName
            val fragment = SwitchChannelDialogFragment.newInstance(channelName, 1)
            fragment.show(fm, "SwitchChannelFragment")
            fragment.setListener(channelSwitchListener)
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.channel)
        KeyboardUtils.hideKeyboard(binding.amount)
    }

    companion object {
        /**
         * The bundle keys must match those read by the lazy properties above; a renamed key would
         * make them fall back to 0, null, or a crash for "channels".
         */
        fun newInstance(
            channelList: ArrayList<ChannelAsset.Channel>,
            data: PayHintData?,
            minDepositAmount: Long,
            maxDepositAmount: Long
        ) = MultiChannelDepositFragment().apply {
            arguments = bundleOf(
                "channels" to channelList,
                "notifyContent" to data,
                "minDepositAmount" to minDepositAmount,
                "maxDepositAmount" to maxDepositAmount
            )
        }
    }

    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        // A null info shows the no-cash text; otherwise the balance is formatted by
        // AmountFormatter. This writes to the view binding, so it relies on being called while the
        // view exists.
        binding.balance.text = if (info == null) {
            getString(R.string.app_common__no_cash)
        } else {
            AmountFormatter.format(info.balance)
        }
    }
}
