/*
 * Builds the ordered list of string resources that label the registration progress bar from two
 * flags stored in shared preferences. The OTP and personal-info steps are each added when their
 * flag asks for them, and account info is then put at index 0.
 */
package app.register

import android.content.Context
import app.util.SharedPrefs
import com.elnetia.android.gp.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

class RegisterProgressSteps(private val context: Context) {

    // 只有 simple_kyc_register_status_config 值不为 30才需要个人信息步骤
    private fun needsPersonalInfoStep(): Boolean {
        // A missing key yields the default, which differs from "30", so the step is then included.
        val configStatus = SharedPrefs.getString(
            context,
            "elnetia",
            "simple_kyc_register_status_config",
            "",
        )
        return configStatus != "30"
    }

    private fun needsOtpStep(): Boolean {
        // A missing key reads as false, so the OTP step is included by default.
        val ignore = SharedPrefs.getBoolean(
            context,
            "elnetia",
            "register_vcode_ignore_config",
            false,
        )
        return !ignore
    }

    fun progressSteps(): PersistentList<Int> {
        // Persistent lists are immutable: each add returns a new list that has to be reassigned.
        var list = persistentListOf<Int>()
        if (needsOtpStep()) {
            list = list.add(R.string.component_register__progressbar_otp_verification)
        }

        if (needsPersonalInfoStep()) {
            list = list.add(R.string.component_register__progressbar_personal_info)
        }

        // The account info step is only shown in front of other steps
        return if (list.isNotEmpty()) {
            // Example: both steps needed gives account info, OTP, personal info; neither needed
            // returns an empty list.
            list.add(0, R.string.component_register__progressbar_account_info)
        } else {
            list
        }
    }

}
