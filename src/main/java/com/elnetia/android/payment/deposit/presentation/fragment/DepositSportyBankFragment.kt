/*
 * Shows the Sporty Bank deposit screen, where a user enters an account number, accepts the terms
 * and starts verification, then sees the assigned bank account. It plugs its views and a single
 * activity-scoped view model into the base deposit fragment through the overridden getters.
 * initViews sends clicks and text edits to the view model. initTradingViewModel subscribes to its
 * flows and redraws hints, account details, countdown, button progress and input state from each
 * emitted value. The binding is set in onCreateView, so the getters and both init methods work
 * only after the view has been inflated.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import buttonbinding.setProgressState
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import databinding.FragmentDepositSportyBankBinding
import android.widget.Toast
import app.talroto.SportyBankInstructionDialog
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import compose.setVisible
import flow.observeEventsIn
import flow.observeIn
import helpers.ToastHelper
import app.ui.util.KeyboardUtils
import kotlinx.coroutines.flow.onEach
import navigation.NavigationEvent
import status.BankAccountStatus
import viewmodel.DepositHostViewModel
import viewmodel.DepositSportyBankViewModel
import com.elnetia.extensions.gone as hide
import com.elnetia.extensions.visible as show

class DepositSportyBankFragment :
    BaseDepositFragment(R.layout.fragment_deposit_sporty_bank) {
    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of the same activity that ask for this type.
     */
    val sportyBankViewModel: DepositSportyBankViewModel by activityViewModels()
    private lateinit var binding: FragmentDepositSportyBankBinding
    /**
     * Created on first use and then reused for every later show request.
     */
    private var instructionDialog: SportyBankInstructionDialog? = null

    override fun getLabelViews(): List<TextView> {
        return listOf(binding.accountLabel)
    }

    /**
     * Empty lists here give the base class nothing of that kind to manage on this screen.
     */
    override fun getFailedTextViews(): List<TextView> {
        return emptyList()
    }

    override fun getHelperViews(): List<TextView> {
        return listOf(binding.optionalLabel)
    }

    override fun getAmountInputs(): List<ClearEditText> {
        return emptyList()
    }

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask
    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask
    val errorStateView: Nothing? get() = null
    val emptyStateView: Nothing? get() = null
    override fun getInitMask(): ComposeView = binding.initMask
    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun getRootView(): FrameLayout = binding.root
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe

    /**
     * The same instance serves as both the host view model and the presenter, so the base class
     * and this fragment act on one shared state.
     */
    override fun getDepositTradingViewModel(): DepositHostViewModel = sportyBankViewModel
    override fun getPresenter(): DepositSportyBankViewModel = sportyBankViewModel
    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView
    override fun getHintView(): HintView = binding.hintViewNotice

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is not attached to the container here; the framework attaches the returned root
        // itself.
        binding = FragmentDepositSportyBankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // The init mask starts visible; hiding it is left to the base class.
        binding.initMask.setVisible()
        binding.instructionIcon.setOnClickListener { onInstructionIconClick(it) }
        // Retry button
        binding.retryBtn.setOnClickListener { onRetryClick(it) }
        // Verifying block
        binding.verifyingContainer.setOnClickListener { onVerifyingContainerClick(it) }
        binding.instructionButton.setOnClickListener { onInstructionsButtonClick(it) }
        // Input block
        binding.accountInput.apply {
            // Input is capped at 11 characters.
            setMaxLength(11)
            setErrorView(binding.accountError)
            setTextChangedListener { s, start, before, count ->
                onAccountNumberChanged(this, s, start, before, count)
            }
        }
        binding.agreeCheckBox.setOnClickListener { onConfirmClick(it) }
        // check terms button
        binding.termsText.setOnClickListener { onTermsClick(it) }
        // verify button
        binding.verifyBtn.setOnClickListener { onVerifyClick(it) }
        binding.overlayContainer.setOnClickListener { onWaitingContainerClick(it) }
        // instruction link
        binding.instructionLink.setOnClickListener { onInstructionLinkClick(it) }
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        // A non-null selected channel puts the unstable-channel text in both hints and shows the
        // account hint; null hides that hint and restores the normal account notification in the
        // notice hint.
        sportyBankViewModel.selectedChannelFlow.onEach { item ->
            item?.run {
                binding.hintViewAccount.setHint(getString(R.string.page_payment__channel_unstable_text__NG))
                binding.hintViewAccount.show()
                binding.hintViewNotice.setHint(getString(R.string.page_payment__channel_unstable_text__NG))
            } ?: run {
                binding.hintViewAccount.hide()
                binding.hintViewNotice.setHint(
                    getString(R.string.component_sporty_bank__account_notification))
            }
        }.observeIn(lifecycle)

        // While no account exists, only the verifying container is shown, and earlier account
        // fields are left as they were.
        sportyBankViewModel.sportyBankAccountFlow.onEach { sportyBankAccount ->
            if (sportyBankAccount == null) {
                binding.verifyingContainer.show()
                return@onEach
            }
            binding.verifyingContainer.hide()

            sportyBankAccount.bankName?.run { binding.bankNameText.text = this }
            // Inside run, this is the account number string, so tapping the number copies exactly
            // the text that is displayed.
            sportyBankAccount.accountNumber?.run {
                binding.accountNumberText.text = this
                binding.accountNumberText.setOnClickListener {
                    copyToClipboard(this)
                }
            }
            binding.userNameText.text =
                sportyBankAccount.sportyBankUserNameUiText.toCharSequence(requireContext())

            // Only WAITING and ACTIVE change visibility; any other status code keeps whatever was
            // shown before.
            when (sportyBankAccount.status) {
                BankAccountStatus.WAITING.code -> {
                    binding.waitingText.visibility = View.VISIBLE
                    binding.waitingHint.visibility = View.VISIBLE
                    binding.accountNumberText.visibility = View.GONE
                    binding.retryBtn.visibility = View.VISIBLE
                }

                BankAccountStatus.ACTIVE.code -> {
                    binding.waitingText.visibility = View.GONE
                    binding.waitingHint.visibility = View.GONE
                    binding.accountNumberText.visibility = View.VISIBLE
                    binding.retryBtn.visibility = View.GONE
                }
            }
        }.observeIn(lifecycle)

        // Each emitted value is turned into text with toString and placed into the waiting
        // message, so a value of 30 shows that message built with "30".
        sportyBankViewModel.countdownFlow.onEach {
            binding.waitingText.text =
                getString(R.string.sporty_bank_waiting, it.toString())
        }.observeIn(lifecycle)

        sportyBankViewModel.retryButtonFlow.onEach { state ->
            setProgressState(binding.retryBtn, state)
        }.observeIn(lifecycle)

        // The view model echoes back what the user typed, so the text is replaced only when it
        // differs; afterwards the cursor is moved to the end.
        sportyBankViewModel.accountInputFlow.onEach { state ->
            // Sync text only if different (prevents cursor jumping)
            if (binding.accountInput.text.toString() != state.text) {
                binding.accountInput.setText(state.text)
                binding.accountInput.setSelection(state.text.length)
            }
            binding.accountInput.setEnabled(state.enabled)
        }.observeIn(lifecycle)

        sportyBankViewModel.agreedFlow.onEach { checked ->
            binding.agreeCheckBox.isChecked = checked
        }.observeIn(lifecycle)

        sportyBankViewModel.verifyButtonFlow.onEach { state ->
            setProgressState(binding.verifyBtn, state)
        }.observeIn(lifecycle)

        // This is the only flow observed on the view lifecycle and collected as one-shot events; a
        // Close event opens the instruction dialog, and all other events are ignored.
        sportyBankViewModel.navigationEventFlow.onEach { event ->
            when (event) {
                NavigationEvent.Close -> showInstructionDialog()
                else -> {}
            }
        }.observeEventsIn(viewLifecycleOwner.lifecycle)

        sportyBankViewModel.containerVisibleFlow.onEach { visible ->
            binding.overlayContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }.observeIn(lifecycle)
    }

    private fun onInstructionIconClick(view: View) {
        showInstructionDialog()
    }

    private fun onInstructionLinkClick(view: View) {
        showInstructionDialog()
    }

    private fun onInstructionsButtonClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        showInstructionDialog()
    }

    private fun showInstructionDialog() {
        // The tag check stops a second copy from being shown while one is already attached.
        // showNow commits at once, so the next call can already find it by that tag.
        if (instructionDialog == null) {
            instructionDialog = SportyBankInstructionDialog()
        }
        childFragmentManager.run {
            val tag = SportyBankInstructionDialog::class.java.simpleName
            if (findFragmentByTag(tag) == null) {
                instructionDialog?.showNow(this, tag)
            }
        }
    }

    private fun onRetryClick(view: View) {
        sportyBankViewModel.retry()
    }

    /**
     * Having a listener makes the container clickable, so taps on it go no further than the
     * container.
     */
    private fun onVerifyingContainerClick(view: View) {
        // do nothing
    }

    private fun onAccountNumberChanged(
        et: ClearEditText,
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Leading and trailing spaces are trimmed before the number reaches the view model, and
        // any earlier field error is cleared on every edit.
        sportyBankViewModel.setAccountNumber(s.trim().toString())
        et.setError(null)
    }

    /**
     * The checkbox is not bound to a local field; the view model flips the agreement, and
     * agreedFlow writes the checked state back.
     */
    private fun onConfirmClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        sportyBankViewModel.confirm()
    }

    private fun onTermsClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        // The page title is passed under the "title" key next to the web URL built from the terms
        // path.
        val args = Bundle().apply {
            putString("title", resources.getString(R.string.common_helps__title_t_and_c))
        }
        val webUrl = RetrofitProvider2.getWebUrl("/m/help#/about/terms-and-conditions")
        ServiceLocator.getPiService().navigate(webUrl, args)
    }

    /**
     * The keyboard is hidden first so it does not cover the progress state that verifyButtonFlow
     * will show.
     */
    private fun onVerifyClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        sportyBankViewModel.verify()
    }

    /**
     * Like the verifying container, the overlay takes taps only so that they do not reach the
     * views beneath it.
     */
    private fun onWaitingContainerClick(view: View) {
        // do nothing
    }

    /**
     * Puts the text on the clipboard as plain text labelled "copy_acc", then shows a short
     * confirmation toast.
     */
    private fun copyToClipboard(text: String) {
        val clipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy_acc", text)
        clipboard.setPrimaryClip(clip)
        ToastHelper.show(getString(R.string.common_feedback__successfully_copied), Toast.LENGTH_SHORT)
    }
}
