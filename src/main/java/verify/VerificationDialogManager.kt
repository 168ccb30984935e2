package verify

import android.app.Activity
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import app.util.ActivityNavigator
import com.elnetia.android.gp.R
import com.elnetia.android.user.kyc.KYCActivity
import com.elnetia.extensions.DialogInfo
import com.elnetia.extensions.showDialog

/**
 * The prompt to verify the account's identity (verify opens the KYC screen, skip closes it),
 * shown at most once while the app runs, however many screens ask for it.
 */
class VerificationDialogManager private constructor() {

    private var shown = false

    fun show(activity: Activity) {
        if (shown || activity.isFinishing) return
        shown = true
        showDialog(
            activity,
            DialogInfo(
                activity.getString(R.string.page_transaction__verify_identity_content),
                activity.getString(R.string.common_functions__verify),
                DialogInterface.OnClickListener { _, _ -> ActivityNavigator.startActivity(activity, KYCActivity::class.java) },
                activity.getString(R.string.common_functions__skip),
                null,
                activity.getString(R.string.page_withdraw__verify_identity),
                ContextCompat.getColor(activity, R.color.spr_btn_gray),
            )
        )
    }

    companion object {
        private val INSTANCE = VerificationDialogManager()

        @JvmStatic
        fun getInstance(): VerificationDialogManager = INSTANCE
    }
}
