package firsttransfer

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.elnetia.android.paystack.p2p.TransferBvnActivity

/** The BVN step of switching transfers on: opens the BVN check; the page reads the outcome from the status again. */
class FirstTransferContract : ActivityResultContract<Void?, Void?>() {
    override fun createIntent(context: Context, input: Void?): Intent = Intent(context, TransferBvnActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Void? = null
}
