/*
 * Analytics event for a cashout JS error. It carries the script, JS response and error message
 * under fixed Gson keys, and @Keep keeps the class intact for reflection.
 */
package com.elnetia.android.analytics.client.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import eventtype.AnalyticsEventType

@Keep
class CashoutJSErrorLogEvent(
    @SerializedName("script") private var script: String?,
    @SerializedName("jsResponse") private var jsResponse: String?,
    @SerializedName("errMsg") private var errMsg: String?
) : AnalyticsEvent(AnalyticsEventType.CASHOUT_JS_ERROR) {
    /**
     * Always valid, so the event is kept even when all three fields are null.
     */
    override fun isValid(): Boolean {
        return true
    }
}
