package thirdtransfer

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.elnetia.android.melvario.WithdrawalPinActivity
import thirdtransferinput.ThirdStepInput

/** The withdrawal PIN step: opens the PIN page with the request code of the input, as its startForResult does. */
class ThirdTransferContract : ActivityResultContract<ThirdStepInput, Void?>() {
    override fun createIntent(context: Context, input: ThirdStepInput): Intent =
        Intent(context, WithdrawalPinActivity::class.java)
            .putExtra("REQUEST_CODE", input.requestCode)
            .putExtra("isWithdrawing", input.requestCode != 1100)

    override fun parseResult(resultCode: Int, intent: Intent?): Void? = null
}
