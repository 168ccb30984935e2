/*
 * Shows a name-update result message in a Compose dialog inside an activity, which closes on
 * confirm or on a touch outside. The message arrives as an intent extra, set directly or taken
 * from a JSON payload's data.message, and is passed to the view model, whose message state the
 * dialog observes. A later intent to a running instance replaces the message the same way.
 */
package com.elnetia.android.payment.security.nameupdate.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrimex.android.common.base.BaseView
import com.elnetia.plugin.jackpot.activities.BaseActivity
import contract.ActivityContract
import di.Injectable
import dialog.NameUpdateResultDialog
import org.json.JSONObject
import theme.AppTheme
import viewmodel.NameUpdateResultViewModel

class NameUpdateResultPopupActivity :
    BaseActivity(),
    BaseView,
    ActivityContract,
    Injectable {

    private val viewModel by viewModels<NameUpdateResultViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing extra becomes an empty message rather than null.
            viewModel.setMessage(it.getStringExtra(KEY_MESSAGE).orEmpty())
        }
        setContent {
            AppTheme {
                Surface {
                    // Collecting the state redraws the dialog whenever setMessage changes it,
                    // including from onNewIntent.
                    NameUpdateResultDialog(
                        message = viewModel.messageState().collectAsStateWithLifecycle().value,
                        onConfirmCallBack = {
                            viewModel.onConfirm()
                            finish()
                        }
                    )
                }
            }
        }
        // An outside touch finishes the activity without calling onConfirm.
        setFinishOnTouchOutside(true)
    }

    /**
     * Runs when an existing instance receives an intent, overwriting the shown message.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            viewModel.setMessage(it.getStringExtra(KEY_MESSAGE).orEmpty())
        }
    }

    companion object {
        /**
         * One key is shared by startWithMessage and both readers.
         */
        private const val KEY_MESSAGE = "key - message"

        fun startWithMessage(context: Context, message: String) {
            val intent = Intent(context, NameUpdateResultPopupActivity::class.java).apply {
                putExtra(KEY_MESSAGE, message)
            }
            context.startActivity(intent)
        }

        // Opens the popup only when the payload carries data.message
        @JvmStatic
        fun startWithJson(
            context: Context,
            data: JSONObject
        ) {
            // runCatching turns a missing data object or message key into null, so nothing starts;
            // for example, {"data":{}} opens no popup.
            data.runCatching {
                getJSONObject("data")
                    .getString("message")
            }.getOrNull()?.let {
                startWithMessage(
                    context = context,
                    message = it
                )
            }
        }
    }
}
