package app.ui.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/** The message under an input: plain text, or text with a clickable part (the click gets the character offset). */
sealed interface ErrorMessage {
    data class Plain(val text: String) : ErrorMessage
    data class Clickable(val text: AnnotatedString, val onClick: (Int) -> Unit) : ErrorMessage
}

/** A text field with a fixed prefix (e.g. the calling code), a placeholder and its error message under it. */
@Composable
fun InputField(
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    prefix: String,
    isError: Boolean,
    errorMessage: ErrorMessage,
    value: TextFieldValue,
    placeholder: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (TextFieldValue) -> Unit
) {
    OutlinedTextField(
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        value = value,
        onValueChange = onValueChange,
        prefix = { Text(prefix) },
        placeholder = { Text(placeholder) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        supportingText = {
            when (errorMessage) {
                is ErrorMessage.Plain -> Text(errorMessage.text)
                is ErrorMessage.Clickable -> ClickableText(text = errorMessage.text, onClick = errorMessage.onClick)
            }
        }
    )
}
