/*
 * Loads withholding-tax settings from the common-config service and publishes them through
 * taxDataLive. fetchTaxSettings builds a one-key JSON array and runs the query through
 * subscribeAndObserveOnMain with the IO scheduler. A success passes the response data to a nested
 * TaxDataCallback, which parses the first string entry into WhTaxData. A request error or a
 * converter failure publishes an empty WhTaxData instead. The subscription goes into the inherited
 * disposables.
 */
package com.elnetia.android.basepay.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.CommonConfigApi
import app.api2.WalletApi2
import base.BaseViewModel
import com.google.gson.JsonArray
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SimpleConverterResponseWrapper
import com.elnetia.android.data.WhTaxData
import com.elnetia.extensions.subscribeAndObserveOnMain
import app.config.prefix.ConfigUtils
import app.country.CountryManager
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import app.util.ServiceLocator

class WithHoldingTaxViewModel(
    private val apiService: WalletApi2,
    private val commonApiService: CommonConfigApi,
) : BaseViewModel() {

    private val tag = "WithHoldingTaxViewModel"

    /**
     * Only this class and its nested callback write here; outside code reads taxDataLive.
     */
    private val taxData = MutableLiveData<WhTaxData>()

    @JvmField
    val taxDataLive: LiveData<WhTaxData> = taxData

    fun fetchTaxSettings() {
        val params = JsonArray()
        params.add(
            ConfigUtils.ConfigKeyBuilder(
                "pocket",
                "application",
                "wht.settings",
                CountryManager.getLanguage()
            ).build()
        )
        disposables.add(
            commonApiService.queryCommonConfigRx(params.toString())
                .subscribeAndObserveOnMain(Schedulers.io())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<Any?>>() {
                    override fun onError(e: Throwable) {
                        // Publishing a default object on error means observers still get a value.
                        taxData.value = WhTaxData()
                    }

                    override fun onSuccess(t: BaseResponse<Any?>) {
                        // A new callback is made for each response and handed the raw data; its
                        // convert and onFailure overrides are what set taxData.
                        TaxDataCallback(this@WithHoldingTaxViewModel)
                            .onSuccess(t.data)
                    }
                })
        )
    }

    private class TaxDataCallback(
        private val model: WithHoldingTaxViewModel
    ) : SimpleConverterResponseWrapper<Any?, Unit>() {

        fun handleData(data: JsonArray) {
            // Takes the string at index 0 of the config array, with "" as the default, and parses
            // it as WhTaxData JSON.
            model.taxData.value = ServiceLocator.getWebService().fromJson(
                ConfigUtils.getString(0, data, ""),
                WhTaxData::class.java
            )
        }

        override fun convert(data: JsonArray) {
            handleData(data)
        }

        /**
         * Reuses the view model's tag as the identifier.
         */
        override fun getIdentifier(): String = model.tag

        /**
         * The result type is Unit, so there is nothing to do here; handleData has already set the
         * LiveData.
         */
        override fun onSuccessData(data: Unit) {}

        override fun onFailure(t: Throwable) {
            super.onFailure(t)
            // After the base handling, an empty WhTaxData is published so observers are not left
            // without a value.
            model.taxData.value = WhTaxData()
        }
    }
}
