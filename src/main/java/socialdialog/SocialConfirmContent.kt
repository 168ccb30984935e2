/*
 * Two Compose dialog bodies for personal-page actions, each a padded full-width column inside a
 * Surface. The first shows a creation prompt with one Create button; the second shows an unfollow
 * question with an Unfollow button and a Cancel text button. Both pass the shown name back through
 * their callback and keep no state.
 */
package socialdialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R

/** Asks to create a personal page under [username]; Create hands the name on. */
@Composable
fun SocialCreationConfirmContent(username: String?, onConfirmed: (String?) -> Unit) {
    Surface {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // A null username is formatted as an empty string in the prompt, but onConfirmed still
            // receives the original null.
            Text(stringResource(R.string.p13_social__create_page, username.orEmpty()))
            Button(onClick = { onConfirmed(username) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.p13_social__create))
            }
        }
    }
}

/** Asks to stop following [username]; Unfollow hands the name on, Back only closes. */
@Composable
fun SocialUnfollowConfirmContent(username: String, onRemoved: (String) -> Unit, onBack: () -> Unit) {
    Surface {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.p13_social__unfollow_question, username))
            Button(onClick = { onRemoved(username) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.p13_social__unfollow))
            }
            // Uses the shared cancel label and calls onBack without the name.
            TextButton(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.common_functions__cancel))
            }
        }
    }
}
