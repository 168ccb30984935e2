/*
 * Gives the card deposit screen the supported card image URLs as LiveData, built once at
 * construction from the provider's stream passed through filterSuccess, so every observer shares
 * that one stream.
 */
package com.elnetia.android.paystack.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import payment.cardimages.CardImagesProvider
import com.dorrimex.android.common.util.filterSuccess

class CardDepositViewModel(
    private val getSupportCardImageUrlsUseCase: CardImagesProvider,
) : ViewModel(){
    private val supportCardImageUrls = getSupportCardImageUrlsUseCase.cardImages().filterSuccess().asLiveData()
    fun getSupportCardImageUrls(): LiveData<List<String>> = supportCardImageUrls
}
