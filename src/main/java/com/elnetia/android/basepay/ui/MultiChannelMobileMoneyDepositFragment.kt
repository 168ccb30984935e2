/*
 * Runs the mobile-money deposit screen. newInstance packs the channel list, the minimum and
 * maximum amounts and an optional hint into the arguments. onCreate hands the channels and limits
 * to the fragment-scoped view model, and onViewCreated binds the provider picker, amount field,
 * quick-amount controls and pay button to view-model calls. The view model answers through
 * LiveData and flows that observeUiState applies to the views. A tap on the pay button calls
 * onNextClicked, and the DepositResult that comes back through event is turned by
 * handleDepositResult into a new activity or a dialog; the balance comes from the activity-scoped
 * SwitchChannelViewModel.
 */
package com.elnetia.android.basepay.ui

import amount.AmountFieldBinder
import app.util.AmountFormatter
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.uievent.CommonUiEventProcessor
import com.elnetia.android.basepay.MedialOtherActivity
import com.elnetia.android.basepay.ui.model.AmountError
import com.elnetia.android.basepay.ui.model.BountyHintUiState
import com.elnetia.android.basepay.ui.model.DepositResult
import com.elnetia.android.basepay.ui.model.MobileProvider
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.QuickInputItem
import com.elnetia.android.databinding.FragmentMultiChannelDepositBinding
import com.elnetia.android.ghpay.SwitchChannelFragment
import com.elnetia.android.gp.R
import country.CountryManager
import dagger.hilt.android.AndroidEntryPoint
import extensions.gone
import extensions.viewBinding
import extensions.visible
import flow.collectWithLifecycle
import image.IconUrlResolver
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import keyboard.hideKeyboard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import service.Navigator
import tracking.FirstDepositTracker
import ui.AmountInputFilter
import ui.showDefaultSafeAlertDialog
import viewmodel.MultiChannelDepositViewModel
import viewmodel.SwitchChannelViewModel

