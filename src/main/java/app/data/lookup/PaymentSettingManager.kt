/*
 * Fetches payment settings from the common config service and turns them into ordered deposit and
 * withdraw tab maps. clearAll requests nine config keys. On success a
 * PaymentSettingResponseHandler converts the positional response into PaymentSettingData, stores
 * it as config and rebuilds both maps. A gated tab is kept only when uniqueId is within that
 * method's rate, so config must be set before filtering runs. Until a response arrives, config is
 * null, the maps are empty and the flags read false.
 */
package app.data.lookup

import app.api2.CommonConfigApi
import app.config.prefix.ConfigUtils
import app.country.CountryManager
import app.service.ApiServices
import logging.Logger
import com.google.gson.JsonArray
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SimpleConverterResponseWrapper
import com.elnetia.android.paystack.DeviceIdBucket
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * uniqueId defaults to the device's bucket from DeviceIdBucket and is the value compared with
 * every partial rate.
 */
class PaymentSettingManager(
private val uniqueId: Int = DeviceIdBucket.getBucket()
) : Lookup {
    /**
     * Null until the first successful response; the response handler assigns it on an io thread.
     */
    private var config: PaymentSettingData? = null
    /**
     * Keys are display positions 0..n-1 after filtering and values are tab names; callers receive
     * these live maps, so a later refill changes what they see.
     */
    private val depositTabs = ConcurrentHashMap<Int, String>()
    private val withdrawTabs = ConcurrentHashMap<Int, String>()

    private val paymentSettingApi: CommonConfigApi = ApiServices.commonApiService

    /**
     * Skipped tabs do not advance index, so keys stay contiguous: with order
     * "card,onlinedeposit,paybill" and card unavailable, the map becomes {0=onlinedeposit,
     * 1=paybill}. Names other than the three gated ones are always kept.
     */
    private fun filterDepositTabs(s: String) {
        depositTabs.clear()
        var index = 0
        for (tab in s.split(",")) {
            if ("onlinedeposit" == tab) {
                if (!isOnlineDepositAvailable) {
                    continue
                }
                depositTabs.put(index, tab)
            } else if ("card" == tab) {
                if (!isCardDepositAvailable) {
                    continue
                }
                depositTabs.put(index, tab)
            } else if ("paybill" == tab) {
                if (!isPaybillAvailable) {
                    continue
                }
                depositTabs.put(index, tab)
            } else {
                depositTabs.put(index, tab)
            }

            index++
        }
    }

    /**
     * Same scheme as filterDepositTabs: bank and mobilemoney are gated, any other name is kept,
     * and only kept tabs take an index.
     */
    private fun filterWithdrawTabs(s: String) {
        withdrawTabs.clear()
        var index = 0
        for (tab in s.split(",")) {
            if ("bank" == tab) {
                if (!isBankWithdrawAvailable) {
                    continue
                }
                withdrawTabs.put(index, tab)
            } else if ("mobilemoney" == tab) {
                if (!isMobileMoneyAvailable) {
                    continue
                }
                withdrawTabs.put(index, tab)
            } else {
                withdrawTabs.put(index, tab)
            }

            index++
        }
    }

    // Each payment method is shown only when uniqueId does not exceed its configured partial rate.
    private val isBankWithdrawAvailable: Boolean
        get() = if (config != null) this.uniqueId <= config!!.bankWithdraw else false

    /**
     * Example: with uniqueId 42, a cardDeposit of 30 hides the card tab and a value of 100 shows
     * it.
     */
    private val isCardDepositAvailable: Boolean
        get() = if (config != null) this.uniqueId <= config!!.cardDeposit else false

    /**
     * The online deposit tab is gated by mobileMoneyDepositPartialRate rather than by a field of
     * its own.
     */
    private val isOnlineDepositAvailable: Boolean
        get() = if (config != null) this.uniqueId <= config!!.mobileMoneyDepositPartialRate else false

    private val isMobileMoneyAvailable: Boolean
        get() = if (config != null) this.uniqueId <= config!!.mobileMoneyWithdrawPartialRate else false

    private val isPaybillAvailable: Boolean
        get() = if (config != null) this.uniqueId <= config!!.paybillDepositPartialRate else false

    override fun getValues(): Map<Int, String> {
        return depositTabs
    }

    /** The withdraw tabs (keys 0..n-1 in config order), empty until a config has loaded. */
    fun getWithdrawValues(): Map<Int, String> = withdrawTabs

    /** Whether the withdraw page's new tab is marked "new"; false until a config has loaded. */
    fun isWithdrawNewLabelShown(): Boolean = config?.showNewWithdrawLabel ?: false

    override fun clearAll() {
        Logger.tag("SB_COMMON").info("Unique id: $uniqueId")
        // The order of these keys fixes the response indices read in convert: 0 card, 1 bank, 2
        // and 3 the tab orders, 4 and 5 the new-label flags, 6 to 8 the mobile money and paybill
        // rates. Adding or reordering a key must be mirrored there.
        val configKeys = JsonArray()
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "partial_card_deposit"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "partial_bank_withdraw"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "deposit_tab_order"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "withdraw_tab_order"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "show_new_deposit_label"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "show_new_withdraw_label"
            )
                .build()
        )

        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "partial_mobile_money_deposit"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "partial_mobile_money_withdraw"
            )
                .build()
        )
        configKeys.add(
            ConfigUtils.ConfigKeyBuilder(
                "common",
                "config",
                "partial_paybill_deposit"
            )
                .build()
        )

        val call: Single<BaseResponse<Any>>


        // International countries use the V2 endpoint; both calls take the same serialized key
        // array.
        if (CountryManager.isIntCountry()) {
            call = paymentSettingApi.queryCommonConfigV2Rx(configKeys.toString())
        } else {
            call = paymentSettingApi.queryCommonConfigRx(configKeys.toString())
        }
        // Both the request and its callbacks run on the io scheduler, so onSuccessData writes
        // config and the maps off the main thread.
        call.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : DisposableSingleObserver<BaseResponse<Any>>() {
                // A failed request only prints the trace; the previous config and tabs stay as
                // they were, and no retry is made here.
                public override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                public override fun onSuccess(t: BaseResponse<Any>) {
                    PaymentSettingResponseHandler(this@PaymentSettingManager).onSuccess(
                        t.data
                    )
                }
            })
    }

    override fun isReady(): Boolean {
        // Reports the loaded config's deposit new-label flag, or false before any load.
        return if (config != null) config!!.showNewDepositLabel else false
    }

    private class PaymentSettingResponseHandler(
        private val manager: PaymentSettingManager
    ) :
        SimpleConverterResponseWrapper<Any?, PaymentSettingData>() {
        public override fun convert(data: JsonArray): PaymentSettingData {
            // Each rate falls back to 100 when the response has no value at that index.
            val cardDeposit = ConfigUtils.getInt(0, data, 100)
            val bankWithdraw = ConfigUtils.getInt(1, data, 100)

            val mobileMoneyDepositPartialRate = ConfigUtils.getInt(6, data, 100)
            val mobileMoneyWithdrawPartialRate = ConfigUtils.getInt(7, data, 100)
            val paybillDepositPartialRate = ConfigUtils.getInt(8, data, 100)

            // The elvis repeats the default in case getString returns null despite being given
            // one.
            val depositOrder = ConfigUtils.getString(2, data, "card,onlinedeposit,paybill")
                ?: "card,onlinedeposit,paybill"
            val withdrawOder = ConfigUtils.getString(3, data, "bank,mobilemoney")
                ?: "bank,mobilemoney"
            val showNewLabelDeposit = ConfigUtils.getBoolean(4, data, false)
            val showNewLabelWithdraw = ConfigUtils.getBoolean(5, data, false)


            return PaymentSettingData(
                cardDeposit, bankWithdraw, depositOrder, withdrawOder,
                showNewLabelDeposit, showNewLabelWithdraw,
                0, mobileMoneyDepositPartialRate, mobileMoneyWithdrawPartialRate, paybillDepositPartialRate
            )
        }

        override fun onSuccessData(data: PaymentSettingData) {
            // config has to be set before filtering because the availability getters read it; if
            // it were set afterwards, every gated tab would be dropped on the first load.
            manager.config = data
            manager.filterDepositTabs(data.depositTabOrder)
            manager.filterWithdrawTabs(data.withdrawTabOrder)
        }

        override fun getIdentifier(): String {
            return "PaymentSettingAgent"
        }
    }
}
