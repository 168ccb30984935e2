/*
 * Turns an error response into user feedback: it picks an error code, maps the code to an action
 * such as login or retry, and then either passes a message to the caller's showDialog callback or
 * builds an SHErrorDialog whose button runs the matching callback. Subclasses supply the
 * code-to-message map in errorMessage and may replace the action table. showErrorDialog keeps the
 * built dialog in errorDialog, so a later call is ignored while that dialog is still showing, and
 * clearErrorDialog drops the reference.
 */
package com.velravio.lorritec.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.utils.ErrorKeys
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.sglibrary.R
import com.velravio.lorritec.components.SHErrorDialog
import app.analytics2.TrackingEvent

abstract class SHErrorHandlerCommon {
    /**
     * Holds the last dialog built by showErrorDialog; while this dialog is showing, the next call
     * returns at once, so error dialogs do not stack.
     */
    open var errorDialog : SHErrorDialog?= null

    /**
     * Keys are error codes and values are string resource ids; the map is empty here, so bizCode
     * and code are not picked unless a subclass fills it, and serverErrorCode is used instead.
     */
    open val errorMessage: HashMap<Int, Int> = hashMapOf()

    /**
     * The action is the entry whose list holds the error code, so a code should appear in only one
     * list, or the pick depends on hash order; entries with empty lists here, such as Toast, are
     * never matched unless a subclass overrides the table.
     */
    open val errorActionTypes: HashMap<String, ActionDetails> = hashMapOf(
        "Exit" to ActionDetails(
            listOf(
            ),
            R.string.label_dialog_exit
        ),
        "Restart" to ActionDetails(
            listOf(
            ),
            R.string.label_dialog_restart
        ),
        "Login" to ActionDetails(
            listOf(
                403
            ),
            R.string.label_dialog_login
        ),
        "TryAgain" to ActionDetails(
            listOf(
                -1,
                0
            ),
            R.string.label_dialog_tryagain
        ),
        "Toast" to ActionDetails(
            listOf(
            ),
            R.string.label_dialog_tryagain
        )
    )

    fun clearErrorDialog() {
        errorDialog = null
    }

    data class ActionDetails(val errorCodes: List<Int>, val label: Int)

    open fun showErrorDialog(
        context: Context,
        gameName:String,
        errorResponse: ResultWrapper.GenericError?,
        exitCall: () -> Unit = {},
        restartCall: () -> Unit = {},
        tryAgainCall: () -> Unit = {},
        serverErrorCode: Int = 0,
        showDialog: (msg:String) -> Unit = {},
        gamesErrorCode: Int = 0
    ) {

        if (errorDialog?.isShowing==true) return // Before actioning on a new ERROR wait for current ERROR to be finishined
        var showSHErrorDialog: SHErrorDialog?=null
        // Example: a bizCode of 403 that is present in errorMessage wins over code; if neither is
        // mapped, serverErrorCode (default 0) is used.
        val errorCode = if (errorResponse?.error?.bizCode != null && errorMessage.containsKey(errorResponse.error?.bizCode)) {
            errorResponse.error?.bizCode
        } else if (errorResponse?.code != null && errorMessage.containsKey(errorResponse.code)) {
            errorResponse.code
        } else {
            serverErrorCode
        }
        // Codes that appear in no list, such as 500, fall back to TryAgain.
        val action = errorActionTypes.entries.find { errorCode in it.value.errorCodes }?.key ?: "TryAgain"
        if (action == "Toast") {
            errorMessage.entries.find { it.key == errorResponse?.error?.bizCode }?.let {
                val errorKeyValues = ErrorKeys.INSTANCE.errorMessageKey(context)
                val message = errorKeyValues[context.getString(it.value)]
                val messageOrDefault = context.getString(it.value)
                val showMessageOrDefault = if (message != null) {
                    CMSUpdate.findValue(message, messageOrDefault, null) ?: messageOrDefault
                } else {
                    messageOrDefault
                }
                showDialog(showMessageOrDefault)
                return
            }
        }

        // Whenever errorCode equals serverErrorCode, which includes the fallback case, only the
        // generic message is sent through showDialog and no dialog is built or stored.
        val showErrorMessage = if (errorCode == serverErrorCode) {
            showDialog(context.getString(R.string.sh_err_5000))
            return
        } else if (ShErrorHandler.errorMessage.containsKey(errorCode))
            ShErrorHandler.errorMessage[errorCode]?.let { context.getString(it) }
        else {
            context.getString(R.string.game_not_available)
        }
        val details = errorActionTypes[action]
        // Login navigates at once, before the dialog appears, and its button navigates again.
        if (action== "Login"){
            VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
        }
        details?.let {
            showErrorMessage?.let {
                showSHErrorDialog = SHErrorDialog(context, gameName).setError(showErrorMessage,
                    context.getString(details.label), {
                        when (action) {
                            "Restart" -> {
                                restartCall()
                                errorDialog?.dismiss()
                            }
                            "Exit" -> {
                                exitCall()
                            }
                            "Login" -> {
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                            }
                            "Add Money" -> {
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)

                            }
                            "TryAgain" -> tryAgainCall()
                        }
                    }, {}, ContextCompat.getColor(context, R.color.sh_error_btn_color)).fullDialog()
            }
            // This is assigned even when it is null, so a null message leaves no dialog for the
            // guard to check.
            errorDialog = showSHErrorDialog

        }
    }


}
