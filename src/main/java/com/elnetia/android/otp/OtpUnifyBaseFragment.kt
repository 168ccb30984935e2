package com.elnetia.android.otp

import account.AccountUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.LinkDialogFragment
import com.elnetia.extensions.getSafeActivity
import javax.inject.Inject
import app.dialog.otp.OtpResultListener
import logging.Logger
import action.ActionSource

/** A base fragment for OTP flow. Captures some common logic. */
open class OtpUnifyBaseFragment : Hilt_OtpUnifyBaseFragment() {

    /** Utility functions related to the user's account. */
    @Inject
    lateinit var utils: AccountUtils

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var linkDialogFragment: LinkDialogFragment? = null

    val otpListener: OtpResultListener?
        get() = getSafeActivity() as? OtpResultListener

    /**
     * Method to be invoked when this OTP flow is finished. This method must be called to guarantee
     * the [OtpResultListener.onOtpResult] is called so the activity can handle the data returned by the
     * OTP flow.
     */
    fun finishWithData(data: OtpUnify.Data) {
        // Cleared before notifying so the listener sees a finished result.
        data.pending = false
        notifyOtpResult(data)
    }

    fun notifyOtpResult(data: OtpUnify.Data) {
        // No-op when the host activity does not implement OtpResultListener.
        otpListener?.onOtpResult(data)
    }

    fun openSportyDeskEntry(
        context: Context,
        sportyDeskEntry: ActionSource
    ) {
        utils.openSportyDesk(context, sportyDeskEntry)
    }

    /** Pops the back stack on the main thread, skipped once the state has been saved. */
    fun popBackStackAsync(name: String) {
        // The state check runs when the posted task runs, not when it is posted, so a pop queued
        // before the state is saved is still skipped.
        mainHandler.post { popBackStackByName(this, name) }
    }

    /** Presses back on the main thread, skipped once the state has been saved. */
    fun pressBackAsync() {
        mainHandler.post { pressBackSafely(this) }
    }

    fun dismissLinkDialog() {
        linkDialogFragment?.dismiss()
        linkDialogFragment = null
    }

    fun showLinkDialog(message: String?, listener: LinkDialogFragment.LinkDialogListener?) {
        showLinkDialogWithMessage(null, message, null, listener)
    }

    fun showLinkDialogWithMessage(
        title: String?,
        message: String?,
        buttonTitle: String?,
        listener: LinkDialogFragment.LinkDialogListener?,
    ) {
        var errorMessage = message
        // Only one dialog is tracked at a time, so any shown one is dismissed before it is
        // replaced.
        dismissLinkDialog()
        // Both null and empty messages fall back to the connectivity text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage =
                getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
        }

        LinkDialogFragment.Builder(title, errorMessage.orEmpty(), buttonTitle.orEmpty())
            .apply { listener?.let { withListener(it) } }
            .build()
            .also { linkDialogFragment = it }
            ?.show(
                requireActivity().supportFragmentManager,
                "alertDialog"
            )
    }
}

private fun popBackStackByName(otpUnifyBaseFragment: OtpUnifyBaseFragment, name: String) {
    otpUnifyBaseFragment.activity?.let { activity ->
        if (!activity.supportFragmentManager.isStateSaved) {
            runCatching {
                // Flag 0 pops entries above the named one and keeps it. Failures are logged, never
                // rethrown.
                activity.supportFragmentManager.popBackStackImmediate(name, 0)
            }.getOrElse { exception ->
                Logger.tag("SB_COMMON").e(exception)
            }
        }
    }
}

private fun pressBackSafely(otpUnifyBaseFragment: OtpUnifyBaseFragment) {
    otpUnifyBaseFragment.activity?.let { activity ->
        if (!activity.supportFragmentManager.isStateSaved) {
            runCatching {
                activity.onBackPressed()
            }.getOrElse { exception ->
                Logger.tag("SB_COMMON").e(exception)
            }
        }
    }
}
