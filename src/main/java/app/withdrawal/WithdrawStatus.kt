/*
 * Maps the raw result of a withdrawal request to one WithdrawStatus value: a status code, a
 * business code, a message and optional side fields such as tradeId, bankAccName, name and
 * displayMsg. Results fall into two groups. Final outcomes end the flow. ActionRequired variants
 * ask for a further step, and all but one of them carry a tradeId. The companion's create switches
 * on cydaNexStatus first, then on bizCode. Any unmatched or incomplete case goes to mapUnknown, so
 * every input combination gets a variant.
 */
package app.withdrawal

import app.albevik.AlbeVikReason
import submit.status.SubmissionStatus
import app.util3.nonBlankOrNull

/**
 * Sealed, so a when over WithdrawStatus can be exhaustive. message is the only member all variants
 * share, and create passes it through nonBlankOrNull, so it may be null.
 */
sealed interface WithdrawStatus {
    val message: String?

    sealed interface Final : WithdrawStatus {
        // 成功
        data class Success(
            override val message: String?,
            val txSuccessType: SubmissionStatus,
            val tradeId: String?,
        ) : Final

        // 失败
        data class WithdrawFail(override val message: String?) : Final

        // 处理中
        data class Processing(override val message: String?) : Final

        // 金额不足
        data class BalanceNotEnough(override val message: String?) : Final

        data class SportyBankWithdrawFail(override val message: String?) : Final

        data class WithdrawFailDiffBank(override val message: String?) : Final
        // Comes only from bizCode 66557, and name is taken from create's name parameter, not from
        // bankAccName. Unlike NeedNameConfirm, it carries no tradeId and allows a null name.
        data class WithdrawFailNotConfirmName(override val message: String?, val name: String?) : Final

        data class AccountFrozen2(override val message: String?) : Final

        data class OverBankDailyLimit(override val message: String?) : Final

        data class NeedRiskAudit(override val message: String?) : Final

        // Comes only from status 79. message and displayMsg are each blank-normalised on their
        // own, so either can be null.
        data class BvnServiceUnavailable(override val message: String?, val displayMsg: String?) : Final

        data class BvnOverVerificationLimit(override val message: String?) : Final

        // cydaNexStatus is always non-null here, but bizCode may be null when only a status code
        // was given.
        data class UnknownCydaNexStatus(
            override val message: String?,
            val bizCode: Int?,
            val cydaNexStatus: Int,
        ) : Final

        // This is produced only when cydaNexStatus is null.
        data class UnknownBizCode(override val message: String?, val bizCode: Int) : Final
        // Comes from mapUnknown only when both codes are null. Calling create() with all defaults
        // follows that path.
        data class UnknownFailure(override val message: String?) : Final
    }

    // !!! 非 Final 状态 !!!
    sealed interface ActionRequired : WithdrawStatus {
        /**
         * Built for status 73 with REMOVE_FROM_GRAY_LIST and for status 75 with OVER_AMOUNT. The
         * two cases differ only in type.
         */
        data class NeedBvnAudit(
            override val message: String?,
            val tradeId: String,
            val type: AlbeVikReason,
        ) : ActionRequired

        data class NeedNameConfirm(
            override val message: String?,
            val tradeId: String,
            val bankAccName: String,
        ) : ActionRequired

        data class NeedAfbetSMS(override val message: String?, val tradeId: String) : ActionRequired
        data class NeedAfbetUpstreamSMS(override val message: String?, val tradeId: String) : ActionRequired

        /**
         * Comes only from status 10 when isProcessing is true and tradeId is non-null.
         * Final.Processing covers the other status-10 cases.
         */
        data class Processing(override val message: String?, val tradeId: String) : ActionRequired

        /**
         * This is the only ActionRequired variant with no tradeId. It comes from bizCode 62200,
         * which create reaches only when the status code is null or unlisted.
         */
        data class ManuallyWithdrawal(override val message: String?) : ActionRequired
    }

