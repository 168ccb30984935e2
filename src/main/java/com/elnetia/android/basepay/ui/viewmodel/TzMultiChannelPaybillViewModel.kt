/*
 * Builds the paybill list for the "tz" channels when the view model is created. It loads the
 * channel list and keeps only enabled channels. It then fetches deposit bounty configs keyed by
 * channel id. Each channel becomes a PaybillItemUiState. When a config exists for its payChId,
 * that state carries up to six quick-input amounts, each paired with the amount plus a fee. The
 * fee comes from the first matching range, or from the item's own bounty. The list is published
 * once through items and is never rebuilt afterwards.
 */
package com.elnetia.android.basepay.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetia.android.basepay.data.LocalPayChannelDataSource
import com.elnetia.android.basepay.data.PaybillStepsResources
import com.elnetia.android.basepay.ui.ExclusiveOffersLayout
import app.country.CountryManager
import dagger.hilt.android.lifecycle.HiltViewModel
import app.deposit2.BonusType
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util3.Outcome2 as Outcome
import app.paybill.PaybillItemUiState
import data.source.DepositBountySource
import app.util.AmountFormatter

@HiltViewModel
internal class TzMultiChannelPaybillViewModel @Inject constructor(
    private val localPayChannelDataSource: LocalPayChannelDataSource,
    private val depositBountyConfigRepository: DepositBountySource,
    private val paybillStepsResources: PaybillStepsResources,
) : ViewModel() {

    /**
     * Written only by the init coroutine, so observers receive nothing until the channel and
     * config lookups both finish.
     */
    private val _items = MutableLiveData<List<PaybillItemUiState>>()
    val items: LiveData<List<PaybillItemUiState>> = _items

    init {
        viewModelScope.launch {
            val channelList = localPayChannelDataSource.getChannelList("tz")
                .filter { it.isEnabled }
            // Any non-success outcome is treated as having no configs, so every enabled channel is
            // still listed, just without offers.
            val depositBountyConfigs = (depositBountyConfigRepository.getDepositBountyConfigs() as? Outcome.SuccessOutcome)
                ?.value
                ?: emptyMap()

            val mapList = channelList.map { channel ->
                val depositBountyConfig = depositBountyConfigs[channel.payChId]
                // A channel with no config gets null info, so its item carries no exclusive-offers
                // data.
                val info = depositBountyConfig?.let {
                    ExclusiveOffersLayout.Info(
                        it.quickInputItems.take(6).map { quickInputItem ->
                            // First range that contains the quick input amount
                            val range = it.ranges.firstOrNull { range ->
                                quickInputItem.amount in (range.lower..range.upper)
                            }
                            // Both range bounds are inclusive; if ranges overlap, the one earlier
                            // in the list wins.
                            val fee = if (range != null) {
                                when (range.feeType) {
                                    // feeType is compared with enum ordinals, so it depends on
                                    // BonusType's declaration order. A fixed fee ignores the
                                    // quick-input amount entirely.
                                    BonusType.FIXED_AMOUNT.ordinal -> range.amount

                                    BonusType.RATIO.ordinal -> {
                                        // RATIO fee is amount * ratio / 10000 (ratio in 1/10000),
                                        // floored to one decimal of the currency, then scaled back
                                        // up by 10000. For example, 50010000 * 123 / 10000 = 615123
                                        // gives 61.5123, then 61.5, then 615000.
                                        val calculatedRatio = BigDecimal(10000)
                                        // Dividing by exactly 10000 always gives a terminating
                                        // decimal, so the plain divide needs no MathContext.
                                        val ratioValue = BigDecimal(quickInputItem.amount * range.ratio).divide(calculatedRatio)
                                        ratioValue.divide(calculatedRatio)
                                            .setScale(1, RoundingMode.FLOOR)
                                            .multiply(calculatedRatio)
                                            .toLong()
                                    }

                                    else -> null
                                }
                            } else {
                                // No matching range, or a feeType matching neither ordinal, falls
                                // back to the quick-input item's own bounty.
                                null
                            } ?: quickInputItem.bounty

                            // The first value is the entered amount and the second is the amount
                            // credited. With the ratio example above, these are 50010000 and
                            // 50625000 before formatting.
                            Pair(
                                AmountFormatter.long2StringFlexible(quickInputItem.amount),
                                AmountFormatter.long2StringFlexible(quickInputItem.amount + fee)
                            )
                        },
                        AmountFormatter.long2StringFlexible(BigDecimal(it.freeDepositThreshold).toLong()),
                        CountryManager.getTrimmedSymbol()
                    )
                }
                // Steps are looked up by payChId whether or not the channel has an offer.
                PaybillItemUiState(
                    channelIconResId = channel.iconResourceId,
                    displayChannelName = channel.displayName,
                    exclusiveOffersInfo = info,
                    steps = paybillStepsResources.getStepsResources(channel.payChId)
                )
            }
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _items.value = mapList
        }
    }
}
