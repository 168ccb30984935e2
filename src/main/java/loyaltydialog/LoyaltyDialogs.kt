/*
 * Holds the two Material 3 dialogs of the loyalty programme: one invites the user to join under an
 * image banner, the other reports the coupons they received. In both, the later button and a
 * dismissal outside the dialog call the same onDismiss.
 */
package loyaltydialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnetia.android.gp.R
import app.torsavik.retrofit.RetrofitProvider2
import coil.compose.AsyncImage

/** Invites the user to join the loyalty programme, under the banner at the web path strings. */
@Composable
fun JoinDialog(strings: String, onPositiveClick: () -> Unit, onDismiss: () -> Unit) {
    // Coil loads the banner from the URL RetrofitProvider2.getWebUrl returns for strings, and the
    // image has no content description.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.loyalty__join_title)) },
        text = { AsyncImage(model = RetrofitProvider2.getWebUrl(strings), contentDescription = null) },
        confirmButton = { TextButton(onClick = onPositiveClick) { Text(stringResource(R.string.loyalty__join_now)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.loyalty__later)) } },
    )
}

/** Tells the user how many loyalty coupons they were given. */
@Composable
fun RewardDialog(couponCount: Int, onPositiveClick: () -> Unit, onDismiss: () -> Unit) {
    // couponCount fills the reward string's format argument, so the text shows whatever count the
    // caller passes, zero included.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.loyalty__reward_title)) },
        text = { Text(stringResource(R.string.loyalty__reward_coupons, couponCount)) },
        confirmButton = { TextButton(onClick = onPositiveClick) { Text(stringResource(R.string.loyalty__view_rewards)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.loyalty__later)) } },
    )
}
