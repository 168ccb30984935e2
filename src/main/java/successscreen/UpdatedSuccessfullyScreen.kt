/*
 * Draws one full-screen Compose column with a centred confirmation message above a single button.
 * The screen keeps no state, and onButtonClick is handed straight to the button, so the caller
 * decides where leaving goes.
 */
package successscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** Tells the user the primary phone number was updated; the button leaves. */
@Composable
fun UpdatedSuccessfullyScreen(onButtonClick: () -> Unit) {
    // fillMaxSize with Center arrangement and CenterHorizontally alignment centres the pair both
    // ways, and the 24dp padding keeps them off the edges.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.p02_primary_phone_updated_successfully))
        Button(onClick = onButtonClick, modifier = Modifier.padding(top = 24.dp)) {
            Text(stringResource(R.string.p02_primary_phone_back_to_profile))
        }
    }
}
