/*
 * Formats amount differences for an AuditStatus: how much is still required, and how far the
 * balance is above the requirement.
 */
package ui.audit

import app.ui.extension.formatAmount
import audit.AuditStatus

fun AuditStatus.formatRemaining(): String {
    // The result is negative once currentAmount exceeds requiredAmount.
    val remaining = requiredAmount.subtract(currentAmount)
    return remaining.formatAmount()
}

fun AuditStatus.formatBalanceGap(): String {
    val gap = balance.subtract(requiredAmount)
    return gap.formatAmount()
}
