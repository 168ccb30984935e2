package com.velravio.lorritec.utils

import android.content.Context
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.lorritec.components.SHErrorDialog
import com.velravio.sglibrary.R

/** Sporty Hero's error handler: the common rules, and a plain error dialog with a try-again for a failed list. */
object ShErrorHandler : SHErrorHandlerCommon() {
    /**
     * A dialog telling the error (the server's message, else the game's generic one); its button
     * runs the positive action then the retry, closing runs the negative action.
     */
    fun showErrorDialog(
        context: Context,
        gameTag: String,
        error: ResultWrapper.GenericError?,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        retryAction: () -> Unit,
        errorCode: Int,
        background: Int,
    ) {
        if (errorDialog?.isShowing == true) return
        val code = error?.error?.bizCode ?: error?.code ?: errorCode
        val message = errorMessage[code]?.let { context.getString(it) }
            ?: error?.error?.message?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.sh_err_5000)
        errorDialog = SHErrorDialog(context, gameTag).setError(message, context.getString(R.string.label_dialog_tryagain), {
            positiveAction()
            retryAction()
        }, negativeAction, background).fullDialog()
    }
}
