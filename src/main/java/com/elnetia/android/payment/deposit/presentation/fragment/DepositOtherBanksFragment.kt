/*
 * Runs a deposit-from-another-bank screen: it inflates a view binding, wires the bank-name,
 * account-number, amount and switch controls to a view model shared with the hosting activity, and
 * draws that view model's flows back into those views. User actions go one way, as calls on the
 * view model, and state comes back as flows that are collected while the lifecycle is started. The
 * overridden hooks initViews and initTradingViewModel, and the getters at the end, all read
 * binding, so they rely on onCreateView having run first. Events from a separate switch-item list
 * are sent on to item-selection callbacks keyed by item id.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import bank.BankDisplay
import bankitem.BankItem
import buttonbinding.setProgressState
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.gp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDepositOtherBanksBinding
import flow.util.collectWhenStarted as collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import listitem.ListItemType
import compose.setUpDepositInit
import switchitem.SwitchItemEvent
import la.ClickTracker
import util.ResourceUtil
import com.elnetia.extensions.gone as hide
import com.elnetia.extensions.showKeyboard as requestInputFocus
import com.elnetia.extensions.visible as show
import viewmodel.DepositOtherBanksViewModel
import viewmodel.DepositHostViewModel

/**
 * Hilt injects this fragment through its generated superclass, which also receives the layout id.
 */
