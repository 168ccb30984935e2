/*
 * Runs one withdrawal submission and the follow-up steps the server asks for, driving the confirm
 * screen through shared flows and callbacks handed in by the caller. start stores those
 * collaborators and calls processWithdraw, which runs the optional MelvaRio and bank OTP checks,
 * merges their codes into the request and submits it. Every outcome goes to
 * processWithdrawTradeResult. An ActionRequired status opens a BVN, name-confirm, manual or SMS
 * step, and each of these feeds its own status back into processWithdrawTradeResult. A Final
 * status dismisses the confirm view and shows a success page, a pending dialog or an alert.
 */
package app.withdraw

import account.AccountHelper
import cydanex.toCydaNexResponseResult
import timber.log.Timber
import app.choice.marker.Choice
import app.choice.marker.SwitchChannelEvent
import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest
import com.elnetia.android.transaction.domain.model.TxCategory
import app.state2.StateMarker
import app.country.CountryInfo
import extension.emitSecondaryEvent
import extension.emitShowAlertDialog
import extension.emitSportyDeskEvent
import extension.showMessageDialog
import extension.showPendingRequestDialog
import extension.showSomethingWrongDialog
import flow.emitWithPayload
import app.albevik.BvnParam
import app.albevik.AlbeVikReason
import app.albevik.TradeResult
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livechat.ActionSource
import method.PaymentMethod
import app.otp.OtpOutcome
import app.holder2.VerifyResult
import payment.PaymentApi
import app.payment.verify.PostCydaNexAction
import melvario.usecase.VerifyMelvaRioUseCase
import submit.status.SubmissionStatus
import app.util3.CompositeText
import app.util3.ConditionalText
import app.util3.StringResourceText
import text.defaultText
import text.toDynamicText
import text.toDynamicTextOrNull
import text.toResourceText
import uievent.emitDismissConfirm
import payment.withdraw.usecase.WithdrawUseCase
import app.payment.otp.InitSmsVerificationUseCase
import app.payment.otp.VerifyCydaNexOtpUseCase
import app.payment.otp.VerifyZenbeTorUseCase
import app.withdrawal.WithdrawStatus
import withdrawevent.WithdrawUiEvent

/**
 * Holds per-run state in lateinit fields, so one instance serves one withdrawal at a time; a
 * second start overwrites the first run's flows and callbacks.
 */
