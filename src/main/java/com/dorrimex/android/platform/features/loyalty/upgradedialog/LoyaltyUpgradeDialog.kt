/*
 * Shows a stateless alert for the reached tier. The caller decides when it appears and handles
 * both the close and the action.
 */
package com.dorrimex.android.platform.features.loyalty.upgradedialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnetia.android.gp.R
import dd.LoyaltyTier

/** Congratulates the user on reaching a new loyalty tier; the action opens their gifts. */
@Composable
fun LoyaltyUpgradeDialog(tier: LoyaltyTier, onClose: () -> Unit, onAction: () -> Unit) {
    // Tapping outside, pressing back and pressing Later all call onClose. The tier's value fills
    // the message's format argument.
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(stringResource(R.string.loyalty__upgrade_title)) },
        text = { Text(stringResource(R.string.loyalty__upgrade_message, tier.value)) },
        confirmButton = { TextButton(onClick = onAction) { Text(stringResource(R.string.loyalty__view_rewards)) } },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.loyalty__later)) } },
    )
}
