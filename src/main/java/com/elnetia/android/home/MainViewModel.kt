/*
 * Backs the main screen. On creation it clears the JalnoRex info cache by collecting the use
 * case's flow in viewModelScope. loadElneTiaConfigs requests a fixed set of remote config keys
 * and, on success, writes each response into the "elnetia" SharedPrefs under its own key, using a
 * writer chosen by key name. The manual update URL goes to VersionCheckHelper instead.
 * fetchCaptchaClient subscribes to the captcha initialisation check, only logs its outcome, and
 * registers the subscription with BaseViewModel through addDisposable.
 */
package com.elnetia.android.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.register2.RegisterVCodeIgnoreConfigMap
import app.util.SharedPrefs
import captcha.CaptchaUseCase
import com.dorrimex.android.common.util.Result
import com.elnetia.android.App
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.commonconfigs.CommonConfigsResponse
import com.elnetia.plugin.lgg.JalnoRexInfoUseCase
import commonconfigs.CommonConfigsApi
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import ui.VersionCheckHelper
import viewmodel.BaseViewModel

class MainViewModel(
    private val commonConfigsUseCase: CommonConfigsApi,
    private val captchaUseCase: CaptchaUseCase,
    jalnoRexInfoUseCase: JalnoRexInfoUseCase
) : BaseViewModel() {

    /**
     * Always uses the APPLICATION namespace, which is why the update-URL key, living in APP_INFO,
     * is built directly further down.
     */
    private fun buildParameter(id: CommonConfigsAppId, s: String): CommonConfigsParameter =
        CommonConfigsParameter(id, CommonConfigsNamespace.APPLICATION, s)

    init {
        // The collection is tied to viewModelScope, so it stops when the ViewModel is cleared.
        jalnoRexInfoUseCase.clearCache()
            .launchIn(viewModelScope)
    }

    @JvmField
    var captchaEnabled = false

    /**
     * Passes the default through to configValueAsBool. Both callers pass false.
     */
    private fun writeBoolConfig(response: CommonConfigsResponse, default: Boolean) {
        SharedPrefs.putBoolean(
            "elnetia",
            response.configKey,
            response.configValueAsBool(default)
        )
    }

    /**
     * Stores the value as a float through configValueAsDouble with a 0.0 argument. The keys routed
     * here include the numeric max-request setting as well as a toggle.
     */
    private fun writeFloatConfig(response: CommonConfigsResponse) {
        SharedPrefs.putFloat(
            "elnetia", response.configKey, response.configValueAsDouble(0.0).toFloat()
        )
    }

    /**
     * The fallback given to configValueAsString is the raw configValue's text, or an empty string
     * when configValue is null.
     */
    private fun writeStringConfig(response: CommonConfigsResponse) {
        SharedPrefs.putString(
            "elnetia",
            response.configKey,
            response.configValueAsString(response.configValue?.toString().orEmpty())
        )
    }

    /**
     * Stores true only when the "android" entry is "all" or its comma list contains sms, voice and
     * revers_sms together. Items are not trimmed, so "sms, voice,revers_sms" yields " voice" and
     * stores false, as does "sms,voice". A value that is not a RegisterVCodeIgnoreConfigMap, or
     * has no android entry, also stores false.
     */
    private fun writeSmsConfig(response: CommonConfigsResponse) {
        var enable = false

        (response.configValue as? RegisterVCodeIgnoreConfigMap)?.map?.let { map ->
            map["android"]?.let { androidConfig ->
                if ("all" == androidConfig) {
                    enable = true
                } else {
                    val list = androidConfig.split(",")
                    if (list.contains("sms") && list.contains("voice") && list.contains("revers_sms")) {
                        enable = true
                    }
                }
            }
        }

        SharedPrefs.putBoolean("elnetia", response.configKey, enable)
    }

    /**
     * Stored as a string, not an int. toInt truncates, so 12.9 becomes "12", and the 30.0 argument
     * would give "30".
     */
    private fun writeIntConfig(response: CommonConfigsResponse) {
        SharedPrefs.putString(
            "elnetia",
            response.configKey,
            response.configValueAsDouble(30.0).toInt().toString()
        )
    }

    /**
     * Loading and Failure results are ignored, and responses whose key matches no branch below are
     * dropped. Branches match on configKey alone, not on the app id.
     */
    fun loadElneTiaConfigs(context: Context) {
        val keys = arrayListOf<CommonConfigsParameter>()
        keys.add(buildParameter(CommonConfigsAppId.COMMON, "quick_market_menu_toggle"))
        keys.add(buildParameter(CommonConfigsAppId.FACTS_CENTER_QUERY, "multi_maker_toggle"))
        keys.add(buildParameter(CommonConfigsAppId.FACTS_CENTER_QUERY, "multi_maker_max_req_num"))
        keys.add(buildParameter(CommonConfigsAppId.FACTS_CENTER_QUERY, "multi_maker_total_odds_toggle"))
        keys.add(buildParameter(CommonConfigsAppId.FACTS_CENTER_QUERY, "multi_maker_total_odds_setting"))
        keys.add(buildParameter(CommonConfigsAppId.COMMON, "gift_group_display_order"))
        keys.add(buildParameter(CommonConfigsAppId.SERVICE_PATRON, "simple_kyc_register_status_config"))
        // verification code ignore config, deserialized as a map
        keys.add(
            buildParameter(CommonConfigsAppId.SERVICE_PATRON, "register_vcode_ignore_config").copy(
                deserializeOption = CommonConfigsDeserializeOption.WithKClass(RegisterVCodeIgnoreConfigMap::class)
            )
        )
        keys.add(CommonConfigsParameter(CommonConfigsAppId.COMMON, CommonConfigsNamespace.APP_INFO, "android_manually_update_url_gp"))
        // catch sits after onEach, so exceptions thrown by the writers are logged too, and either
        // kind of error ends this collection.
        commonConfigsUseCase.fetchCommonConfigsResult(keys)
            .onEach {
                if (it is Result.Success) {
                    for (response in it.data.commonConfigsResponses) {
                        when (response.configKey) {
                            "multi_maker_toggle" -> writeBoolConfig(response, false)
                            "register_vcode_ignore_config" -> writeSmsConfig(response)
                            "android_manually_update_url_gp" -> VersionCheckHelper.saveManualUpdateUrl(context, response.configValueAsString())
                            "quick_market_menu_toggle" -> writeFloatConfig(response)
                            "simple_kyc_register_status_config" -> writeIntConfig(response)
                            "gift_group_display_order" -> writeStringConfig(response)
                            "multi_maker_total_odds_setting" -> writeStringConfig(response)
                            "multi_maker_total_odds_toggle" -> writeBoolConfig(response, false)
                            "multi_maker_max_req_num" -> writeFloatConfig(response)
                        }
                    }
                }
            }
            .catch {
                Logger.tag("SB_CONFIG").log("BO Config Error: $it")
            }
            .launchIn(viewModelScope)
    }

    fun fetchCaptchaClient() {
        // d is the observer itself, returned by subscribeWith so it can be disposed with the
        // ViewModel.
        val d = captchaUseCase.initialCaptchaPassed()
            .subscribeWith(
                object : DisposableSingleObserver<Boolean>() {
                    // The result is only logged; nothing in this class stores it, including
                    // captchaEnabled.
                    override fun onSuccess(enable: Boolean) {
                        Logger.tag("SB_CAPTCHA").log("fetchCaptchaClient success captcha enable: %s", enable)
                    }

                    override fun onError(e: Throwable) {
                        // CaptchaError messages are resolved with the application instance as
                        // context, while any other error is logged through toString.
                        Logger.tag("SB_CAPTCHA").log("fetchCaptchaClient error: %s", if (e is CaptchaError) e.getErrorMessage(App.getInstance()) else e.toString())
                    }
                }
            )

        // Hands the subscription to BaseViewModel so its lifetime follows the ViewModel.
        addDisposable(d)
    }
}