class WithdrawUiProcess(
    private val withdrawUseCase: WithdrawUseCase,
    private val initSmsVerificationUseCase: InitSmsVerificationUseCase,
    private val verifyZenbeTorUseCase: VerifyZenbeTorUseCase,
    private val verifyMelvaRioUseCase: VerifyMelvaRioUseCase,
    private val verifyCydaNexOtpUseCase: VerifyCydaNexOtpUseCase,
    private val pocketRepo: PaymentApi,
    private val countryManager: CountryInfo,
    private val accountHelper: AccountHelper,
) {
    /**
     * All lateinit fields are set only by start; any process method reached before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var method: PaymentMethod.Withdraw
    /**
     * The unverified request from start; the manual-withdrawal retry resubmits this one, so
     * verification runs again rather than reusing earlier codes.
     */
    private lateinit var withdrawRequest: WithdrawRequest
    /**
     * Set to SecondMarker while a request or verification is in flight and back to FirstMarker
     * whenever control returns to the user.
     */
    private lateinit var withdrawConfirmUiStateFlow: MutableStateFlow<StateMarker>
    private lateinit var commonUiEventFlow: MutableSharedFlow<SwitchChannelEvent>
    private lateinit var securityUiEventFlow: MutableSharedFlow<PostCydaNexAction>
    private lateinit var withdrawUiEventFlow: MutableSharedFlow<WithdrawUiEvent>
    /**
     * Caller-supplied exit from the withdraw flow, called on cancel choices, after BVN
     * verification and after failure alerts.
     */
    private lateinit var terminateWithdraw: suspend () -> Unit
    /**
     * Receives the trade id, an optional submission status and a flag that is true only on the BVN
     * success path.
     */
    private lateinit var goSuccessPage: suspend (String, SubmissionStatus?, Boolean) -> Unit
    private lateinit var viewModelScope: CoroutineScope

    /**
     * Asks the user whether to continue with a manual withdrawal; the message falls back to
     * defaultText when it has no usable text, and a fixed code suffix is always appended.
     */
    private suspend fun processManuallyWithdrawal(message: String) {
        commonUiEventFlow.emitShowAlertDialog(
            message = CompositeText(
                message.toDynamicTextOrNull() ?: defaultText,
                " (62200)".toDynamicText(),
            ),
            positiveBtn = com.elnetia.android.gp.R.string.common_functions__continue.toResourceText(),
            negativeBtn = com.elnetia.android.gp.R.string.common_functions__cancel.toResourceText(),
            cancelable = false,
        ) { alertChoice ->
            viewModelScope.launch {
                // SecondChoice resubmits the stored original request through the full verification
                // path; FirstChoice ends the flow.
                when (alertChoice) {
                    Choice.SecondChoice -> {
                        processWithdraw(withdrawRequest)
                    }

                    Choice.FirstChoice -> {
                        terminateWithdraw()
                    }
                }
            }
        }
    }

    /**
     * Shows the bank account name for confirmation; only SecondChoice continues, and any other
     * choice ends the withdrawal.
     */
    private suspend fun processNameConfirm(tradeId: String, bankAccName: String) {
        commonUiEventFlow.emitShowAlertDialog(
            title = com.elnetia.android.gp.R.string.page_withdraw__confirm_account_name.toResourceText(),
            content = StringResourceText(
                com.elnetia.android.gp.R.string.component_bvn__withdraw_confirm_account_msg,
                bankAccName,
            ),
            positiveBtn = com.elnetia.android.gp.R.string.common_functions__confirm.toResourceText(),
            negativeBtn = com.elnetia.android.gp.R.string.common_functions__cancel.toResourceText(),
            cancelable = false,
        ) { alertChoice ->
            viewModelScope.launch {
                if (alertChoice !is Choice.SecondChoice) {
                    terminateWithdraw()
                    return@launch
                }

                // Marks work in flight before the network call; processWithdrawTradeResult resets
                // it to FirstMarker.
                withdrawConfirmUiStateFlow.value = StateMarker.SecondMarker

                // Any exception from the call or the conversion is logged and becomes
                // UnknownFailure(null), which lands in the generic failure alert.
                val cydaNexStatus = try {
                    val r = pocketRepo.postCydaNexAdditional(
                        PostCydaNexAdditionalRequest(
                            value = 14,
                            tradeId = tradeId,
                        )
                    ).toCydaNexResponseResult()

                    r
                } catch (e: Throwable) {
                    Timber.e(e)
                    WithdrawStatus.Final.UnknownFailure(null)
                }

                // The converted server answer may itself be ActionRequired, so the follow-up chain
                // can continue from here.
                processWithdrawTradeResult(cydaNexStatus)
            }
        }
    }

    /**
     * Starts SMS verification in a new coroutine in viewModelScope, so this function returns at
     * once and the caller's processWithdrawTradeResult finishes before the SMS result exists.
     */
    private suspend fun processVerifyAfbetSms(tradeId: String) {
        viewModelScope.launch {
            withdrawConfirmUiStateFlow.value = StateMarker.SecondMarker

            // Passes the account's name as the phone and may pass null when no account is signed
            // in.
            val initSms = initSmsVerificationUseCase.invoke(
                phone = accountHelper.account?.name,
                useCase = "WITHDRAW_CONFIRM",
                null,
            )

            // Cleared before verify so the marker is FirstMarker while the verification dialogs
            // run; processWithdrawTradeResult resets it again afterwards.
            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            // Both dialog callbacks forward their events to securityUiEventFlow, each from a new
            // coroutine, so the callback returns without waiting for a collector.
            val cydaNexStatus = verifyZenbeTorUseCase.verify(
                tradeId = tradeId,
                initSms = initSms,
                onNeedsLegacyDialog0 = { event ->
                    viewModelScope.launch {
                        securityUiEventFlow.emit(event)
                    }
                },
                onNeedsLegacyDialog1 = { event ->
                    viewModelScope.launch {
                        securityUiEventFlow.emit(event)
                    }
                },
            )

            processWithdrawTradeResult(cydaNexStatus)
        }
    }

    /**
     * Delegates BVN verification to whoever collects securityUiEventFlow and then routes the
     * outcome.
     */
    private suspend fun processVerifyBvn(tradeId: String, grayReason: AlbeVikReason) {
        val bvnParam = BvnParam(
            tradeId = tradeId,
            listType = grayReason,
        )

        // Suspends until the BVN verification flow reports its result through the continuation.
        val bvnResult = suspendCoroutine { c ->
            viewModelScope.launch {
                // The collector must resume the continuation exactly once; until then this
                // function stays suspended, and resuming twice throws IllegalStateException.
                securityUiEventFlow.emitWithPayload(bvnParam, c)
            }
        }

        // Ends the withdraw flow before either result branch runs, so both the success page and
        // the pending dialog follow termination.
        terminateWithdraw()

        when (bvnResult) {
            is TradeResult.Success -> {
                goSuccessPage(tradeId, SubmissionStatus.COMPLETED, true)
            }

            // An Empty result is turned into a NeedRiskAudit final status, which shows the
            // risk-audit pending dialog.
            TradeResult.Empty -> {
                processWithdrawTradeResult(
                    WithdrawStatus.Final.NeedRiskAudit(
                        message = "Cause canceled BVN verification.",
                    )
                )
            }
        }
    }

    /**
     * Verification order is MelvaRio first, then bank OTP; any stop in either step resets the
     * marker to FirstMarker and returns without submitting.
     */
    private suspend fun processWithdraw(withdrawRequest: WithdrawRequest) {
        withdrawConfirmUiStateFlow.value = StateMarker.SecondMarker

        // Methods that do not require MelvaRio get Unavailable, which passes both checks below and
        // contributes no codes.
        val melvaRioResult = if (!method.requiresMelvaRio()) {
            VerifyResult.Unavailable
        } else {
            // Passes whether bankAssetId is null and forwards security dialog events
            // asynchronously through securityUiEventFlow.
            verifyMelvaRioUseCase.invoke(withdrawRequest.bankAssetId == null) { event ->
                viewModelScope.launch {
                    securityUiEventFlow.emit(event)
                }
            }
        }

        // Cancelled only resets the marker and dismisses the confirm view; Blocked shows the
        // generic error dialog instead and leaves the confirm view open.
        if (melvaRioResult == VerifyResult.Cancelled) {
            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            withdrawUiEventFlow.emitDismissConfirm()

            return
        } else if (melvaRioResult == VerifyResult.Blocked) {
            commonUiEventFlow.showSomethingWrongDialog()

            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            return
        }

        // Bank OTP runs only when the method requires it and the request has an account number;
        // otherwise Idle passes all the checks below.
        val otpResult = if (method.requiresBankOtp() && withdrawRequest.bankAccNum != null) {
            // Requires bankCode to be set whenever bankAccNum is present and OTP applies; a null
            // bankCode throws NullPointerException here.
            verifyCydaNexOtpUseCase.verifyCydaNexOtp(
                bankCode = withdrawRequest.bankCode!!,
                bankAccNum = withdrawRequest.bankAccNum,
                onDialogAction = { dialogAction ->
                    viewModelScope.launch {
                        securityUiEventFlow.emit(dialogAction)
                    }
                }
            )
        } else {
            OtpOutcome.Idle
        }

        // An upgrade request shows the server's message and stops; Dismissed shows the generic
        // error; Cancelled stops silently.
        if (otpResult is OtpOutcome.ShouldUpgradeAppVersion) {
            commonUiEventFlow.showMessageDialog(otpResult.message)

            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            return
        }

        if (otpResult == OtpOutcome.Dismissed) {
            commonUiEventFlow.showSomethingWrongDialog()

            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            return
        }

        if (otpResult is OtpOutcome.Cancelled) {
            withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

            return
        }

        // Safe casts yield null for Idle, Unavailable or any other non-success outcome.
        val melvaRioResultSuccess = melvaRioResult as? VerifyResult.Success
        val otpResultSuccess = otpResult as? OtpOutcome.Success

        // OTP values win over MelvaRio values. For example, OTP Success with otpCode A and
        // MelvaRio Success with otpCode B submits A. With OTP Idle, B is used, along with
        // MelvaRio's pin, fingerprint and reset token. When neither succeeded, copy sets all four
        // fields to null.
        val finalReq = withdrawRequest.copy(
            otpCode = otpResultSuccess?.otpCode ?: melvaRioResultSuccess?.otpCode,
            pinCode = melvaRioResultSuccess?.pinCode,
            fingerprintToken = melvaRioResultSuccess?.fingerprintToken,
            otpToken = otpResultSuccess?.otpToken ?: melvaRioResultSuccess?.pinTokenForReset,
        )

        // Whatever status the use case returns, success or failure, is routed below.
        val withdrawResult = withdrawUseCase.invoke(finalReq)

        processWithdrawTradeResult(withdrawResult)
    }

    /**
     * Maps one server status to the next UI step.
     */
    private suspend fun processWithdrawTradeResult(status: WithdrawStatus) {
        // Always reset first, so each branch starts with the confirm screen out of its in-flight
        // state.
        withdrawConfirmUiStateFlow.value = StateMarker.FirstMarker

        when (status) {
            is WithdrawStatus.ActionRequired -> {
                // Both SMS variants share one handler; ActionRequired subtypes not listed here get
                // no further action beyond the marker reset.
                when (status) {
                    is WithdrawStatus.ActionRequired.NeedBvnAudit -> {
                        processVerifyBvn(status.tradeId, status.type)
                    }

                    is WithdrawStatus.ActionRequired.NeedNameConfirm -> {
                        processNameConfirm(status.tradeId, status.bankAccName)
                    }

                    is WithdrawStatus.ActionRequired.ManuallyWithdrawal -> {
                        processManuallyWithdrawal(status.message)
                    }

                    is WithdrawStatus.ActionRequired.NeedAfbetSms -> {
                        processVerifyAfbetSms(status.tradeId)
                    }

                    is WithdrawStatus.ActionRequired.NeedAfbetUpstreamSms -> {
                        processVerifyAfbetSms(status.tradeId)
                    }

                    else -> {}
                }
            }

            is WithdrawStatus.Final -> {
                // Only Final statuses dismiss the confirm view; ActionRequired keeps it open for
                // the follow-up step.
                withdrawUiEventFlow.emitDismissConfirm()

                when (status) {
                    is WithdrawStatus.Final.Success -> {
                        // The flag is false here; only the BVN success path passes true.
                        goSuccessPage(status.tradeId, status.txSuccessType, false)
                    }

                    is WithdrawStatus.Final.Processing -> {
                        // Pending results show a dialog scoped to viewModelScope and tagged with
                        // the withdrawals category.
                        commonUiEventFlow.showPendingRequestDialog(
                            message = com.elnetia.android.gp.R.string.common_payment_providers__pending_request_content.toResourceText(),
                            category = TxCategory.Withdrawals,
                            scope = viewModelScope,
                        )
                    }

                    is WithdrawStatus.Final.BvnOverVerificationLimit -> {
                        // Uses the server message when present, otherwise a fixed
                        // too-many-attempts text.
                        commonUiEventFlow.emitShowAlertDialog(
                            title = com.elnetia.android.gp.R.string.page_withdraw__bvn_verification_failed.toResourceText(),
                            message = status.message.toDynamicTextOrNull() ?: com.elnetia.android.gp.R.string.page_withdraw__too_many_failed_verification_attempts_to_ensure_tip.toResourceText(),
                            positiveBtn = StringResourceText(com.elnetia.android.gp.R.string.common_functions__ok),
                            negativeBtn = StringResourceText(com.elnetia.android.gp.R.string.common_functions__live_chat),
                        ) { alertChoice ->
                            viewModelScope.launch {
                                // FirstChoice emits a live-chat event tagged WITHDRAW; any other
                                // choice ends the withdrawal.
                                if (alertChoice is Choice.FirstChoice) {
                                    commonUiEventFlow.emitSportyDeskEvent(ActionSource.WITHDRAW)
                                } else {
                                    terminateWithdraw()
                                }
                            }
                        }
                    }

                    is WithdrawStatus.Final.NeedRiskAudit -> {
                        // The status's own message is not shown; the dialog text depends only on
                        // whether the country id text resolves to something non-blank.
                        val countryIdText = countryManager.countryId.toResourceText()

                        // ConditionalText checks at resolve time: a non-blank country id selects
                        // the tip that embeds it, otherwise the variant without a contact phone is
                        // used.
                        commonUiEventFlow.showPendingRequestDialog(
                            message = ConditionalText(
                                condition1 = { countryIdText.resolve(it).isNotBlank() },
                                ifTrue = StringResourceText(
                                    com.elnetia.android.gp.R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip,
                                    countryIdText,
                                ),
                                ifFalse = StringResourceText(
                                    com.elnetia.android.gp.R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip_without_contact_phone
                                ),
                            ),
                            category = TxCategory.Withdrawals,
                            scope = viewModelScope,
                        )
                    }

                    is WithdrawStatus.Final.BvnServiceUnavailable -> {
                        // A non-cancelable alert whose handler emits the secondary event for any
                        // choice instead of terminating.
                        commonUiEventFlow.emitShowAlertDialog(
                            title = com.elnetia.android.gp.R.string.page_withdraw__amount_limit.toResourceText(),
                            message = status.displayMsg.toDynamicTextOrNull() ?: defaultText,
                            cancelable = false,
                        ) {
                            viewModelScope.launch {
                                commonUiEventFlow.emitSecondaryEvent()
                            }
                        }
                    }

                    else -> {
                        // All remaining Final statuses share one non-cancelable alert. The title
                        // is chosen per type, with a generic withdrawal-failed title for the rest,
                        // and the message likewise, with the server message or defaultText as the
                        // fallback.
                        commonUiEventFlow.emitShowAlertDialog(
                            title = when (status) {
                                is WithdrawStatus.Final.WithdrawFail -> {
                                    com.elnetia.android.gp.R.string.page_payment__error_during_transaction.toResourceText()
                                }

                                is WithdrawStatus.Final.SportyBankWithdrawFail -> {
                                    com.elnetia.android.gp.R.string.page_withdraw__account_limit.toResourceText()
                                }

                                else -> {
                                    com.elnetia.android.gp.R.string.page_withdraw__withdrawal_failed.toResourceText()
                                }
                            },
                            message = when (status) {
                                is WithdrawStatus.Final.WithdrawFail -> {
                                    status.message.toDynamicTextOrNull() ?: com.elnetia.android.gp.R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip.toResourceText()
                                }

                                is WithdrawStatus.Final.AccountFrozen2 -> {
                                    status.message.toDynamicTextOrNull() ?: com.elnetia.android.gp.R.string.page_withdraw__account_already_frozen.toResourceText()
                                }

                                is WithdrawStatus.Final.WithdrawFailNotConfirmName -> {
                                    // The name fills the first format argument and a null name
                                    // becomes empty text; the second argument is always empty.
                                    StringResourceText(
                                        com.elnetia.android.gp.R.string.page_withdraw__for_the_security_of_your_funds_you_have_confirm_vfirstname_vlastname_tip__GH,
                                        status.name ?: "",
                                        "",
                                    )
                                }

                                is WithdrawStatus.Final.WithdrawFailDiffBank -> {
                                    com.elnetia.android.gp.R.string.page_withdraw__withdrawals_to_this_bank_account_are_temporarily_restricted_pending_kyc_tip__GH.toResourceText()
                                }

                                else -> {
                                    // Covers every other Final type, including
                                    // UnknownFailure(null) from the name-confirm path.
                                    status.message.toDynamicTextOrNull() ?: defaultText
                                }
                            },
                            cancelable = false,
                        ) {
                            // Any choice on the failure alert ends the withdrawal.
                            viewModelScope.launch {
                                terminateWithdraw()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point: stores every collaborator before the first use, because all process methods
     * read these fields.
     */
    suspend fun start(
        method: PaymentMethod.Withdraw,
        withdrawRequest: WithdrawRequest,
        withdrawConfirmUiStateFlow: MutableStateFlow<StateMarker>,
        commonUiEventFlow: MutableSharedFlow<SwitchChannelEvent>,
        securityUiEventFlow: MutableSharedFlow<PostCydaNexAction>,
        withdrawUiEventFlow: MutableSharedFlow<WithdrawUiEvent>,
        terminateWithdraw: suspend () -> Unit,
        goSuccessPage: suspend (String, SubmissionStatus?, Boolean) -> Unit,
        viewModelScope: CoroutineScope,
    ) {
        this.method = method
        this.withdrawRequest = withdrawRequest
        this.withdrawConfirmUiStateFlow = withdrawConfirmUiStateFlow
        this.commonUiEventFlow = commonUiEventFlow
        this.securityUiEventFlow = securityUiEventFlow
        this.withdrawUiEventFlow = withdrawUiEventFlow
        this.terminateWithdraw = terminateWithdraw
        this.goSuccessPage = goSuccessPage
        this.viewModelScope = viewModelScope

        // Suspends through verification and submission, but steps launched in viewModelScope, such
        // as dialog handlers and SMS verification, can outlive this call.
        processWithdraw(withdrawRequest)
    }
}
