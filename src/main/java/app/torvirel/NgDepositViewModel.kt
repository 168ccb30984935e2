/*
 * Fetches six partial-deposit config values in one request and turns them into the deposit options
 * this device may see. loadPartialConfigs builds a JSON array of config keys, sends it with
 * queryCommonConfigRx on an IO thread, and passes the returned array through a
 * SimpleConverterResponseWrapper to publishResults. publishResults compares each value with
 * threshold and posts the options that pass to results. A failed request posts an empty list
 * instead.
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

/**
 * threshold defaults to the DeviceIdBucket value read once at construction; passing a value
 * replaces it for the whole lifetime of the view model.
 */
class NgDepositViewModel(
    private val threshold: Int = DeviceIdBucket.getBucket()
) : ViewModel() {

    private val identifier = "NGDepositViewModel"
    /**
     * Written only through postValue because both callbacks run on an IO thread, where LiveData's
     * setValue would throw.
     */
    private val mutableResults: MutableLiveData<List<PaymentOption.DepositOption>> = MutableLiveData()
    val results: LiveData<List<PaymentOption.DepositOption>> = mutableResults

    fun loadPartialConfigs() {
        // Key order matters: publishResults reads values by position, so index 0 is card and index
        // 5 is quickteller, and reordering here shifts which option each value gates.
        val builder = JsonArray().also { array ->
            array.add(
                ConfigKeyBuilder("common", "config", "partial_card_deposit")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_direct_bank_deposit")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_other_banks_deposit")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_bank_transfer_deposit")
                    .build()
            )
            array.add(
                ConfigKeyBuilder("common", "config", "partial_sporty_bank_android")
                    .build()
            )
            array.add(
                ConfigKeyBuilder(
                    "common",
                    "config",
                    "partial_quickteller_deposit"
                ).build()
            )
        }

        // observeOn(Schedulers.io()) keeps the callbacks off the main thread. Each call starts a
        // new request, and whichever answer is posted last ends up in results.
        ApiServices.commonApiService.queryCommonConfigRx(
            builder.toString()
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    object : SimpleConverterResponseWrapper<Any, Unit>() {
                        /**
                         * The config array arrives here; onSuccessData is left empty because the
                         * options are published from convert.
                         */
                        override fun convert(t: JsonArray) {
                            publishResults(t)
                        }

                        override fun getIdentifier(): String {
                            return this@NgDepositViewModel.identifier
                        }

                        override fun onSuccessData(data: Unit) {
                        }

                    }.onSuccess(response.data)
                }

                // An error posts an empty list, replacing any earlier options, so observers see no
                // deposit choices.
                override fun onError(e: Throwable) {
                    mutableResults.postValue(emptyList())
                }
            })
    }

    // An option is offered only when its configured value reaches the threshold.
    private fun publishResults(tiers: JsonArray) {
        val options = mutableListOf<PaymentOption.DepositOption>()

        // Example: with threshold 40, a card value of 55 adds CardOption and 30 leaves it out. The
        // options always keep this fixed order, whatever the values.
        if (ConfigUtils.getInt(0, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.CardOption)
        }
        if (ConfigUtils.getInt(1, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.DirectBankOption)
        }
        if (ConfigUtils.getInt(2, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.OtherBanksOption)
        }
        if (ConfigUtils.getInt(3, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.BankTransferOption)
        }
        if (ConfigUtils.getInt(4, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.SportyBankOption)
        }
        if (ConfigUtils.getInt(5, tiers, 100) >= threshold) {
            options.add(PaymentOption.DepositOption.QuicktellerOption)
        }
        // An empty list is posted when no value reaches threshold, the same result observers get
        // from a failed request.
        mutableResults.postValue(options)
    }
}
