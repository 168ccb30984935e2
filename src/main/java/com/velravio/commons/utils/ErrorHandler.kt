/*
 * Maps a failed request's codes to a user-facing message and an action, then shows one ErrorDialog
 * at a time or hands the message to a toast callback. showErrorDialog picks the code to use from
 * the bizCode, the HTTP code or the caller's code, finds the action whose code list contains it,
 * and builds the dialog with a button bound to that action. The created dialog is kept in
 * errorDialog, which blocks new dialogs while it is showing and is read by closeLoginDialog;
 * clearErrorDialog drops the reference.
 */
package com.velravio.commons.utils

import android.app.Activity
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import app.analytics2.TrackingEvent

abstract class ErrorHandler {
    open var errorDialog: ErrorDialog? = null
    /**
     * Maps error codes to string resource ids; it is empty here, so only codes a subclass adds can
     * replace the caller's errorCode or get their own message.
     */
    open val errorMessage = HashMap<Int, Int>()
    /**
     * Exit, Restart and Toast have empty code lists, so with these defaults the lookup in
     * showErrorDialog can only choose Login (403) or TryAgain (-1, 0).
     */
    open val errorActionTypes: HashMap<String, ActionDetails> = hashMapOf<String,ActionDetails>(
        "Exit" to ActionDetails(
            emptyList(),
            R.string.label_dialog_exit
        ),
        "Restart" to ActionDetails(
            emptyList(),
            R.string.label_dialog_restart
        ),
        "Login" to ActionDetails(
            listOf(403),
            R.string.label_dialog_login
        ),
        "TryAgain" to ActionDetails(
            listOf(-1, 0),
            R.string.label_dialog_tryagain
        ),
        "Toast" to ActionDetails(
            emptyList(),
            R.string.label_dialog_tryagain
        )
    )
    /**
     * Action types whose dialog gets the close button, passed to ErrorDialog as showOption.
     */
    val showCloseBtnList: List<String>  = listOf(
        "TryAgain"
    )

    /**
     * Only forgets the reference and does not dismiss, so the guard in showErrorDialog no longer
     * blocks.
     */
    open fun clearErrorDialog(){
        errorDialog = null
    }

    /**
     * Leaves the reference in place when the dialog is hidden or is not a login dialog.
     */
    open fun closeLoginDialog() {
        errorDialog?.let {
            if(it.isShowing && it.isLoginDialog()) {
                it.dismiss()
                errorDialog = null
            }
        }
    }

    open fun showErrorDialog(
        context: Activity,
        loadingViewModel: SoundViewModel?,
        gameName: String,
        genericError: ResultWrapper.GenericError?,
        exitCall: () -> Unit = {},
        restartCall: () -> Unit = {},
        tryAgainCall: () -> Unit = {},
        errorCode: Int = 0,
        showDailog: (String) -> Unit = {},
        paddingBottom: Int = 0,
        addMoneyCallback: () -> Unit = {},
        crossCallback: () -> Unit = {},
        ) {
        // A visible dialog wins, and this call is dropped with no callback run.
        if(errorDialog?.isShowing == true) {
            return
        }
        var actionType = "TryAgain"
        // Precedence is bizCode, then code, then errorCode, and each is taken only if errorMessage
        // has it: bizCode 403 unmapped with code 500 mapped gives 500.
        var overrideErrorCode = errorCode
        if(genericError?.error?.bizCode != null && errorMessage.containsKey(genericError.error.bizCode)) {
            overrideErrorCode = genericError.error.bizCode
        } else if(genericError?.code != null && errorMessage.containsKey(genericError.code)) {
            overrideErrorCode = genericError.code
        }
        // HashMap order is unspecified, so a code listed under two actions may resolve to either;
        // with no match the type stays TryAgain.
        errorActionTypes.entries.find { it.value.errorCodes.contains(overrideErrorCode) }?.apply {
            actionType = key
        }
        when(actionType) {
            "Toast" -> {
                // Returns early only when the bizCode itself is mapped; otherwise the Toast case
                // falls through to a dialog.
                errorMessage.forEach { (key, value) ->
                    val errorKey = genericError?.error?.bizCode
                    if(errorKey != null && key == errorKey) {
                        showDailog(context.getString(value))
                        return
                    }
                }
            }
            else -> {}
        }
        val showOption = showCloseBtnList.contains(actionType)
        // Unmapped codes fall back to the generic game_not_available text.
        val message: String? = if(errorMessage.containsKey(overrideErrorCode)) {
            errorMessage[overrideErrorCode]?.let { context.getString(it) }
        } else {
            context.getString(R.string.game_not_available)
        }
        val actionDetails = errorActionTypes[actionType]
        // Login navigation starts right away, before the dialog is built, and its button repeats
        // it.
        if (actionType == "Login") {
            VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
        }
        actionDetails?.apply {
            // Storing the dialog arms the showing guard and lets closeLoginDialog find it.
            errorDialog = message?.let { message ->
                ErrorDialog(context, loadingViewModel, gameName).setError(
                    message,
                    context.getString(label), {
                        // Runs when the action button is pressed and dispatches on the type chosen
                        // above.
                        when (actionType) {
                            "Exit" -> {
                                exitCall()
                            }
                            "Restart" -> {
                                restartCall()
                                // The dialog has closed itself on its button already.
                                errorDialog?.dismiss()
                            }
                            "TryAgain" -> {
                                tryAgainCall()
                            }
                            "Login" -> {
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                            }
                            "Add Money" -> {
                                addMoneyCallback()
                                VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
                            }
                            else -> {
                            }
                        }
                    }, { crossCallback() },
                    paddingBottom,
                    showOption
                ).fullDialog()
            }
        }
    }

    /**
     * Codes that select an action, and the string resource id for its button label.
     */
    data class ActionDetails(val errorCodes: List<Int>, val label: Int)
}
