/*
 * The caller suspends until the user picks a button. The dialog is shown from a coroutine launched
 * in the given scope, and the choice callback resumes the suspended caller. Because
 * suspendCoroutine does not react to cancellation, the caller stays suspended until the callback
 * runs.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import app.choice.marker.Choice
import com.elnetia.android.gp.R
import dialog.emitShowAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util3.TextUtils2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Shows the remove-account dialog and resumes with true when the removal is confirmed.
internal suspend fun WithdrawBankViewModel.confirmDeleteDialog(scope: CoroutineScope): Boolean =
    suspendCoroutine { continuation ->
        scope.launch {
            // The dialog is marked non-cancelable, so the only way to resume the caller is through
            // one of the two button choices below.
            eventChannel.emitShowAlertDialog(
                message = TextUtils2.toResourceText(R.string.page_withdraw__remove_bank_account),
                dialogTitleTextRes = TextUtils2.toResourceText(
                    R.string.page_withdraw__saveing_bank_account_info_reduces_failed_withdrawals_tip,
                ),
                firstBtnTextRes = TextUtils2.toResourceText(R.string.common_functions__remove),
                secondBtnTextRes = TextUtils2.toResourceText(R.string.common_functions__cancel),
                cancelable = false,
                alertDialogStyleId = R.style.Widget_Payment_DeleteBankAccount_AlertDialog,
            ) { choice ->
                when (choice) {
                    // The first button is Remove, so it yields true. The second button is Cancel
                    // and yields false.
                    Choice.FirstChoice -> continuation.resume(true)
                    Choice.SecondChoice -> continuation.resume(false)
                }
            }
        }
    }
