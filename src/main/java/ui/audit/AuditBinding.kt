/*
 * Binds a withdrawal audit block state onto a DrawGreyBinding. It shows or hides the block, fills
 * in the title, tip and button text, and sets up the action button for each state. A blocked
 * withdrawal opens a materials-upload web page, a failed verification opens the support desk, and
 * pending verification hides the button.
 */
package ui.audit

import android.view.View
import androidx.core.view.isVisible
import app.torsavik.retrofit.RetrofitProvider2
import app.state2.BlockState
import app.ui.binding.DrawGreyBinding
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.util3.resolveText
import action.ActionSource
import payment2.SealedCode

fun DrawGreyBinding.bind(auditUiState: BlockState) {
    // The block is hidden only for NoBlockState; every other state shows it.
    root.isVisible = auditUiState != BlockState.NoBlockState
    val title = root.context.resolveText(auditUiState.title)
    val tip = root.context.resolveText(auditUiState.tipText)
    val buttonText = root.context.resolveText(auditUiState.buttonText)
    // States not listed here leave the button's listener and visibility as an earlier bind left
    // them.
    when (auditUiState) {
        BlockState.WithdrawalBlockedState -> {
            actionButton.setOnClickListener { onUploadMaterialsClick(it) }
            actionButton.isVisible = true
        }

        BlockState.PendingVerificationState -> {
            // The listener is cleared so that a handler set by an earlier state cannot fire while
            // the button is hidden.
            actionButton.setOnClickListener(null)
            actionButton.isVisible = false
        }

        BlockState.VerificationFailedState -> {
            actionButton.setOnClickListener { onRetryVerificationClick(it) }
            actionButton.isVisible = true
        }

        else -> {}
    }
    this.titleView.text =title
    this.tipView.text =tip
    this.actionButton.text =buttonText
}

private fun onUploadMaterialsClick(view: View) {
    // The path is resolved against the web base URL, and the from parameter marks withdrawal as
    // the entry point.
    val url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload?from=withdraw")
    ServiceLocator.getPiService().navigate(url)
}

private fun onRetryVerificationClick(view: View) {
    ActivityNavigator.openSportyDesk(view.context, ActionSource.WITHDRAW)
}

fun SealedCode.toAuditUiState(): BlockState {
    return BlockState.mapAuditStatus(this)
}
