/*
 * Shows an outcome's odds as a square-cornered button in fixed outcome colors and forwards taps to
 * onClick.
 */
package book.presentation.common

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.dorrimex.android.R
import com.dorrimex.android.book.domain.entity.Outcome

@Composable
fun OutcomeButton(
    modifier: Modifier = Modifier,
    outcome: Outcome?,
    onClick: () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.outcome_container),
            contentColor = colorResource(R.color.outcome_content),
        ),
    ) {
        Text(
            text = outcome?.odds ?: "",
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
