package secondtransfer

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.elnetia.android.user.ChangeUserInfoActivity
import secondtransferinput.SecondStepInput

/** The email step of switching transfers on: opens the account's change-info page on the field of the input. */
class SecondTransferContract : ActivityResultContract<SecondStepInput, Void?>() {
    override fun createIntent(context: Context, input: SecondStepInput): Intent =
        Intent(context, ChangeUserInfoActivity::class.java).putExtra("title_property", input.titleProperty)

    override fun parseResult(resultCode: Int, intent: Intent?): Void? = null
}
