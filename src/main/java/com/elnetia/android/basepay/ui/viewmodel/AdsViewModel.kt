/*
 * Loads one ad for the buy/gift/withdraw page into LiveData for observers, and reports whether the
 * account's self-exclusion period is still running.
 */
package com.elnetia.android.basepay.ui.viewmodel

import account.AccountHelper2 as AccountHelper
import data.source.AdsSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetia.android.data.Ads
import kotlinx.coroutines.launch
import app.util3.Outcome2 as Outcome

class AdsViewModel(
    private val adsRepository: AdsSource,
    private val accountHelper: AccountHelper
) : ViewModel() {

    private val mutableAds = MutableLiveData<Ads>()
    /**
     * Read-only view of mutableAds, which getAds hands out so observers can't set values.
     */
    private val ads: LiveData<Ads> = mutableAds

    fun getBuyGiftWithdrawPageAd() = viewModelScope.launch {
        when (val result = adsRepository.getAdsForBuyGiftWithdrawPage()) {
            is Outcome.SuccessOutcome -> result.value?.adSpots?.firstOrNull()?.firstAd?.let {
                mutableAds.value = it
            }
            is Outcome.ErrorOutcome -> Unit
        }
    }

    fun getAds(): LiveData<Ads> = ads

    /**
     * True until the current epoch-millisecond time passes selfExclusionUTCTimeStamp, and also
     * true at that exact moment.
     */
    fun isSelfExcluded(): Boolean =
        System.currentTimeMillis() <= accountHelper.selfExclusionUTCTimeStamp
}
