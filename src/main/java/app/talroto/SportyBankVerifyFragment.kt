/*
 * Runs a bank-account verification screen that first checks whether the user already has an
 * account and otherwise collects an 11-digit ID number. Each resume starts a chain of requests on
 * the fragment-scoped view model: account JSON, then the account list, then stored ID info; an
 * observer for each answer decides the next request. A successful submission, or a list that is
 * already active, waiting or denied, replaces this fragment with the account screen. Fetched list
 * status and a fixed screen status are written to the activity-scoped payment model, whose channel
 * result can show an instability banner.
 */
package app.talroto

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.SportyBankVerifyBinding
import app.country.CountryManager
import app.deposit2.ChannelType
import app.torsavik.retrofit.RetrofitProvider2
import app.util.JsonUtils
import app.util.ServiceLocator
import app.util.SharedPrefs
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.sportybank.viewmodel.SportyBankViewModel
import com.elnetia.extensions.viewBinding

class SportyBankVerifyFragment : TalroToFragment(R.layout.fragment_sporty_bank_verify), IGetAccountInfo {

    private val binding by viewBinding(SportyBankVerifyBinding::bind)

    private val sportyBankViewModel by viewModels<SportyBankViewModel>()

    private val paymentViewModel by activityViewModels<PaymentNetworkViewModel>()

    /**
     * Unmasked ID returned by the server; submitBvn sends this instead of the field text while the
     * field is disabled and shows the masked form.
     */
    private var bvn: String? = null

    private var instructionDialog: SportyBankInstructionDialog? = null

    private var channelUnstable = false

    /**
     * A null or empty message makes both title and message fall back to the generic failure
     * strings, ignoring the passed title; with a message, a null title gives a dialog without a
     * title.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        AlertDialog.Builder(context)
            .setTitle(if (message.isNullOrEmpty()) getString(R.string.component_bvn__verification_failed) else title)
            .setMessage(
                if (message.isNullOrEmpty()) getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                else message
            ).setPositiveButton(R.string.common_functions__ok, null)
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
            }.show()
    }

    /**
     * Chooses its input from whether the field is editable: typed text when enabled, the stored
     * unmasked value when disabled by observeBvnVerification. The result arrives through
     * requestBankAccountLiveData.
     */
    private fun submitBvn() {
        val ret: String? = when (binding.editTextBvn.isEnabled) {
            true -> {
                binding.editTextBvn.text.toString()
            }

            false -> {
                bvn
            }
        }
        if (!validateBvn(ret)) return

        binding.loading.showLoading()
        sportyBankViewModel.requestBankAccount(
            AccountHelper.getInstance().userId ?: "", ret ?: ""
        )
    }

    /**
     * Last step of the resume chain, so it hides the loading view that observeBankAccounts leaves
     * visible on its 10000 path.
     */
    private fun observeBvnVerification() {
        sportyBankViewModel.bvnLiveData.observe(viewLifecycleOwner) {
            binding.loading.hide()
            it ?: return@observe

            if (it.bizCode == 10000) {
                // The elvis binds before the comparison, so a null ID counts as length 0 and
                // leaves the field editable.
                if (it.data?.bvn?.length ?: 0 > 6) {
                    // Mask the middle digits of the stored BVN
                    val hideBvn = it.data.bvn?.replaceRange(2, 6, "****")
                    bvn = it.data.bvn
                    binding.editTextBvn.setText(hideBvn)
                    binding.editTextBvn.isEnabled = false
                } else {
                    binding.editTextBvn.isEnabled = true
                }
            } else {
                showErrorDialog(
                    null,
                    it.message
                )
            }
        }
    }

