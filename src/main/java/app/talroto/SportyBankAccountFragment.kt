/*
 * Shows bank account details, an NGN balance and a verify countdown, driven by three LiveData
 * sources observed from onViewCreated. Each onResume requests the account list and both configs.
 * The auto config result starts a polling timer that re-requests the account list at configured
 * offsets. The manual config result restarts the retry countdown that gates the verify button.
 * Each account response picks one entry, pushes its status into the activity-scoped
 * PaymentNetworkViewModel and switches between the account number and the waiting views; onPause
 * cancels both timers, and the next onResume's config results start them again.
 */
package app.talroto

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.deposit2.ChannelType
import app.util.AmountFormatter
import app.util.SharedPrefs
import app.favorites.ToastUtils2
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.databinding.FragmentSportyBankAccountBinding
import com.elnetia.android.brimetix.handleNetworkResult
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.sportybank.data.RequestBankAccountData
import com.elnetia.android.sportybank.viewmodel.SportyBankViewModel
import com.elnetia.extensions.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Through IGetAccountInfo a host can read enableState and submitButton and push balance updates
 * into onAccountInfoUpdate.
 */
internal class SportyBankAccountFragment :
    BrimeTixHiltFragment(R.layout.fragment_sporty_bank_account), IGetAccountInfo {

    private val binding by viewBinding(FragmentSportyBankAccountBinding::bind)
    private val sportyBankViewModel: SportyBankViewModel by viewModels()
    /**
     * Scoped to the activity, so the status values passed to setCount and setStatus are shared
     * beyond this fragment.
     */
    private val paymentViewModel: PaymentNetworkViewModel by activityViewModels()

    private var instructionDialog: SportyBankInstructionDialog? = null
    /**
     * Polling offsets in seconds used by startPollingTimer, replaced by the auto config's double
     * list when one arrives.
     */
    private var amounts: List<Double> = listOf(10.0, 20.0, 30.0)
    /**
     * Retry countdown length in seconds; stays 60 until the manual config supplies a value.
     */
    private var initialRetrySeconds: Int = 60
    /**
     * The number shown on the verify button, decremented once per retry tick and reset to
     * initialRetrySeconds on every restart.
     */
    private var remainingSeconds: Int = 60
    private var balanceTimer: CountDownTimer? = null
    private var retryTimer: CountDownTimer? = null
    private var isChannelUnstable = false
    private val accountId: String
    /**
     * Becomes true only when the retry countdown finishes, and a verify click sets it back to
     * false.
     */
    private val verifyEnabledState = MutableStateFlow(false)

    init {
        // Read once per fragment instance; with no user id the empty string is still passed to
        // every fetch.
        accountId = AccountHelper.getInstance().userId ?: ""
    }

    /**
     * A non-null empty message swaps both texts for generic fallbacks, while a null message keeps
     * the given title and leaves the message null.
     */
    private fun showError(title: String?, message: String?) {
        val errorTitle = message?.takeIf { it.isEmpty() }?.let {
            getString(R.string.common_feedback__something_wrong)
        } ?: title

        val errorMessage = message?.takeIf { it.isEmpty() }?.let {
            getString(R.string.common_feedback__something_went_wrong_please_try_again_later)
        } ?: message

        val dialog = AlertDialog.Builder(context)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.common_functions__ok) { dialogInterface, _ ->
                paymentViewModel.setCount(PermissionStatus.INACTIVE.value)
                dialogInterface.dismiss()
            }
            .create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun copyToClipboard(text: String) {
        val clipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("copy_acc", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtils2.showLong(getString(R.string.common_feedback__successfully_copied))
    }

    private fun observeBankAccounts() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        sportyBankViewModel.bankAccountListLiveData.observe(viewLifecycleOwner) { response ->
            if (response == null) {
                showError(
                    getString(R.string.component_bvn__verification_failed),
                    getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                )
                return@observe
            }

            // Only bizCode 10000 is treated as success; any other code shows the same failure
            // dialog as a null response.
            if (response.bizCode != 10000){
                showError(
                    getString(R.string.component_bvn__verification_failed),
                    getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                )
                return@observe
            }

            // Starts as INACTIVE, so an absent or empty entity list reports INACTIVE.
            var streamStatus = PermissionStatus.INACTIVE.value
            var selectedIndex = 0

            // The last entry that stays selected wins. For statuses [WAITING, DENIED], index 0
            // sets WAITING; index 1 hits the else branch while WAITING is held, so selectedIndex
            // stays 0. For [DENIED, ACTIVE] the result is ACTIVE at index 1.
            response.data.entityList?.forEachIndexed { index, entity ->
                var isSelected = true
                streamStatus = when (entity?.status) {
                    PermissionStatus.ACTIVE.value -> PermissionStatus.ACTIVE.value
                    PermissionStatus.WAITING.value -> PermissionStatus.WAITING.value
                    else -> {
                        // A status other than ACTIVE or WAITING is adopted only if no waiting
                        // account was seen yet; a null entity or status becomes WAITING.
                        if (streamStatus != PermissionStatus.WAITING.value) {
                            entity?.status ?: PermissionStatus.WAITING.value
                        } else {
                            // Keep the previously selected account while one is waiting
                            isSelected = false
                            streamStatus
                        }
                    }
                }
                if (isSelected) selectedIndex = index
            }
            // The status is reported before the denied check below, so a denied account still
            // updates the shared count.
            paymentViewModel.setCount(streamStatus)

            // An empty list yields null, which skips the denied branch. The views below then
            // receive only the prefix with blank names.
            val bankAccount: RequestBankAccountData? =
                if (!response.data.entityList.isNullOrEmpty() && response.data != null) {
                    response.data.entityList?.get(selectedIndex)
                } else {
                    null
                }

            // A denied account is remembered under a key built from the last account and the
            // account id, and the view is left without the new details.
            if (bankAccount != null && bankAccount.status == PermissionStatus.DENIED.value) {
                SharedPrefs.save(
                    "sporty_bank_failed_bvn",
                    AccountHelper.getInstance().lastAccount + "_" + bankAccount.id,
                    bankAccount.id
                )
                showError(
                    getString(R.string.component_bvn__verification_failed),
                    getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                )
                return@observe
            }

            with(binding) {
                bankAccount?.bankName?.let { sportyBankName.text = it }

                bankAccount?.accountNumber?.let {
                    bankNumber.text = it
                    // The click listener copies the number captured here, not whatever the view
                    // shows later.
                    bankNumber.setOnClickListener { _ -> copyToClipboard(it) }
                }

                sportyBankUserName.text =
                    getString(R.string.sporty_bank_prefix_title) + " " +
                            "${bankAccount?.userFirstName.orEmpty()} ${bankAccount?.userLastName.orEmpty()}"

                // Statuses other than WAITING, DENIED and ACTIVE leave all four views' visibility
                // as it was.
                val isWaitingBank = bankAccount?.status == PermissionStatus.WAITING.value ||
                        bankAccount?.status == PermissionStatus.DENIED.value

                if (isWaitingBank) {
                    waitBankNumber.visibility = View.VISIBLE
                    icWaiting.visibility = View.VISIBLE
                    bankNumber.visibility = View.GONE
                    verifyBtn.visibility = View.VISIBLE
                } else if (bankAccount?.status == PermissionStatus.ACTIVE.value) {
                    waitBankNumber.visibility = View.GONE
                    icWaiting.visibility = View.GONE
                    bankNumber.visibility = View.VISIBLE
                    verifyBtn.visibility = View.GONE
                }
            }
        }
    }

    private fun observeConfigs() {
        // Auto config - start polling with the configured or default intervals
        sportyBankViewModel.autoConfigLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // When no usable config arrives, the current amounts are kept, and polling
                    // starts in both cases.
                    handleNetworkResult(result) { response ->
                        response?.firstOrNull()
                            ?.configValueAsDoubleList()
                            ?.let { amounts = it }
                        startPollingTimer()
                    }
                }
                is Result.Failure -> {
                    // A failed config still starts polling, using the current amounts.
                    startPollingTimer()
                }
                is Result.Loading -> {}
            }
        }

        // Manual config - apply the configured retry delay, then restart the retry countdown
        sportyBankViewModel.manualConfigLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // The configured value is truncated to whole seconds, so 45.9 becomes 45; a
                    // missing config falls back to 60.
                    handleNetworkResult(result) { response ->
                        initialRetrySeconds = response?.firstOrNull()
                            ?.configValueAsDouble(60.0)?.toInt() ?: 60
                        resetRetryCountdown()
                    }
                }
                is Result.Failure -> {
                    resetRetryCountdown()
                }
                is Result.Loading -> {}
            }
        }
    }

    private fun observePaymentNetworks() {
        paymentViewModel.result.observe(viewLifecycleOwner) { response ->
            if (response == null || !response.isSuccessful() || response.bizCode != 10000) return@observe

            response.data.forEach { (payType, arr) ->
                if (payType == ChannelType.PAYSTACK_DEDICATED_NUBAN.value) {
                    arr.forEach { item ->
                        item.component2()?.let {
                            isChannelUnstable = it
                            if (isChannelUnstable) {
                                binding.topContainer.visibility = View.VISIBLE
                                binding.topView.text = getString(
                                    R.string.page_payment__channel_unstable_text__NG
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startPollingTimer() {
        // Guards the amounts[0] access below.
        if (amounts.isEmpty()) return

        // With the defaults [10, 20, 30], total is 60, elapsed1 is 50 and elapsed2 is 30. The list
        // is fetched when 50 and 30 seconds remain (10 and 30 seconds in) and again on finish.
        // Offsets past the third entry only lengthen the total.
        val totalSeconds = amounts.sum()
        val elapsed1 = totalSeconds - amounts[0]
        val elapsed2 = totalSeconds - amounts[0] - amounts.getOrElse(1) { 0.0 }

        // Cancelling first keeps a single polling timer running when the config arrives again
        // after each resume.
        balanceTimer?.cancel()
        balanceTimer = object : CountDownTimer(totalSeconds.toInt() * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                // Remaining time is truncated to whole seconds before it is compared with the
                // offsets.
                if (seconds == elapsed1.toInt() || seconds == elapsed2.toInt()) {
                    sportyBankViewModel.fetchBankAccountList(accountId)
                }
            }

            override fun onFinish() {
                sportyBankViewModel.fetchBankAccountList(accountId)
            }
        }.start()
    }

    private fun resetRetryCountdown() {
        with(binding) {
            waitBankNumber.text = getString(R.string.sporty_bank_waiting, initialRetrySeconds.toString())
            remainingSeconds = initialRetrySeconds

            verifyBtn.buttonText = getString(
                R.string.sporty_bank_verify_button_text,
                remainingSeconds.toString()
            )

            // Cancelling first keeps only one countdown driving the button text.
            retryTimer?.cancel()
            retryTimer = object : CountDownTimer(initialRetrySeconds * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    verifyBtn.buttonText = getString(
                        R.string.sporty_bank_verify_button_text,
                        remainingSeconds.toString()
                    )
                    // Each tick shows the current value and then decrements it, so the text counts
                    // down from initialRetrySeconds.
                    remainingSeconds--
                }

                override fun onFinish() {
                    // Only the finished countdown enables the verify state exposed through
                    // enableState.
                    verifyEnabledState.value = true
                    verifyBtn.buttonText = getString(R.string.common_functions__verify)
                }
            }.start()

            // The listener does not check verifyEnabledState. It disables the state, restarts the
            // same timer from its full duration and re-requests the account list.
            verifyBtn.setOnClickListener {
                verifyEnabledState.value = false
                remainingSeconds = initialRetrySeconds
                verifyBtn.buttonText = getString(
                    R.string.sporty_bank_verify_button_text,
                    remainingSeconds.toString()
                )
                retryTimer?.start()
                sportyBankViewModel.fetchBankAccountList(accountId)
            }
        }
    }

    private fun showInstructionDialog() {
        // One dialog instance is created lazily and reused; a showing instance is dismissed before
        // the show attempt below.
        instructionDialog?.let { dialog ->
            if (dialog.dialog?.isShowing == true) {
                instructionDialog?.dismiss()
            }
        } ?: run {
            instructionDialog = SportyBankInstructionDialog()
        }

        // The isAdded check keeps an instance that is already attached from being added again.
        instructionDialog?.takeIf { !it.isAdded }?.show(childFragmentManager, "SportyBankInstructionDialog")
    }

    /**
     * Exposes the retry gate read-only as a Flow for the host.
     */
    override val enableState: Flow<Boolean> = verifyEnabledState

    override val submitButton: View get() = binding.verifyBtn

    fun onDetachedCleanup() {}

    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        // Balance updates that arrive without an activity or after detachment are ignored.
        if (activity == null || isDetached) return
        // A null info or balance is shown as a formatted zero.
        binding.balance.text = AmountFormatter.format(info?.balance ?: 0L)
    }

    fun onEmptyState() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.infoIcon.setOnClickListener { showInstructionDialog() }

        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, "NGN")

        // The observers are registered here rather than in onResume, so each is added once per
        // view.
        observeBankAccounts()
        observePaymentNetworks()
        observeConfigs()
    }

    override fun onPause() {
        super.onPause()
        // Both timers stop while paused; they restart only when the config requests from onResume
        // return.
        retryTimer?.cancel()
        balanceTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        sportyBankViewModel.fetchBankAccountList(accountId)
        paymentViewModel.setStatus(310)
        // These results feed observeConfigs, which restarts the polling timer and the retry
        // countdown.
        sportyBankViewModel.fetchAutoConfig()
        sportyBankViewModel.fetchManualConfig()
    }
}