@AndroidEntryPoint
class MultiChannelMobileMoneyDepositFragment :
    Hilt_MultiChannelMobileMoneyDepositFragment(R.layout.fragment_multi_channel_deposit) {

    private val binding by viewBinding(FragmentMultiChannelDepositBinding::bind)

    @Inject
    lateinit var countryManager: CountryManager

    @Inject
    lateinit var commonUiEventProcessor: CommonUiEventProcessor

    private val viewModel: MultiChannelDepositViewModel by viewModels()
    /**
     * Scoped to the host activity, so its balance is shared with any other fragment of that
     * activity that asks for it by activityViewModels.
     */
    private val channelViewModel: SwitchChannelViewModel by activityViewModels()

    /**
     * Locale.US with exactly two fraction digits gives the hint a fixed '.' decimal separator on
     * any device, matching the '.' the key listener accepts; for example, 1000 formats as
     * "1,000.00".
     */
    private val amountFormat: NumberFormat =
        NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

    private val minDepositAmount: Long by lazy {
        // Bundle.getLong returns 0 for a missing key, and the elvis gives 0 when there are no
        // arguments, so an absent limit reads as 0.
        arguments?.getLong(ARG_MIN_DEPOSIT) ?: 0L
    }

    private val maxDepositAmount: Long by lazy {
        arguments?.getLong(ARG_MAX_DEPOSIT) ?: 0L
    }

    private val channels: List<ChannelAsset.Channel> by lazy {
        // The arguments must hold a channel list; without one this throws on first access, which
        // happens in onCreate.
        arguments?.getParcelableArrayList<ChannelAsset.Channel>(ARG_CHANNELS)!!
    }

    private val notifyContent: PayHintData? by lazy {
        arguments?.getParcelable(ARG_NOTIFY_CONTENT)
    }

    /**
     * A single listener serves both binding.channel and binding.next; onViewClicked tells them
     * apart by view id.
     */
    private val onClickListener = View.OnClickListener { view ->
        onViewClicked(view)
    }

    private val channelSelectedListener = SwitchChannelFragment.OnChannelSelectedListener { channel ->
        onChannelSelected(channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, before any view exists; the Long limits become exact
        // BigDecimals, so 50 becomes 50.
        viewModel.init(
            channels = channels,
            minAmount = minDepositAmount.toBigDecimal(),
            maxAmount = maxDepositAmount.toBigDecimal(),
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // channelSelector only shows the name from channelName and takes no taps; the provider is
        // picked through binding.channel.
        binding.channelSelector.isEnabled = false

        binding.channel.setOnClickListener(onClickListener)

        binding.amount.apply {
            setHint(getString(R.string.page_payment__min_vnum, amountFormat.format(minDepositAmount)))
            setErrorView(binding.amountError)
            // The key listener lets only digits and '.' be typed, while setRawInputType asks for a
            // numeric keyboard with a decimal key without replacing that listener.
            setKeyListener(DigitsKeyListener.getInstance(".0123456789"))
            setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            // Every edit is sent on, trimmed, to the view model, which answers through
            // amountState; the text check in that observer keeps the round trip from looping.
            setTextChangedListener { s, start, before, count ->
                onAmountTextChanged(s)
            }
            // Assigning the array replaces any filters the field already had with
            // AmountInputFilter alone.
            filters = arrayOf<InputFilter>(AmountInputFilter())
        }

        binding.next.apply {
            setText(R.string.common_functions__top_up_now)
            setOnClickListener(onClickListener)
        }

        binding.labelBalance.text = getString(R.string.common_functions__balance_label, countryManager.getCurrencyCode())
        binding.labelAmount.text = getString(R.string.common_functions__amount_label, countryManager.getCurrencyCode())
        // These labels add the currency code in parentheses; for a code of GHS the charges label
        // becomes "<charges text> (GHS)".
        binding.bountyTitle.text = getString(R.string.page_payment__select_amount) + " (" + countryManager.getCurrencyCode() + ")"
        binding.ChargesLabel.text = getString(R.string.page_payment__charges) + " (" + countryManager.getCurrencyCode() + ")"
        binding.tvWillReceiveLabelKE.text = getString(R.string.page_payment__you_will_receive__KE) + " (" + countryManager.getCurrencyCode() + ")"
        binding.quickInputItemListView.setOnClickListener(object : QuickInputItemListView.Listeners.OnItemClickListener {
            override fun onItemClick(quickInputItem: QuickInputItem) {
                viewModel.onQuickInputSelected(quickInputItem)
            }
        })

        // The view model receives both the tapped value and a callback that shows the amount field
        // through AmountFieldBinder, and it decides when that callback runs.
        binding.depositAmountQuickAddingButtons.setupOnClickListener { buttonValue ->
            viewModel.onQuickAddingSelected(buttonValue) {
                AmountFieldBinder.show(binding.amount)
            }
        }

        // With no hint argument, hintView is left as the layout has it until networkItems emits.
        notifyContent?.let { bindNotifyContent(it) }

        // load is called again after every channel switch in onChannelSelected.
        viewModel.load()

        observeUiState()
    }

    private fun hideChannelAndAmount() {
        // The keyboard is hidden for both fields because onViewClicked does not know which one has
        // focus.
        hideKeyboard(binding.channel)
        hideKeyboard(binding.amount)
    }

    private fun bindNotifyContent(notifyContent: PayHintData) {
        // TextUtils.isEmpty is true for both null and "", so a missing alert hides the hint view.
        if (!TextUtils.isEmpty(notifyContent.alert)) {
            binding.hintView.apply {
                this.setHint(notifyContent.alert)
            }
            binding.hintView.visibility = View.VISIBLE
        } else {
            binding.hintView.visibility = View.GONE
        }

        // A null list becomes an empty one, and only zero-length lines are dropped; ["a", "", "b"]
        // becomes ["a", "b"], but " " is kept.
        val lines = notifyContent.descriptionLines?.filter { it.isNotEmpty() }.orEmpty()
        binding.notifyContent.setDescriptionList(lines)
    }

    /**
     * Only the Job of the last flow collection is returned; the other collections run on the view
     * lifecycle with no handle kept.
     */
    private fun observeUiState(): Job {
        viewModel.channelName.observe(viewLifecycleOwner) {
            binding.channelSelector.text = it
        }

        viewModel.selectedProvider.observe(viewLifecycleOwner) {
            // A null provider resets the row to the "select your provider" prompt and hides the
            // icon instead of leaving the previous one.
            if (it != null) {
                binding.channel.setText(it.name)
                Navigator.get().loadImageInto(
                    it.iconUrl,
                    binding.channel.getIconImageView(),
                    R.drawable.icon_default,
                    R.drawable.icon_default,
                )

                binding.channel.getIconImageView().visible()
            } else {
                binding.channel.setText(getString(R.string.page_payment__select_your_mobile_provider))
                binding.channel.getIconImageView().setImageResource(R.drawable.icon_default)
                binding.channel.getIconImageView().gone()
            }
        }

        viewModel.event.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe

            // The shared balance is refreshed before every handled deposit result.
            channelViewModel.refreshBalance()

            handleDepositResult(result, viewModel.selectedProvider.value)
        }

        viewModel.amountState.observe(viewLifecycleOwner) {
            // The text and cursor are written only when the field differs from the state, because
            // setText fires the text listener again and would feed the same value back without
            // end; cursor must lie within the new text.
            if (it.amount != binding.amount.text.toString()) {
                binding.amount.setText(it.amount)
                binding.amount.setSelection(it.cursor)
            }

            // None clears the error, Max and Min show the limit with the currency code, and any
            // other AmountError leaves the current error text unchanged.
            when (val error = it.error) {
                AmountError.None -> binding.amount.setError(null)
                is AmountError.Max -> binding.amount.setError(
                    getString(
                        R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                        countryManager.getCurrencyCode(),
                        error.amount,
                    ),
                )
                is AmountError.Min -> binding.amount.setError(
                    getString(
                        R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                        countryManager.getCurrencyCode(),
                        error.amount,
                    ),
                )
                else -> Unit
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.next.setLoading(it)
        }

        viewModel.channelsState.observe(viewLifecycleOwner) {
            // The section title and list are shown only when there are items, while setData always
            // receives the list, even when it is empty.
            if (it.isEmpty()) {
                binding.bountyTitle.gone()
                binding.quickInputItemListView.gone()
            } else {
                binding.bountyTitle.visible()
                binding.quickInputItemListView.visible()
            }
            binding.quickInputItemListView.setData(it)
        }

        viewModel.bountyState.observe(viewLifecycleOwner) {
            // The two bounty views never show together: null hides both, the threshold hint shows
            // only the description, and the details state shows only the amount and result
            // message.
            when (it) {
                null -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.gone()
                }

                is BountyHintUiState.FreeDepositThresholdHint -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.text = it.description.toText(requireContext())
                    binding.bountyThresholdDescription.visible()
                }

                is BountyHintUiState.BountyDetailsUiState -> {
                    binding.bountyThresholdDescription.gone()
                    binding.bountyAmount.text = it.displayAmount
                    binding.bountyResultMessage.text = it.resultMessage.toText(requireContext())
                    binding.bountyDetailsLayout.visible()
                }

                else -> Unit
            }
        }

        viewModel.payButtonState.observe(viewLifecycleOwner) {
            binding.next.apply {
                isEnabled = it.enabled
                setText(it.text.toText(requireContext()))
                val descText = it.description.toText(requireContext())
                setDescView(it.description.toText(requireContext()))
                // The description line is shown only when its resolved text is not empty.
                setDescTextVisible(descText.isNotEmpty())
            }
        }

        viewModel.networkItems.onEach {
            // A configured alert takes precedence over the unstable-channel hint
            if (!notifyContent?.alert.isNullOrBlank()) {
                return@onEach
            }
            // A null item counts as no alert, so the hint view is hidden.
            val displayAlert = it?.displayAlert ?: false
            if (displayAlert) {
                binding.hintView.apply {
                    setHint(getString(R.string.page_payment__channel_unstable_text__NG))
                }
                binding.hintView.visibility = View.VISIBLE
            } else {
                binding.hintView.visibility = View.GONE
            }
        }.collectWithLifecycle(viewLifecycleOwner.lifecycle)

        viewModel.uiEvents.onEach {
            // UI events go to the shared processor with this fragment as the host.
            commonUiEventProcessor.process(it, this@MultiChannelMobileMoneyDepositFragment)
        }.collectWithLifecycle(viewLifecycleOwner.lifecycle)

        channelViewModel.balance.onEach {
            when (it) {
                is Results.Success -> binding.balance.text = AmountFormatter.format(it.data)
                else -> binding.balance.text = getString(R.string.app_common__no_cash)
            }
        }.collectWithLifecycle(viewLifecycleOwner.lifecycle)

        return viewModel.quickAdding.onEach {
            binding.depositAmountQuickAddingButtons.setItems(it.amounts)
            // The quick-add buttons get their values first and are then shown or removed according
            // to isVisible.
            binding.depositAmountQuickAddingButtons.visibility = if (it.isVisible) View.VISIBLE else View.GONE
        }.collectWithLifecycle(viewLifecycleOwner.lifecycle)
    }

    private fun handleDepositResult(result: DepositResult, provider: MobileProvider?) {
        // OpenMedialPage and OpenOtherMedialPage both track a first deposit, open
        // MedialOtherActivity and finish the host. Every other result only shows a dialog, and the
        // screen stays open.
        when (result) {
            is DepositResult.OpenMedialPage -> {
                FirstDepositTracker.track("FIRST_DEPOSIT")
                MedialOtherActivity.start(
                    activity,
                    result.orderId,
                    result.amount,
                    result.channel.name,
                    provider?.id ?: -1,
                    IconUrlResolver.resolve(provider?.iconUrl),
                )
                activity?.finish()
            }
            is DepositResult.OpenOtherMedialPage -> {
                FirstDepositTracker.track("FIRST_DEPOSIT")
                MedialOtherActivity.start(
                    activity,
                    result.orderId,
                    result.amount,
                    result.channel.name,
                    provider?.id ?: -1,
                    IconUrlResolver.resolve(provider?.iconUrl),
                )
                activity?.finish()
            }

            is DepositResult.Message -> AlertDialog.Builder(requireContext())
                .setMessage(result.message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_functions__ok, null).show()

            is DepositResult.ConfirmRequest -> {
                // An empty server message is replaced by the default confirm text.
                val confirmText = result.message.ifEmpty {
                    getString(R.string.common_payment_providers__deposit_request_confirm_msg)
                }
                // The same callback serves both dialog buttons, and it finishes the host only when
                // it is still attached and not already finishing.
                val listener: () -> Unit = {
                    val hostActivity = activity
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        hostActivity.finish()
                    }
                }
                requireContext().showDefaultSafeAlertDialog(
                    confirmText,
                    true,
                    listener,
                    listener,
                ).show()
            }

            is DepositResult.TransactionError -> {
                // An empty server message falls back to the generic problem text, shown under the
                // transaction-error title.
                val msg = result.message.ifEmpty {
                    getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                }
                AlertDialog.Builder(requireContext())
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null).show()
            }

            is DepositResult.Notice -> {
                AlertDialog.Builder(requireContext())
                    .setMessage(result.message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, null).show()
            }

            is DepositResult.RequestError -> {
                val msg = result.message.ifEmpty {
                    getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                }
                AlertDialog.Builder(requireContext())
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null).show()
            }

            // GeneralError carries no message, so the generic problem text is always used.
            DepositResult.GeneralError -> {
                val message = getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                AlertDialog.Builder(requireContext())
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null).show()
            }

            else -> Unit
        }
    }

    private fun onChannelSelected(channel: ChannelAsset.Channel) {
        // The picker's callback can arrive after this fragment has been detached, and it is then
        // ignored so that requireContext-based observers are not triggered.
        if (!isAdded) return

        // The new channel is set before load runs, so the reload uses it.
        viewModel.selectChannel(channel)
        viewModel.load()
    }

    private fun onViewClicked(view: View) {
        hideChannelAndAmount()

        // Taps from any view other than channel or next are ignored, but the keyboard is still
        // hidden for them.
        when (view.id) {
            R.id.channel -> showSwitchChannelDialog()
            R.id.next -> viewModel.onNextClicked()
        }
    }

    private fun onAmountTextChanged(s: CharSequence) {
        viewModel.onAmountChanged(s.toString().trim())
    }

    private fun showSwitchChannelDialog() {
        // The dialog goes into the activity's fragment manager; when the fragment is no longer
        // attached to an activity, nothing is shown.
        val manager = activity?.supportFragmentManager ?: return
        val provider = viewModel.selectedProvider.value
        // The current provider's name, or null when none is chosen, is passed along with the
        // constant 1.
        val fragment = SwitchChannelFragment.newInstance(provider?.name, 1)
        fragment.show(manager, "SwitchChannelFragment")
        // The listener is set on this dialog instance, so a selection comes back through
        // onChannelSelected.
        fragment.setOnChannelSelectedListener(channelSelectedListener)
    }

    companion object {
        private const val ARG_MIN_DEPOSIT = "minDepositAmount"
        private const val ARG_MAX_DEPOSIT = "maxDepositAmount"
        private const val ARG_CHANNELS = "channels"
        private const val ARG_NOTIFY_CONTENT = "notifyContent"

        /**
         * Using this is the only way the code shown here fills the argument keys that the lazy
         * fields read, including the channel list that must be present.
         */
        fun newInstance(
            channelList: ArrayList<ChannelAsset.Channel>,
            data: PayHintData?,
            minDepositAmount: Long,
            maxDepositAmount: Long,
        ): MultiChannelMobileMoneyDepositFragment {
            return MultiChannelMobileMoneyDepositFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_CHANNELS to channelList,
                        ARG_NOTIFY_CONTENT to data,
                        ARG_MIN_DEPOSIT to minDepositAmount,
                        ARG_MAX_DEPOSIT to maxDepositAmount,
                    )
                }
        }
    }
}
