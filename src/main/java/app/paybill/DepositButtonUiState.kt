/*
 * Describes the deposit button: whether it is enabled, plus a label and a description resolved
 * later from resources.
 */
package app.paybill

import app.util3.ResourceResolver

data class DepositButtonUiState(
    val enabled: Boolean,
    val text: ResourceResolver,
    val description: ResourceResolver,
)
