/*
 * Keeps the rating and the comment in composition state and, on Submit, tracks them as one
 * give_feedback analytics event before calling onSubmitted; Back and Contact us send no event.
 */
package com.elnetia.feature.me.givefeedback

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import action.ActionSource
import analytics.Analytics
import ui.AccountUtils

/**
 * The feedback form: a rating of one to five and a comment, sent as the app's "give_feedback"
 * event once a rating is picked; "Contact us" opens the help desk instead.
 */
@Composable
fun GiveFeedbackScreen(accountUtils: AccountUtils, onBackClick: () -> Unit, onSubmitted: () -> Unit) {
    // Null when the composition's context is not an Activity; openHelp receives it as it is.
    val activity = LocalContext.current as? Activity
    // 0 means no star is picked; remember keeps both values across recomposition but not across a
    // configuration change.
    var rating by remember { mutableIntStateOf(0) }
    var comment by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        Row {
            TextButton(onClick = onBackClick) { Text("Back") }
            Text("Give Feedback", modifier = Modifier.padding(12.dp))
        }
        Text("How do you like the app?")
        // Tapping star 3 sets the rating to 3 and fills stars 1 to 3.
        Row {
            (1..5).forEach { star ->
                TextButton(onClick = { rating = star }) { Text(if (star <= rating) "★" else "☆") }
            }
        }
        OutlinedTextField(value = comment, onValueChange = { comment = it }, label = { Text("Tell us more") },
            modifier = Modifier.fillMaxWidth())
        // Enabled from one star on; the event carries the rating as text, such as "4", and the
        // comment even when it is empty.
        Button(enabled = rating > 0, onClick = {
            Analytics.instance.track("give_feedback", mapOf("rating" to rating.toString(), "comment" to comment))
            onSubmitted()
        }) { Text("Submit") }
        TextButton(onClick = { accountUtils.openHelp(activity, ActionSource.ME) }) { Text("Contact us") }
    }
}
