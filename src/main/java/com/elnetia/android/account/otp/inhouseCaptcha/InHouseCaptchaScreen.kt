/*
 * Draws the captcha from the view model's collected state and sends every tap or edit back as a
 * VerificationAction through onEvent. The screen holds no state of its own: the answer, the
 * picture and the error all come from stateFlow, so each change recomposes from the new state.
 */
package com.elnetia.android.account.otp.inhouseCaptcha

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.captcha.InHouseScreenComposables
import app.scrollbar.composeFormat
import com.dorrimex.android.common.util.Text as UiText
import com.elnetia.android.gp.R
import verification.state.CaptchaState
import verification.state.VerificationAction

/**
 * The quiz: the picture (with its refresh button), the answer field, the error of the last try,
 * and cancel / submit. Submit verifies the answer (the view model's ResendAction), cancel closes
 * the round (its SubmitAction).
 */
@Composable
fun InHouseCaptchaScreen(viewModel: CaptchaInHouseViewModel) {
    // Collected as Compose state, so each new value emitted by stateFlow recomposes the screen.
    val state by viewModel.stateFlow.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth().background(colorResource(R.color.white)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = stringResource(R.string.page_captcha__enter_the_digits_in_the_picture))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The picture slot shows one of three states: the bitmap at 48 dp tall, the load
            // error's text, or a small spinner while loading.
            when (val image = state.image) {
                is CaptchaState.CaptchaImage -> Image(
                    bitmap = image.image.asImageBitmap(),
                    contentDescription = stringResource(R.string.page_captcha__captcha_picture),
                    modifier = Modifier.height(48.dp),
                )
                is CaptchaState.ErrorState -> Text(text = image.errorMsg.composeFormat())
                CaptchaState.LoadingState -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
            // Refresh asks for a new picture whatever the slot currently shows, including while it
            // is loading.
            IconButton(onClick = { viewModel.onEvent(VerificationAction.RefreshAction) }) {
                Row(content = InHouseScreenComposables.refreshButtonContent)
            }
        }
        // The field shows state.answer and never changes it itself; each keystroke goes out as
        // UpdateAnswer and appears only once the view model emits it back.
        OutlinedTextField(
            value = state.answer,
            onValueChange = { viewModel.onEvent(VerificationAction.UpdateAnswer(it)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            isError = state.errorMessage != UiText.Empty,
            trailingIcon = {
                IconButton(onClick = { viewModel.onEvent(VerificationAction.UpdateAnswer(TextFieldValue())) }) {
                    // Tapping this icon sends UpdateAnswer with a fresh empty TextFieldValue,
                    // which clears the text and puts the cursor at position 0.
                    InHouseScreenComposables.clearIconContent()
                }
            },
        )
        // The error line appears only when errorMessage differs from UiText.Empty; the same test
        // marks the field above as in error.
        if (state.errorMessage != UiText.Empty) {
            Text(text = state.errorMessage.composeFormat(), color = colorResource(R.color.warning_primary))
        }
        // Both buttons take weight 1f, so they split the row's width equally after the 12 dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(
                onClick = { viewModel.onEvent(VerificationAction.SubmitAction) },
                modifier = Modifier.weight(1f),
                content = InHouseScreenComposables.cancelButtonContent,
            )
            // Submit is enabled only when canSubmit is true and isLoading is false; for example,
            // canSubmit true with isLoading true keeps it disabled.
            Button(
                onClick = { viewModel.onEvent(VerificationAction.ResendAction) },
                enabled = state.canSubmit && !state.isLoading,
                modifier = Modifier.weight(1f),
                content = InHouseScreenComposables.submitButtonContent,
            )
        }
    }
}
