package account

import action.ActionSource
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.ActivityNavigator
import com.elnetia.android.settings.SettingsActivity
import settings.OtpTag

/** The account pages the OTP screens open: the help desk, the phone's SMS app, the settings page. */
class AccountUtils {
    fun openSportyDesk(context: Context, sportyDeskEntry: ActionSource) {
        ActivityNavigator.openSportyDesk(context, sportyDeskEntry)
    }

    fun openSupport(context: Context, source: ActionSource) = openSportyDesk(context, source)

    /** Opens the SMS app with the message written to the receiver. */
    fun openSms(context: Context, receiver: String, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$receiver")).putExtra("sms_body", message)
        ActivityNavigator.startActivitySafely(context, intent)
    }

    fun launchSettingPage(context: Context, tag: OtpTag) {
        ActivityNavigator.startActivitySafely(context, Intent(context, SettingsActivity::class.java))
    }
}
