package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import model.BindNewPhoneOutput

/** Opens the verification page the server names for a new number and reads its token; null when it was left. */
class BindNewPhoneContract : ActivityResultContract<Intent, BindNewPhoneOutput?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): BindNewPhoneOutput? =
        if (resultCode == Activity.RESULT_OK) BindNewPhoneOutput(intent?.getStringExtra(EXTRA_TOKEN)) else null

    companion object {
        const val EXTRA_TOKEN = "token"
    }
}