    /**
     * Only a WAITING or ACTIVE status in a 10000 reply moves on to the account screen; a null
     * reply or any other status or code gets a failure dialog.
     */
    private fun observeVerificationResult() {
        sportyBankViewModel.requestBankAccountLiveData.observe(viewLifecycleOwner) {
            binding.loading.hide()
            if (it == null) {
                showErrorDialog(
                    getString(R.string.component_bvn__verification_failed),
                    getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                )
                return@observe
            }

            when (it.bizCode) {
                10000 -> {
                    val status = it.data.status
                    when (status) {
                        PermissionStatus.WAITING.value, PermissionStatus.ACTIVE.value -> {
                            openAccountFragment()
                        }
                        else -> {
                            showErrorDialog(
                                getString(R.string.component_bvn__verification_failed),
                                getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                            )
                        }
                    }
                }
                // These codes keep the server message in the dialog body, though an empty message
                // still falls back to the generic text.
                76100 -> {
                    showErrorDialog(
                        getString(R.string.page_withdraw__account_limit),
                        it.message
                    )
                }
                76103, 76104 -> {
                    showErrorDialog(
                        getString(R.string.component_bvn__verification_failed),
                        it.message
                    )
                }
                else -> {
                    showErrorDialog(
                        getString(R.string.component_bvn__verification_failed),
                        getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip)
                    )
                }
            }

        }
    }

    /**
     * Reduces all listed accounts to one status that decides between the account screen and the
     * verify form, and then requests stored ID info.
     */
    private fun observeBankAccounts() {
        sportyBankViewModel.bankAccountListLiveData.observe(viewLifecycleOwner) {

            if (it != null) {
                if (it.bizCode == 10000) {
                    var listStatus = PermissionStatus.INACTIVE.value
                    // Entries are folded in order, so a later entry can overwrite an earlier one:
                    // ACTIVE then WAITING ends as WAITING. A null or empty list leaves INACTIVE.
                    it.data.entityList?.forEachIndexed { index, entity ->
                        when (entity?.status) {
                            PermissionStatus.ACTIVE.value -> {
                                listStatus = PermissionStatus.ACTIVE.value
                            }
                            PermissionStatus.WAITING.value -> {
                                listStatus = PermissionStatus.WAITING.value
                            }
                            else -> {
                                // Once WAITING is set, other statuses no longer change it;
                                // otherwise an id saved under userId_entityId as failed forces
                                // INACTIVE, and a null status becomes WAITING.
                                if (listStatus != PermissionStatus.WAITING.value) {
                                    val userId = AccountHelper.getInstance().lastAccount
                                    val failedBvn = SharedPrefs.getLong(
                                        "sporty_bank_failed_bvn",
                                        "${userId}_${entity?.id}",
                                        -1
                                    )
                                    if (failedBvn == entity?.id) listStatus =
                                        PermissionStatus.INACTIVE.value
                                    else listStatus = entity?.status ?: PermissionStatus.WAITING.value
                                }
                            }
                        }
                    }
                    if (listStatus == PermissionStatus.ACTIVE.value || listStatus == PermissionStatus.WAITING.value || listStatus == PermissionStatus.DENIED.value) {
                        openAccountFragment()
                    } else {
                        // The counter-limited dialog is shown here, and the form gets wired even
                        // if readArguments already did so.
                        showInstructionDialog(true)
                        applyBankStatus(listStatus)
                    }
                    // The status is published even when this fragment is about to be replaced.
                    paymentViewModel.position.value = listStatus
                    sportyBankViewModel.fetchBvnInfo(
                        AccountHelper.getInstance().userId ?: "",
                        AccountHelper.getInstance().lastAccount,
                        CountryManager.getCallingCodeDigits()
                    )
                } else {
                    binding.loading.hide()
                    showErrorDialog(
                        getString(R.string.component_bvn__verification_failed),
                        it.message
                    )
                }
            } else {
                binding.loading.hide()
            }
        }
    }

    /**
     * First observer in the resume chain: a positive total moves on to the account list; zero or
     * less ends the chain and offers the instruction dialog.
     */
    private fun observeSportyBankInfo() {
        sportyBankViewModel.accountJsonLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.loading.hide()
                return@observe
            }

            if (it.bizCode == 10000) {
                val total = JsonUtils.getInt(it.data, "total")
                if (total > 0) {
                    sportyBankViewModel.fetchBankAccountList(AccountHelper.getInstance().userId ?: "")
                } else {
                    binding.loading.hide()
                    showInstructionDialog(true)
                }
            } else {
                binding.loading.hide()
            }
        }
    }

    /**
     * The terms checkbox must be checked in every case. An empty value always fails; a value
     * shorter than 11 fails only while the field is editable, so a stored value used from the
     * disabled field skips the length check.
     */
    private fun validateBvn(ret: String?): Boolean {
        var isValid = binding.termsCheckbox.isChecked

        if (TextUtils.isEmpty(ret) || (ret?.length ?: 0 < 11 && binding.editTextBvn.isEnabled)) {
            binding.editTextBvn.setError(getString(R.string.component_sporty_bank__please_enter_a_valid_bvn_number))
            isValid = false
        }
        return isValid
    }

    /**
     * Only the dedicated-NUBAN channel is inspected; each non-null flag in its entries overwrites
     * channelUnstable, and any true one shows the banner. Nothing here hides the banner again.
     */
    private fun observePaymentChannels() {
        paymentViewModel.result.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccessful && it.bizCode == 10000) {
                it.data.forEach { map ->
                    val (channel, channels) = map
                    if (channel == ChannelType.PAYSTACK_DEDICATED_NUBAN.value) channels.forEach { c ->
                        c.component2()?.let { ctn ->
                            channelUnstable = ctn
                            if (ctn) {
                                binding.topContainer.visibility = View.VISIBLE
                                binding.topView.text = getString(R.string.page_payment__channel_unstable_text__NG)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses one dialog instance and dismisses it if it is open before showing it again.
     */
    private fun showInstructionDialog(canShow: Boolean) {
        if (instructionDialog == null) {
            instructionDialog = SportyBankInstructionDialog()
        } else {
            if (instructionDialog?.dialog?.isShowing == true) {
                instructionDialog?.dismiss()
            }
        }
        if (canShow) {
            // Automatic display is limited by a per-account counter
            var needShow = SharedPrefs.getInt(
                "sporty_bank",
                "sporty_bank_info_count_" + AccountHelper.getInstance().lastAccount, 2
            )
            if (needShow > 0) {
                SharedPrefs.putInt(
                    "sporty_bank",
                    "sporty_bank_info_count_" + AccountHelper.getInstance().lastAccount,
                    --needShow
                )
                if (instructionDialog?.isAdded == false) {
                    instructionDialog?.show(childFragmentManager, "SportyBankInstructionDialog")
                }
            }
        } else {
            // User taps take this branch and do not use the counter.
            if (instructionDialog?.isAdded == false) {
                instructionDialog?.show(childFragmentManager, "SportyBankInstructionDialog")
            }
        }
    }

    /**
     * Replaces the activity's frame container rather than a child container, so this fragment is
     * removed and its observers stop.
     */
    private fun openAccountFragment() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.frame, SportyBankAccountFragment(), "SportyBankAccountFragment")
            ?.commit()
    }

    /**
     * PROTECTION only shows the protection panel and its hint; every other status hides it and
     * wires the verify form. Setting the click listeners again replaces the earlier ones.
     */
    private fun applyBankStatus(status: Int) {
        when (status) {
            PermissionStatus.PROTECTION.value -> {
                binding.protectionContainer.visibility = View.VISIBLE
                binding.tvDialogHint.setOnClickListener {
                    showInstructionDialog(false)
                }
            }
            else -> {
                binding.protectionContainer.visibility = View.GONE

                binding.verifySportyBank.buttonText = getText(R.string.common_functions__verify).toString()
                // Starts disabled; updateVerifyButton enables it once there is text and the terms
                // box is checked.
                binding.verifySportyBank.isEnabled = false
                with(binding.editTextBvn) {
                    setMaxLength(11)
                    setErrorView(binding.amountWarning)

                    setTextChangedListener { _, _, _, _ ->
                        error = null
                        updateVerifyButton()
                    }
                }

                binding.verifySportyBank.setOnClickListener {
                    submitBvn()
                }

                binding.termsCheckbox.setOnCheckedChangeListener { _, _ ->
                    updateVerifyButton()
                }

                binding.termsContent.setOnClickListener {
                    val args = Bundle().apply {
                        putString("title", resources.getString(R.string.common_helps__title_t_and_c))
                    }
                    // The terms page address comes from RetrofitProvider2 for this help path and
                    // opens through the navigation service with the title argument.
                    val url: String = RetrofitProvider2.getWebUrl("/m" + "/help#/about/terms-and-conditions")
                    ServiceLocator.getPiService().navigate(url, args)
                }

                binding.infoIcon.setOnClickListener {
                    showInstructionDialog(false)
                }
            }
        }
    }

    /**
     * Checks only for non-empty text plus the checkbox; the 11-digit length is checked later by
     * validateBvn at submit time.
     */
    private fun updateVerifyButton() {
        val ret = binding.editTextBvn.text.toString()
        binding.verifySportyBank.isEnabled = !TextUtils.isEmpty(ret) && binding.termsCheckbox.isChecked
    }

    /**
     * Without arguments no status is applied, so the form stays unwired until observeBankAccounts
     * calls applyBankStatus.
     */
    private fun readArguments() {
        arguments?.let {
            val status = it.getInt("sporty_bank_status", PermissionStatus.INACTIVE.value)
            applyBankStatus(status)
        }
    }

    /**
     * Registered with the view lifecycle in onViewCreated, which runs before onResume starts the
     * request chain.
     */
    private fun setupObservers() {
        observeBvnVerification()
        observeVerificationResult()
        observeBankAccounts()
        observeSportyBankInfo()
        observePaymentChannels()
    }

    override fun onAccountInfoUpdate(info: AssetsInfo?) {

    }

    /**
     * Runs the full check again on every resume, showing loading until an observer on the chain
     * hides it; it also writes 310 to the activity-scoped payment status.
     */
    override fun onResume() {
        super.onResume()
        binding.loading.showLoading()
        sportyBankViewModel.fetchAccountJson(AccountHelper.getInstance().userId ?: "")
        paymentViewModel.status.value = 310
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        setupObservers()
    }

    companion object

}
