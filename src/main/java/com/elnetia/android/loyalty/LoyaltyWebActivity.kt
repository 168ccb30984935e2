/*
 * Opens the loyalty page in the app's web container. start builds the page address on the web base
 * from RetrofitProvider2 and passes it, with the localized title, as the container's URL and title
 * extras.
 */
package com.elnetia.android.loyalty

import android.content.Context
import android.content.Intent
import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.gp.R
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import com.elnetia.plugin.webcontainer.service.WebViewService

/** The loyalty programme's web page, shown in the app's web container. */
class LoyaltyWebActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoyaltyWebActivity::class.java)
                .putExtra(WebViewService.DATA_URL, RetrofitProvider2.getWebUrl("/m/loyalty"))
                .putExtra(WebViewService.DATA_TITLE, context.getString(R.string.loyalty__title)))
        }
    }
}