    /**
     * create is the only entry point here. The private mapUnknown supplies its fallback.
     */
    companion object {
        // cydaNexStatus codes are checked first; bizCode codes only when no status code matched
        fun create(
            message: String? = null,
            bizCode: Int? = null,
            cydaNexStatus: Int? = null,
            tradeId: String? = null,
            bankAccName: String? = null,
            name: String? = null,
            displayMsg: String? = null,
            isProcessing: Boolean = false,
        ): WithdrawStatus {
            // A cydaNexStatus that is null or unlisted falls through to the bizCode table. A
            // known status always wins over any bizCode.
            return when (cydaNexStatus) {
                // Statuses 20 and 71 both give Success and differ only in txSuccessType. tradeId
                // may be null here, unlike in the ActionRequired variants.
                20 -> {
                    // Each result normalises a blank message to null with nonBlankOrNull().
                    Final.Success(message.nonBlankOrNull(), SubmissionStatus.COMPLETED, tradeId)
                }
                71 -> {
                    Final.Success(message.nonBlankOrNull(), SubmissionStatus.SUBMITTED, tradeId)
                }

                // Despite the word Audit, status 72 gives a Final variant, not an ActionRequired
                // one.
                72 -> {
                    Final.NeedRiskAudit(message.nonBlankOrNull())
                }

                81 -> {
                    // Every ActionRequired variant built from a status code needs a non-null
                    // tradeId. Without one, the status is reported as UnknownCydaNexStatus, not
                    // dropped.
                    if (tradeId != null) {
                        ActionRequired.NeedAfbetSMS(message.nonBlankOrNull(), tradeId)
                    } else {
                        // The bizCode table is not consulted here. So status 81 with a null
                        // tradeId and bizCode 61100 gives UnknownCydaNexStatus(bizCode = 61100,
                        // cydaNexStatus = 81), not BalanceNotEnough.
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }
                82 -> {
                    if (tradeId != null) {
                        ActionRequired.NeedAfbetUpstreamSMS(message.nonBlankOrNull(), tradeId)
                    } else {
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }

                73 -> {
                    if (tradeId != null) {
                        ActionRequired.NeedBvnAudit(message.nonBlankOrNull(), tradeId, AlbeVikReason.REMOVE_FROM_GRAY_LIST)
                    } else {
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }
                75 -> {
                    if (tradeId != null) {
                        ActionRequired.NeedBvnAudit(message.nonBlankOrNull(), tradeId, AlbeVikReason.OVER_AMOUNT)
                    } else {
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }
                // Status 79 needs no tradeId and takes its second text from displayMsg.
                79 -> {
                    Final.BvnServiceUnavailable(message.nonBlankOrNull(), displayMsg.nonBlankOrNull())
                }
                74 -> {
                    Final.BvnOverVerificationLimit(message.nonBlankOrNull())
                }
                78 -> {
                    // Both tradeId and bankAccName must be present. If either is null, the result
                    // is UnknownCydaNexStatus.
                    if (tradeId != null && bankAccName != null) {
                        ActionRequired.NeedNameConfirm(message.nonBlankOrNull(), tradeId, bankAccName)
                    } else {
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }

                // 10 提现中
                10 -> {
                    // isProcessing decides whether status 10 can become ActionRequired. With
                    // status 10, isProcessing true and tradeId "T1", the result is
                    // ActionRequired.Processing. With isProcessing false, the result is
                    // Final.Processing and the tradeId is not kept.
                    if (isProcessing) {
                        if (tradeId != null) {
                            ActionRequired.Processing(message.nonBlankOrNull(), tradeId)
                        } else {
                            Final.Processing(message.nonBlankOrNull())
                        }
                    } else {
                        Final.Processing(message.nonBlankOrNull())
                    }
                }

                // Status 30 gives a generic failure, whatever bizCode comes with it.
                30 -> {
                    Final.WithdrawFail(message.nonBlankOrNull())
                }

                else -> when (bizCode) {
                    // This table is reached only when cydaNexStatus is null or unlisted. For
                    // example, status null with bizCode 61300 gives AccountFrozen2.
                    61300 -> {
                        Final.AccountFrozen2(message.nonBlankOrNull())
                    }

                    62100 -> {
                        Final.OverBankDailyLimit(message.nonBlankOrNull())
                    }

                    61100 -> {
                        Final.BalanceNotEnough(message.nonBlankOrNull())
                    }
                    62200 -> {
                        ActionRequired.ManuallyWithdrawal(message.nonBlankOrNull())
                    }

                    66557 ->{
                        Final.WithdrawFailNotConfirmName(message.nonBlankOrNull(), name.nonBlankOrNull())
                    }

                    66559 ->{
                        Final.WithdrawFailDiffBank(message.nonBlankOrNull())
                    }
                    76101 ->{
                        Final.SportyBankWithdrawFail(message.nonBlankOrNull())
                    }
                    else -> {
                        // This branch is reached for an unlisted or null bizCode. If cydaNexStatus
                        // held an unlisted value, mapUnknown still reports UnknownCydaNexStatus:
                        // status 99 with bizCode null gives UnknownCydaNexStatus(bizCode = null,
                        // cydaNexStatus = 99).
                        mapUnknown(message.nonBlankOrNull(), bizCode, cydaNexStatus)
                    }
                }
            }
        }

        /**
         * This is reached only when neither code matched a known value. A non-null cydaNexStatus
         * takes precedence, so status 99 with bizCode 61100 maps to BalanceNotEnough, but status
         * 99 with bizCode 12345 maps to UnknownCydaNexStatus and keeps the bizCode.
         */
        private fun mapUnknown(message: String?, bizCode: Int?, cydaNexStatus: Int?): Final {
            // The return type is Final, so a status whose ActionRequired fields were missing is
            // reported as a Final result here.
            return if (cydaNexStatus != null) {
                Final.UnknownCydaNexStatus(message.nonBlankOrNull(), bizCode, cydaNexStatus)
            } else if (bizCode != null) {
                Final.UnknownBizCode(message.nonBlankOrNull(), bizCode)
            } else {
                Final.UnknownFailure(message.nonBlankOrNull())
            }
        }
    }
}
