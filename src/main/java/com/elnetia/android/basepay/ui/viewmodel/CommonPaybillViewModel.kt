/*
 * Builds the paybill screen state for one payment channel. init launches a coroutine that reads
 * deposit bounty configs keyed by the channel's payChId and turns up to six quick-input amounts
 * into pairs of the amount and the amount plus its bonus. It combines these with the channel's
 * step resources into a PaybillItemUiState published through paybillContent. When the channel has
 * no step resources, it instead collects the pay hint config flow and publishes each successful
 * hint through payHint.
 */
package com.elnetia.android.basepay.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.data.PaybillStepsResources
import com.elnetia.android.basepay.data.extension.getPayHint
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.basepay.ui.ExclusiveOffersLayout
import com.elnetia.android.data.PayHintData
import app.util.AmountFormatter
import app.country.CountryManager
import app.deposit2.BonusType
import app.paybill.PaybillItemUiState
import app.util3.Outcome2 as Outcome
import commonconfigs.CommonConfigsApi
import data.source.DepositBountySource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class CommonPaybillViewModel(
    private val depositBountyConfigRepository: DepositBountySource,
    private val paybillStepsResources: PaybillStepsResources,
    private val commonConfigsUseCase: CommonConfigsApi,
) : ViewModel() {

    companion object {
        // only show max 6 quick inputs.
        private const val MAX_ITEMS = 6
    }

    /**
     * Set once and never cleared, so the pay hint flow is collected at most once for this
     * ViewModel, and the collection ends when viewModelScope is cancelled.
     */
    private var fetchJob: Job? = null

    private val mutablePaybillContent = MutableLiveData<PaybillItemUiState>()
    val paybillContent: LiveData<PaybillItemUiState> = mutablePaybillContent

    private val mutablePayHint = MutableLiveData<PayHintData.PayHintEntity>()
    val payHint: LiveData<PayHintData.PayHintEntity> = mutablePayHint

    private fun getPaybillContentConfigFromBo() {
        // Stops repeated init calls for channels without steps from starting duplicate collectors.
        if (fetchJob != null) return

        fetchJob = commonConfigsUseCase.getPayHint()
            .onEach { result ->
                if (result is Result.Success) {
                    // Failed results and null data leave the previous hint unchanged.
                    result.data?.let { mutablePayHint.value = it }
                }
            }.launchIn(viewModelScope)
    }

    fun init(channel: PaymentChannel) {
        viewModelScope.launch {
            // A non-success outcome, a null map or an unknown channel id all give null, so
            // exclusiveOffersInfo is null and no offers are shown.
            val channelBounty = when (val res = depositBountyConfigRepository.getDepositBountyConfigs()) {
                is Outcome.SuccessOutcome -> res.value?.get(channel.payChId)
                else -> null
            }

            val exclusiveOffersInfo = channelBounty?.let { config ->
                val RATIO_SCALE = BigDecimal(10000);
                // Each bounty comes from the first range whose inclusive lower..upper holds the
                // amount; with no matching range the item's own bounty is used.
                val items = config.quickInputItems.take(MAX_ITEMS).map { item ->
                    val bounty = config.ranges.find { item.amount in it.lower..it.upper }?.let {
                        // feeType is compared with enum ordinals, so reordering BonusType changes
                        // which branch matches; unknown types fall back to item.bounty.
                        when(it.feeType) {
                            BonusType.FIXED_AMOUNT.ordinal -> it.amount
                            // The fee is amount * ratio / RATIO_SCALE (ratio in 1/10000), floored
                            // to one decimal of the currency. For example, amount 12340000 and
                            // ratio 333 give 410922, then 41.0922, floored to 41.0, then 410000.
                            BonusType.RATIO.ordinal -> BigDecimal(item.amount * it.ratio)
                            .divide(RATIO_SCALE)
                            .divide(RATIO_SCALE)
                            .setScale(1, RoundingMode.FLOOR)
                            .multiply(RATIO_SCALE)
                            .toLong()
                            else -> item.bounty
                        }
                    } ?: item.bounty

                    // For example, amount 12340000 with bounty 410000 pairs the formatted 12340000
                    // with the formatted 12750000.
                    Pair(
                        first = AmountFormatter.format(item.amount),
                        second = AmountFormatter.format(item.amount + bounty)
                    )
                }

                // A null or non-numeric threshold is formatted as 0.
                ExclusiveOffersLayout.Info(
                    items = items,
                    freeBonus = AmountFormatter.format(config.freeDepositThreshold?.toLongOrNull() ?: 0L),
                    currency = CountryManager.getTrimmedSymbol()
                )
            }

            // paybill resources by channel code
            val paybillStepsResources = paybillStepsResources.getStepsResources(channel.payChId)
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            if (paybillStepsResources.isNotEmpty()) {
                mutablePaybillContent.value = PaybillItemUiState(
                    channelIconResId = channel.iconResourceId,
                    displayChannelName = channel.displayName,
                    exclusiveOffersInfo = exclusiveOffersInfo,
                    steps = paybillStepsResources
                )
            } else {
                // paybillContent is not updated on this path; only payHint may change.
                getPaybillContentConfigFromBo()
            }
        }
    }
}
