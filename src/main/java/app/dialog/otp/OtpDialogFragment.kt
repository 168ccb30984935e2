/*
 * Gives OTP screens shared helpers for going back, showing one info dialog at a time and handing
 * OTP results to the hosting activity. Navigation work is posted to the main looper and skipped
 * once the activity has saved its state. Results reach the host only when the activity implements
 * OtpResultListener.
 */
package app.dialog.otp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import action.ActionSource
import logging.Logger
import app.util.ActivityNavigator
import com.elnetia.android.fragment.AssetsAwareFragment
import com.elnetia.android.gp.R
import com.elnetia.android.otp.OtpUnify
import com.elnetia.android.melvario.InfoDialogFragment
import com.elnetia.extensions.getSafeActivity

open class OtpDialogFragment : AssetsAwareFragment() {

    private var alertDialog: InfoDialogFragment? = null
    /**
     * Created on first use; posting through it runs navigation on a later main-loop pass instead
     * of inside the caller's own frame.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun popBackStackTo(stackName: String) {
        mainHandler.post {
            val fragmentActivity = this.activity
            if (fragmentActivity != null) {
                val fragmentManager = fragmentActivity.supportFragmentManager
                // Fragment transactions after state is saved throw, so the pop is skipped in that
                // case.
                if (!fragmentManager.isStateSaved) {
                    try {
                        // Flag 0 pops the entries above the named one and keeps the named entry on
                        // top; any failure is only logged.
                        fragmentManager.popBackStackImmediate(stackName, 0)
                    } catch (t: Throwable) {
                        Logger
                            .tag("SB_COMMON")
                            .error(t)
                    }
                }
            }
        }
    }

    fun goBack() {
        mainHandler.post {
            val fragmentActivity = this.activity
            // The same saved-state guard as in popBackStackTo applies before the back press.
            if (fragmentActivity != null && !fragmentActivity.supportFragmentManager.isStateSaved) {
                try {
                    fragmentActivity.onBackPressed()
                } catch (t: Throwable) {
                    Logger
                        .tag("SB_COMMON")
                        .error(t)
                }
            }
        }
    }

    fun confirmOtp(data: OtpUnify.Data) {
        // The flag is set before delivery, so the host always receives data already marked
        // confirmed.
        data.otpConfirmed = true
        deliverOtpResult(data)
    }

    fun showMessage(message: String?, listener: InfoDialogFragment.InfoDialogListener?) {
        showAlertDialog(null, message, null, listener)
    }

    fun dismissAlertDialog() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    fun showAlertDialog(
        title: String?,
        message: String?,
        buttonLabel: String?,
        listener: InfoDialogFragment.InfoDialogListener?
    ) {
        // Dismissing first keeps at most one dialog tracked by this fragment.
        dismissAlertDialog()
        alertDialog = InfoDialogFragment
            .Builder(
                title,
                if (TextUtils.isEmpty(message)) {
                    getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                } else {
                    message
                },
                buttonLabel
            )
            .setListener(listener)
            .build()
        // requireActivity throws if the fragment is not attached at this point.
        alertDialog?.show(requireActivity().supportFragmentManager, "alertDialog")
    }

    fun openSportyDesk(context: Context, sportyDeskEntry: ActionSource) {
        ActivityNavigator.openSportyDesk(context, sportyDeskEntry)
    }

    /**
     * Null when there is no activity or it does not implement OtpResultListener; deliverOtpResult
     * then does nothing.
     */
    fun getHostListener(): OtpResultListener? = this.getSafeActivity() as? OtpResultListener

    fun deliverOtpResult(data: OtpUnify.Data) {
        getHostListener()?.onOtpResult(data)
    }
}
