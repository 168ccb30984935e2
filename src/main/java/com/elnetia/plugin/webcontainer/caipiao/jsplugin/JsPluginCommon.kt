package com.elnetia.plugin.webcontainer.caipiao.jsplugin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.ServiceLocator
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.json.JSONObject

/**
 * "common": opening urls and in-app routes, posting a named local notification, closing the page
 * and sharing the page's picture. (Kotlin, so the native method can carry the JS name "goto".)
 */
class JsPluginCommon : LDJSPlugin() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SurveyMangerEntryPoint

    fun openurl(activity: Activity, params: JSONObject): Boolean {
        val url = params.optString("url")
        return !TextUtils.isEmpty(url) && ServiceLocator.getJsPluginService().openUrl(url)
    }

    /** Sends the local broadcast IntentUtils names for params.name, with params.data as extra. */
    fun onPostNotification(activity: Activity, params: JSONObject) {
        val name = params.optString("name")
        if (TextUtils.isEmpty(name)) {
            return
        }
        val intent = Intent(IntentUtils.getAction(name)).putExtra("data", params.optString("data"))
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    fun close(activity: Activity, params: JSONObject) {
        activity.finish()
    }

    /** Opens the url or route, then closes the page. */
    fun goto(activity: Activity, params: JSONObject) {
        if (openurl(activity, params)) {
            activity.finish()
        }
    }

    fun commonClose(activity: Activity, params: JSONObject) {
        activity.finish()
    }

    fun drawSharePic(activity: Activity, params: JSONObject) {
        JSPluginShare.shareText(activity, params)
    }
}