@AndroidEntryPoint
class DepositOtherBanksFragment :
    Hilt_DepositOtherBanksFragment(
        R.layout.fragment_deposit_other_banks
    ) {

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDepositOtherBanksBinding

    /**
     * Scoped to the activity, so the fragment shares this instance with anything else in the same
     * activity that asks for this type.
     */
    private val viewModel: DepositOtherBanksViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentDepositOtherBanksBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes to the switch-item list's events for the lifecycle of this fragment's view. The
        // Job is returned but not kept.
        initSwitchItemListViewModel()
    }

    override fun initViews() {
        super.initViews()
        binding.initMask.setUpDepositInit()
        binding.next.setOnClickListener {
            viewModel.onNextButtonClicked()
            binding.amount.requestInputFocus()
        }

        binding.amount.apply {
            setErrorView(binding.amountError)

        }

        binding.initMask.setUpDepositInit()

        with(binding.bankName) {
            setLabelImage(R.drawable.bankname)
            setClearIcon(
                ResourceUtil.convert2Tinted(
                    context,
                    R.drawable.ic_keyboard_arrow_right_black_24dp,
                    ContextCompat.getColor(context, R.color.text_type1_primary)
                )
            )
            setCardIconVisible(false)
            setErrorView(binding.bankNameError)
            // Tapping the bank field opens the bank chooser instead of editing text, which is why
            // the clear icon is drawn as a right arrow.
            setOnClickListener {
                ClickTracker.instrument(it)
                viewModel.openBankChooser()
            }
        }

        with(binding.accountNumber) {
            setLabelImage(R.drawable.ic_account_box_black_24px)
            setLabelText(getString(R.string.page_payment__account_number))
            setErrorView(binding.accountNumberError)
            // The text is trimmed before the view model sees it, so " 1234 " arrives as "1234".
            setTextChangedListener { text, _, _, _ ->
                viewModel.onAccountNumberChanged(text.toString().trim())
            }
            // Typing accepts only the ASCII digits 0 to 9.
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            // The hint and the max length both come from accountNumberLength, so with a length of
            // 10 the hint shows "10" and the field stops at 10 characters.
            setEditHint(getString(R.string.page_payment__vnum_digits, "${viewModel.accountNumberLength}"))
            this.setMaxLength(viewModel.accountNumberLength)
            setClearListener {
                viewModel.clearAccountNumber()
            }
        }

        with(binding.amount) {
            setErrorView(binding.amountError)
        }

        // Replaces the listener set above
        binding.next.setOnClickListener {
            ClickTracker.instrument(it)
            viewModel.onNextButtonClicked()
        }

        // Events from the picker this opens come back through initSwitchItemListViewModel.
        binding.switchContainer.setOnClickListener {
            ClickTracker.instrument(it)
            viewModel.openListItemPicker()
        }
    }

    /**
     * These collectors are bound to the fragment's lifecycle, while the switch-item events use
     * viewLifecycleOwner's lifecycle.
     */
    override fun initTradingViewModel() {
        super.initTradingViewModel()
        viewModel.depositButtonState.onEach { state ->
            setProgressState(binding.next, state)
        }.collectWithLifecycle(lifecycle)

        // combine emits only once both flows have a value, and again whenever either one changes.
        // The name-confirm hint takes priority over the fee hint, and the view is hidden only when
        // neither applies.
        viewModel.nextHintState.combine(viewModel.transactionFeeHint) { nextHintState, feeHintText ->
            if (nextHintState.enable) {
                binding.hintView.show()
                val fullText =
                    "${getString(R.string.common_functions__click_here)} ${
                        getString(
                            R.string.page_payment__name_confirm_tips
                        )
                    }"
                // The span covers just the "click here" prefix: if that string is 10 characters
                // long, characters 0 to 9 are clickable and the space and the tips text after them
                // are not.
                val hint = SpannableString(fullText).apply {
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                viewModel.openConfirmAccountNamePage()
                            }

                            // Colours and underlines the clickable prefix so it looks like a link.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.text_type1_primary
                                    )
                                ds.isUnderlineText = true
                            }
                        },
                        0,
                        getString(R.string.common_functions__click_here).length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                binding.hintView.setHint(hint)
                // Without this movement method, taps on the text would never reach the
                // ClickableSpan's onClick.
                binding.hintView.textView.movementMethod = LinkMovementMethod.getInstance()
            } else if (feeHintText != null) {
                binding.hintView.show()
                binding.hintView.setHint(feeHintText.toText(requireContext()))
            } else {
                binding.hintView.hide()
            }
        }.collectWithLifecycle(lifecycle)

        viewModel.secondaryHintFlow.onEach { hintText ->
            if (hintText != null) {
                // The hint text is parsed as HTML, so markup inside the string is shown as
                // formatting.
                val hint = Html.fromHtml(hintText.toText(requireContext()).toString())
                binding.secondaryHintView.setHint(hint)
                binding.secondaryHintView.show()
            } else {
                binding.secondaryHintView.hide()
            }
        }.collectWithLifecycle(lifecycle)

        viewModel.selectedBankFlow.onEach {
            updateBankSelection(it)
        }.collectWithLifecycle(lifecycle)

        viewModel.nameText.onEach {
            // The account number can only be edited once the view model has a name value; null
            // locks the field.
            binding.accountNumber.setEditable(it != null)
        }.collectWithLifecycle(lifecycle)

        viewModel.accountNumberText.onEach {
            updateAccountNumber(it)
        }.collectWithLifecycle(lifecycle)

        // An empty list disables both the bank and account inputs, and the switch row is shown
        // only when the list includes SWITCH.
        viewModel.initSwitchItemListFlow.onEach {
            // Anything but a success counts as an empty list
            val data = (it as? Results.Success<List<ListItemType>>)?.data ?: emptyList()
            binding.bankName.isEnabled = data.isNotEmpty()
            binding.accountNumber.isEnabled = data.isNotEmpty()
            if (data.contains(ListItemType.SWITCH)) {
                binding.switchContainer.show()
            } else {
                binding.switchContainer.hide()
            }
        }.collectWithLifecycle(lifecycle)
    }

    /**
     * Default and Custom items are each passed on by id, action clicks matter only for Custom
     * items, and every other event or item type is ignored.
     */
    private fun initSwitchItemListViewModel(): Job =
        getSwitchItemListViewModel().eventFlow.onEach { event ->
            when (event) {
                SwitchItemEvent.Close -> viewModel.onSwitchItemListClosed()
                is SwitchItemEvent.ItemClicked -> when (event.item) {
                    is BankItem.Default -> viewModel.onDefaultItemSelected(event.item.id)
                    is BankItem.Custom -> viewModel.onCustomItemSelected(event.item.id)
                    else -> Unit
                }

                is SwitchItemEvent.ItemActionClicked -> {
                    if (event.item is BankItem.Custom) {
                        viewModel.onCustomItemAction(event.item.id)
                    }
                }

                else -> Unit
            }
        }.collectWithLifecycle(viewLifecycleOwner.lifecycle)

    private fun updateAccountNumber(text: String) {
        with(binding.accountNumber) {
            // Skipping an unchanged value keeps an echo of the user's own typing from resetting
            // the field.
            if (getText() != text) {
                setText(text)
            }
        }
    }

    /**
     * A null display means no bank is chosen: a placeholder label in the secondary colour, with
     * the icon hidden.
     */
    private fun updateBankSelection(it: BankDisplay?) {
        if (it != null) {
            with(binding.bankName) {
                // The colour depends on whether the field is enabled at the moment the bank is
                // emitted; it is not recomputed when isEnabled changes later.
                setLabelTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isEnabled) {
                            R.color.text_type1_primary
                        } else {
                            R.color.text_type1_secondary
                        }
                    )
                )
                // A null name leaves the previous label in place.
                it.name?.let { name ->
                    setLabelText(name)
                }
                // With a URL, the default icon is used while loading and on failure; without one,
                // the default is set directly.
                it.iconUrl?.let { icon ->
                    getImageLoader().loadImageInto(
                        icon,
                        cardView,
                        R.drawable.icon_default,
                        R.drawable.icon_default
                    )
                } ?: run {
                    cardView.setImageResource(R.drawable.icon_default)
                }
                setCardIconVisible(true)
            }
        } else {
            with(binding.bankName) {
                setLabelText(getString(R.string.page_payment__select_a_bank))
                setLabelTextColor(
                    ContextCompat.getColor(
                        context, R.color.text_type1_secondary
                    )
                )
                setCardIconVisible(false)
            }
        }
    }

    /**
     * This getter and getPresenter return the same instance, so DepositOtherBanksViewModel must
     * also be a DepositHostViewModel.
     */
    override fun getDepositTradingViewModel(): DepositHostViewModel = viewModel

    override fun getPresenter(): DepositOtherBanksViewModel = viewModel

    override fun getDescriptionListView() = binding.descriptionListView

    override fun getInitMask() = binding.initMask
    override fun getRootView() = binding.root
    override fun getInitFailedMask() = binding.initFailedMask
    override fun getLoadingMask() = binding.loadingMask
    override fun getHintView() = binding.hintView
    override fun getAntiInteractionMask() = binding.antiInteractionMask
    override fun getSwipeRefreshLayout() = binding.swipe
    /**
     * Three label views, in the same top-to-bottom order as the bank, account and amount inputs.
     */
    override fun getLabelViews() = listOf(binding.bankLabel, binding.accountNumberLabel, binding.amountLabel)
    override fun getAmountInputs() = listOf(binding.amount)
}
