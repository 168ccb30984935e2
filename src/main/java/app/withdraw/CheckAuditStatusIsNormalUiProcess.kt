/*
 * Decides whether a withdrawal may go on. It maps the assets info to a SealedCode through
 * AuditMapper. CodeZero returns true. Any other code with a UI state shows an alert dialog through
 * switchEvent and returns false. On the second choice, Code11 emits Dismiss on postBankEvent and
 * Code13 emits a desk event, both launched in the caller's scope.
 */
package app.withdraw

import action.ActionSource
import app.choice.marker.Choice
import app.choice.marker.SwitchChannelEvent
import app.payment.verify.PostCydaNexAction
import app.ui.extension.emitShowAlertDialog
import app.ui.extension.emitSportyDeskEvent
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.waitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import audit.AuditMapper
import app.util3.MarkerType
import com.elnetia.android.service.AssetsInfo
import payment.PaymentApi
import payment2.SealedCode
import ui.audit.toAuditUiState

class CheckAuditStatusIsNormalUiProcess(
    private val pocketRepo: PaymentApi,
) {

    suspend fun check(
        switchEvent: MutableSharedFlow<SwitchChannelEvent>,
        postBankEvent: MutableSharedFlow<PostCydaNexAction>,
        scope: CoroutineScope
    ): Boolean {
        // A non-Success result or null data leaves sealedCode null.
        val sealedCode = (pocketRepo.getAssetsInfo(MarkerType.NoneMarker).waitResult() as? Result.Success<AssetsInfo>)?.data?.let {
            AuditMapper.map(it)
        }
        //ok
        if (sealedCode == SealedCode.CodeZero) {
            return true
        }
        //error
        val auditUiState = sealedCode?.toAuditUiState() ?: return false
        switchEvent.emitShowAlertDialog(
            title = auditUiState.title,
            message = auditUiState.tipText,
            positiveText = auditUiState.buttonText
        ) { choice ->
            if (choice is Choice.SecondChoice) {
                if (sealedCode == SealedCode.Code11) {
                    // The emits run as new coroutines in the scope passed in, not inside check.
                    scope.launch {
                        postBankEvent.emit(PostCydaNexAction.Dismiss)
                    }
                } else if (sealedCode == SealedCode.Code13) {
                    scope.launch {
                        switchEvent.emitSportyDeskEvent(ActionSource.WITHDRAW)
                    }
                }
            }
        }
        // False is returned as soon as the dialog is requested, whatever the user later picks;
        // other codes or the first choice trigger nothing further.
        return false
    }
}
