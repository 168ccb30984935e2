/*
 * Fetches three partial-withdraw config values in one request and turns them into the withdraw
 * options this device may see. loadPartialConfigs sends the key array with queryCommonConfigRx on
 * an IO thread and routes the returned array through a SimpleConverterResponseWrapper to
 * publishResults. publishResults keeps each option whose value reaches threshold and posts the
 * list to results; an error posts an empty list.
 */
package app.torvirel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SimpleConverterResponseWrapper
import com.elnetia.android.paystack.DeviceIdBucket
import com.elnetia.android.paystack.PaymentOption
import app.config.prefix.ConfigUtils
import app.config.prefix.ConfigUtils.ConfigKeyBuilder
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import app.service.ApiServices

class NgWithdrawSettingViewModel(
    private val threshold: Int = DeviceIdBucket.getBucket()
) : ViewModel() {

    private val identifier = "NGWithdrawSettingViewModel"
    /**
     * Updated only with postValue, since both callbacks run on an IO thread.
     */
    private val mutableResults = MutableLiveData<List<PaymentOption.WithdrawOption>>()
    val results: LiveData<List<PaymentOption.WithdrawOption>> = mutableResults

    fun loadPartialConfigs() {
        // publishResults reads by position, so bank, partner and transfer-to-friend must stay at
        // indices 0, 1 and 2.
        val builder = JsonArray().also { array ->
            array.add(
                ConfigKeyBuilder("common", "config", "partial_bank_withdraw")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_partner_withdraw")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_transfer_to_friend_withdraw")
                    .build()
            )
        }

        // The scheduled Single is the receiver of with, so subscribeWith below subscribes to it;
        // each call issues a fresh request.
        with(
            ApiServices.commonApiService.queryCommonConfigRx(builder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        ) {
            subscribeWith(object : DisposableSingleObserver<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    object : SimpleConverterResponseWrapper<Any, Unit>() {
                        override fun onSuccessData(data: Unit) {
                        }

                        override fun convert(array: JsonArray) {
                            publishResults(array)
                        }

                        override fun getIdentifier(): String = this@NgWithdrawSettingViewModel.identifier

                    }.onSuccess(response.data)
                }

                // A failed request clears the options by posting an empty list.
                override fun onError(e: Throwable) {
                    mutableResults.postValue(emptyList())
                }
            })
        }
    }

    // An option is offered only when its configured value reaches the threshold.
    private fun publishResults(tiers: JsonArray) {
        // Reading all three values before building the list keeps each index tied to a named
        // option.
        val tierBankWithdraw = ConfigUtils.getInt(0, tiers, 100)
        val tierPartnerWithdraw = ConfigUtils.getInt(1, tiers, 100)
        val tierTransferToFriend = ConfigUtils.getInt(2, tiers, 100)

        val options = mutableListOf<PaymentOption.WithdrawOption>()

        // Example: with threshold 40, values 70, 20 and 40 give bank and transfer-to-friend,
        // because the comparison is inclusive.
        if (tierBankWithdraw >= threshold) {
            options.add(
                PaymentOption.WithdrawOption.BankWithdrawOption
            )
        }
        if (tierPartnerWithdraw >= threshold) {
            options.add(PaymentOption.WithdrawOption.PartnerWithdrawOption)
        }
        if (tierTransferToFriend >= threshold) {
            options.add(PaymentOption.WithdrawOption.TransferToFriendWithdrawOption)
        }
        // The list keeps the fixed order bank, partner, transfer-to-friend, and it is empty when
        // nothing reaches threshold.
        mutableResults.postValue(options)
    }
}
