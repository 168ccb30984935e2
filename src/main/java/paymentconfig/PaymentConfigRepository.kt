/*
 * Reads payment settings out of one shared config bundle that sits in a state flow, which starts
 * as Loading. getConfigBundle fetches every parameter declared here in one call and passes the
 * state flow to appendState, the only place shown that hands the cache to other code. Every other
 * method reads that cache, so none of them gives a bundle-based value before a successful bundle
 * is there. The channel-order and rollout methods fall back to values from OtpRepository when a
 * key is missing from the bundle. The limit and fee methods scale raw long values with
 * divideByTenThousand.
 */
package paymentconfig

import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.filterResultNotNull
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common.util.mapResults
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.Range
import com.elnetia.android.paystack.DeviceIdBucket
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import commonconfigs.CommonConfigsApi
import app.config.repository.PaymentConfigRepository as PaymentConfigSource
import app.country.CountryInfo
import payment.datastore.OtpRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.deposit3.TransactionType
import app.util3.MarkerType
import app.util3.appendState
import app.util3.divideByTenThousand
import app.withdrawal.AmountLimit
import app.withdrawal.WithdrawalFeeConfig
import java.math.BigDecimal

/**
 * Serves payment settings from one cached config bundle. Every parameter is keyed by the operator
 * id that CommonConfigsParameter takes from CountryManager.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PaymentConfigRepository(
    private val commonConfigsUseCase: CommonConfigsApi,
    private val paymentDataStore: OtpRepository,
    private val countryManager: CountryInfo
) : PaymentConfigSource {
    /**
     * The pay hint is deserialized straight into a PayHintEntity, so getPayHint only needs a safe
     * cast on the value it gets back.
     */
    private val paychAlertContentParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "paych.alert.content",
        deserializeOption = CommonConfigsDeserializeOption.WithKClass(
            PayHintData.PayHintEntity::class
        )
    )

    // Withdraw
    private val partialBankWithdrawParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "partial_bank_withdraw"
    )
    /**
     * The partial_* values are rollout percentages, parsed in getFeatureToggles (withdraw) and
     * getFeatureFlags (deposit).
     */
    private val partialMobileMoneyWithdrawParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "partial_mobile_money_withdraw"
    )

    private val partialMobileMoneyDepositParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "partial_mobile_money_deposit"
    )

    private val partialPaybillDepositParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "partial_paybill_deposit"
    )

    private val partialCardDepositParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "partial_card_deposit"
    )

    /**
     * Comma-separated channel lists read by getAvailableChannels, one key per trade type.
     */
    private val withdrawTabOrderParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "withdraw_tab_order"
    )

    private val depositTabOrderParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "deposit_tab_order"
    )

    /**
     * Read by isEnabled as a boolean string; any value other than a case-insensitive "true" counts
     * as false.
     */
    private val showNewWithdrawLabelParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "show_new_withdraw_label"
    )

    private val showNewDepositLabelParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = "show_new_deposit_label"
    )

    /**
     * Raw long amounts that getLimitRange scales with divideByTenThousand.
     */
    private val riskWithdrawMinParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "risk.withdraw.min"
    )

    private val riskWithdrawMaxParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "risk.withdraw.max"
    )

    private val riskDepositMinParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "risk.deposit.min"
    )

    private val riskDepositMaxParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "risk.deposit.max"
    )

    /**
     * Deserialized as an array of Range so getRegionConfig can cast it and turn it into a list.
     */
    private val withdrawFeeRangeParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "withdraw.fee.range",
        deserializeOption = CommonConfigsDeserializeOption.WithKClass(
            Array<Range>::class
        )
    )

    /**
     * The three withdrawOnce values may come back as numbers or strings, so getRegionConfig
     * accepts both.
     */
    private val feeWithdrawOnceAmountParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "fee.withdrawOnce.amount"
    )

    private val feeWithdrawOnceTypeParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "fee.withdrawOnce.type"
    )

    private val feeWithdrawOnceFreeParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "fee.withdrawOnce.free"
    )

    /**
     * Read by getBankConfig, which falls back to 1 when it is missing or not a number.
     */
    private val gtServAllowedAssetsParameter = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = "gt-with-serv.allowed-no-of-assets"
    )

    /**
     * The single cache shared by every reader below; it starts as Loading until a bundle result is
     * written into it.
     */
    private val cachedBundleState = MutableStateFlow<Result<CommonConfigsResponseBundle>>(
        Result.Loading
    )

    override fun getAvailableChannels(tradeType: TransactionType): Flow<List<String>> {
        val storedOrder = paymentDataStore.observeOtpStatus(tradeType)
        val bundleFlow = cachedBundleState.filterSuccess()
        // flatMapLatest cancels the bundle collection whenever the stored order changes and starts
        // it again, so the stored fallback in use is always the latest one.
        return storedOrder.flatMapLatest { stored ->
            bundleFlow.map { bundle ->
                val orderParameter = if (tradeType == TransactionType.WITHDRAW) {
                    withdrawTabOrderParameter
                } else {
                    depositTabOrderParameter
                }
                // A remote order wins over the stored one. Only a missing key or a null value
                // falls back to the stored order, while an empty remote string is kept as it is.
                bundle.getResponse(orderParameter)?.configValue?.toString() ?: stored
            }
        }.map { order ->
            order.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
    }

    override fun getRegionConfig(): Flow<Result<WithdrawalFeeConfig>> {
        // mapResults leaves Loading and error states as they are and builds the fee config only
        // from a successful bundle.
        return cachedBundleState.mapResults {

            val withdrawFeeRanges =
                (it.getResponse(withdrawFeeRangeParameter)?.configValue as? Array<Range>)?.toList()

            // A null value matches the first branch (is Long?) and yields null. A string that does
            // not parse also yields null, so the amount is left out rather than set to zero.
            val withdrawFeeAmount =
                when (val amount = it.getResponse(feeWithdrawOnceAmountParameter)?.configValue) {
                    is Long? -> amount
                    is String? -> amount?.toLongOrNull()
                    else -> null
                }?.let { BigDecimal.valueOf(it).divideByTenThousand() }

            // The fee type is kept as a raw Int with no scaling, unlike the amount and free
            // fields.
            val withdrawFeeType =
                when (val feeType = it.getResponse(feeWithdrawOnceTypeParameter)?.configValue) {
                    is Int? -> feeType
                    is String? -> feeType?.toIntOrNull()
                    else -> null
                }

            val withdrawFree =
                when (val freeAmount = it.getResponse(feeWithdrawOnceFreeParameter)?.configValue) {
                    is Long? -> freeAmount
                    is String? -> freeAmount?.toLongOrNull()
                    else -> null
                }?.let { BigDecimal.valueOf(it).divideByTenThousand() }

            // Any field can be null here; callers of WithdrawalFeeConfig have to cope with partly
            // filled configs.
            WithdrawalFeeConfig(
                ranges = withdrawFeeRanges,
                amount = withdrawFeeAmount,
                type = withdrawFeeType,
                free = withdrawFree
            )
        }
    }

    override fun getPayHint(): Flow<Result<PayHintData.PayHintEntity>> {
        return cachedBundleState.mapResults {
            // A missing value, or a value of another type, becomes null here, and
            // filterResultNotNull gets that null.
            it.getResponse(paychAlertContentParameter)?.configValue as? PayHintData.PayHintEntity
        }.filterResultNotNull()
    }

    /**
     * appendStateStrategy decides how appendState writes the fetched result into
     * cachedBundleState, which is how every reader in this class gets new data.
     */
    override fun getConfigBundle(appendStateStrategy: MarkerType): Flow<Result<CommonConfigsResponseBundle>> {
        // A parameter left out of this list is never fetched, and its getResponse returns null, so
        // its reader falls back to stored values or defaults.
        return commonConfigsUseCase.fetchCommonConfigsResult(
            listOf(
                paychAlertContentParameter,
                partialBankWithdrawParameter,
                partialMobileMoneyWithdrawParameter,
                withdrawTabOrderParameter,
                showNewWithdrawLabelParameter,
                riskWithdrawMinParameter,
                riskWithdrawMaxParameter,
                partialMobileMoneyDepositParameter,
                partialPaybillDepositParameter,
                partialCardDepositParameter,
                depositTabOrderParameter,
                showNewDepositLabelParameter,
                riskDepositMinParameter,
                riskDepositMaxParameter,
                withdrawFeeRangeParameter,
                feeWithdrawOnceAmountParameter,
                feeWithdrawOnceTypeParameter,
                feeWithdrawOnceFreeParameter,
                gtServAllowedAssetsParameter
            )
        ).appendState(cachedBundleState, appendStateStrategy)
    }

    override fun getFeatureFlags(): Flow<Map<String, Boolean>> {
        // Values stored per deposit method act as fallbacks when the bundle has no percentage for
        // that method.
        val storedValues = combine(
            paymentDataStore.getRemainingSeconds(TransactionType.DEPOSIT, "onlinedeposit"),
            paymentDataStore.getRemainingSeconds(TransactionType.DEPOSIT, "paybill"),
            paymentDataStore.getRemainingSeconds(TransactionType.DEPOSIT, "card")
        ) { onlineDeposit, paybill, card ->
            mapOf("onlinedeposit" to onlineDeposit, "paybill" to paybill, "card" to card)
        }
        val bundleFlow = cachedBundleState.filterSuccess()
        // The bucket is read once per call to this method, so it stays the same for every emission
        // of the returned flow.
        val bucket = DeviceIdBucket.getBucket()
        return storedValues.flatMapLatest { stored ->
            bundleFlow.map { bundle ->
                mapOf(
                    "onlinedeposit" to bundle.getResponse(partialMobileMoneyDepositParameter)?.configValue,
                    "paybill" to bundle.getResponse(partialPaybillDepositParameter)?.configValue,
                    "card" to bundle.getResponse(partialCardDepositParameter)?.configValue
                ).mapValues { (pmId, remote) ->
                    (remote ?: stored[pmId])?.toString()?.toIntOrNull() ?: 0
                }
            }
        }.map { percentages ->
            // A method is enabled when the device bucket falls inside its rollout percentage
            percentages.mapValues { (_, percentage) -> bucket < percentage }
        }
    }

    override fun isEnabled(tradeType: TransactionType): Flow<Boolean> {
        // The trigger emits once, so the result follows only the bundle flow. A new value comes
        // out each time a successful bundle arrives.
        val trigger = flow { emit(Unit) }
        val bundleFlow = cachedBundleState.filterSuccess()
        return trigger.flatMapLatest {
            bundleFlow.map { bundle ->
                val labelParameter = if (tradeType == TransactionType.WITHDRAW) {
                    showNewWithdrawLabelParameter
                } else {
                    showNewDepositLabelParameter
                }
                bundle.getResponse(labelParameter)?.configValue?.toString()?.toBoolean() == true
            }
        }
    }

    override fun getBankConfig(): Flow<Result<AmountLimit>> {
        return cachedBundleState.mapResults {
            // Accepts an Int or a numeric string. Null matches the first branch and stays null, so
            // a missing key or a bad value falls back to 1.
            val allowedAssets =
                when (val assets = it.getResponse(gtServAllowedAssetsParameter)?.configValue) {
                    is Int? -> assets
                    is String? -> assets?.toIntOrNull()
                    else -> null
                }
            AmountLimit.Limited(
                amount = allowedAssets ?: 1
            )
        }
    }

    override fun getLimitRange(tradeType: TransactionType): Flow<Result<android.util.Range<BigDecimal>>> {
        // Loading and error states pass through mapResults unchanged. Only a successful bundle
        // produces a range.
        return cachedBundleState.mapResults { bundle ->
            val isWithdraw = tradeType == TransactionType.WITHDRAW
            val minParameter = if (isWithdraw) riskWithdrawMinParameter else riskDepositMinParameter
            val maxParameter = if (isWithdraw) riskWithdrawMaxParameter else riskDepositMaxParameter
            // Any value is turned into a string and parsed as a long. A missing or non-numeric
            // minimum becomes zero.
            val min = bundle.getResponse(minParameter)?.configValue?.toString()?.toLongOrNull()
                ?.let { BigDecimal.valueOf(it).divideByTenThousand() } ?: BigDecimal.ZERO
            // A missing maximum takes the minimum, so a config with only a minimum gives a range
            // with a single value.
            val max = bundle.getResponse(maxParameter)?.configValue?.toString()?.toLongOrNull()
                ?.let { BigDecimal.valueOf(it).divideByTenThousand() } ?: min
            // android.util.Range throws IllegalArgumentException when the upper bound is below the
            // lower bound, so a configured max smaller than min fails here.
            android.util.Range(min, max)
        }
    }

    override fun getFeatureToggles(): Flow<Map<String, Boolean>> {
        // Withdraw counterpart of getFeatureFlags: the stored mobilemoney and bank percentages
        // fill in when the bundle lacks a value.
        val storedValues = combine(
            paymentDataStore.getRemainingSeconds(TransactionType.WITHDRAW, "mobilemoney"),
            paymentDataStore.getRemainingSeconds(TransactionType.WITHDRAW, "bank")
        ) { mobileMoney, bank ->
            mapOf("mobilemoney" to mobileMoney, "bank" to bank)
        }
        val bundleFlow = cachedBundleState.filterSuccess()
        // Taken once per call, like in getFeatureFlags, so both methods compare against a bucket
        // fixed when they are called.
        val bucket = DeviceIdBucket.getBucket()
        // The remote value overrides the stored one in the same way, and a non-numeric remote
        // value gives 0 instead of the stored percentage.
        return storedValues.flatMapLatest { stored ->
            bundleFlow.map { bundle ->
                mapOf(
                    "mobilemoney" to bundle.getResponse(partialMobileMoneyWithdrawParameter)?.configValue,
                    "bank" to bundle.getResponse(partialBankWithdrawParameter)?.configValue
                ).mapValues { (pmId, remote) ->
                    (remote ?: stored[pmId])?.toString()?.toIntOrNull() ?: 0
                }
            }
        }.map { percentages ->
            // A method is enabled when the device bucket falls inside its rollout percentage
            percentages.mapValues { (_, percentage) -> bucket < percentage }
        }
    }
}
