/*
 * Shows the web pages of the account deactivate and reactivate flows and turns their outcome into
 * an activity result. The factory methods point the web container at one of the AccountActivation
 * URLs with the default action bar turned off. After onCreate, the activity watches the view
 * model's account activation result and finishes with that Data once a non-null value arrives.
 */
package com.elnetia.android.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import com.elnetia.plugin.webcontainer.service.WebViewService
import com.elnetia.plugin.webcontainer.utils.WebViewActivityUtils

class AccountActivationWebViewActivity : Hilt_AccountActivationWebViewActivity(), AccountActivationEffect, AccountActivationEvent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeAccountActivationResult()
    }

    private fun observeAccountActivationResult() {
        // Null values are ignored. The first non-null value is returned under the data key and
        // ends the activity.
        webViewViewModel?.accountActivationResult?.observe(this) {
            it?.let {
                setResult(RESULT_OK, Intent().putExtra("data", it))
                finish()
            }
        }
    }

    /**
     * super is not called, so back does not finish the screen by itself here. Instead it reports a
     * CLOSE Data through WebViewActivityUtils.
     */
    override fun onBackPressed() {
        WebViewActivityUtils.onAccountActivationResult(AccountActivation.Data("CLOSE"))
    }

    companion object {

        fun createSelectIntent(activity: Activity): Intent {
            return Intent(activity, AccountActivationWebViewActivity::class.java)
                    .putExtra(WebViewService.DATA_URL, AccountActivation.getSelectUrl())
                    .putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, false)
        }

        fun createDeactivateIntent(activity: Activity): Intent {
            return Intent(activity, AccountActivationWebViewActivity::class.java)
                    .putExtra(WebViewService.DATA_URL, AccountActivation.getDeactivateUrl())
                    .putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, false)
        }

        /**
         * The reset URL is built from the Data's phone number, reactivate token and reason id,
         * each URL-encoded.
         */
        fun createReactivateIntent(activity: Activity, data: AccountActivation.Data): Intent {
            return Intent(activity, AccountActivationWebViewActivity::class.java)
                    .putExtra(WebViewService.DATA_URL, AccountActivation.getResetUrl(
                            data.phoneNumber, data.reactivateToken, data.reasonId))
                    .putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, false)
        }
    }
}
