/*
 * Renders a single-line outlined text input built on BasicTextField, with an optional floating
 * label, a placeholder, leading and trailing icons, and supporting text shown only on error.
 * NormalTextField stacks the input above the supporting text. NormalTextFieldImpl holds the focus
 * state and interaction source, draws the Material 3 outlined decoration, and hands the inner
 * field to ContentWithLabel or Content. ContentWithLabel animates the label between a resting row
 * and a raised row above the text. Content lays the placeholder over the inner field while the
 * text is empty. The field is controlled: edits show only after the caller passes the new value
 * from onValueChange back in as value.
 */
package ui.textfield

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.layout.Colors
import app.layout.TextStyles
import app.scrollbar.animateTextStyleAsState
import app.scrollbar.textStyleResource

/**
 * Public entry point. Every input parameter except supportingText passes unchanged to
 * NormalTextFieldImpl. The modifier goes on the outer Column, so caller sizing and padding wrap
 * both the field and the supporting text.
 */
@Composable
fun NormalTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    supportingText: TextValue = TextValue.NormalString(""),
    enabled: Boolean = true,
    placeholder: String = "",
    label: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    Column(modifier) {
        NormalTextFieldImpl(
            value = value,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            enabled = enabled,
            placeholder = placeholder,
            label = label,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            onValueChange = onValueChange
        )

        // Supporting text is only shown for an enabled field in error state
        if (enabled && isError && !supportingText.isEmpty) {
            // A NormalString is drawn in the error colour with the small style. A ClickableString
            // keeps its own annotated styling, and ClickableText calls onClick with the character
            // offset that was tapped.
            when (supportingText) {
                is TextValue.NormalString -> {
                    Text(
                        text = supportingText.value,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(Colors.error),
                        style = textStyleResource(TextStyles.small)
                    )
                }
                is TextValue.ClickableString -> {
                    ClickableText(
                        text = supportingText.annotatedString,
                        modifier = Modifier.padding(top = 4.dp),
                        onClick = supportingText.onClick
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NormalTextFieldImpl(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    placeholder: String = "",
    label: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    // Remembered once and shared by BasicTextField, DecorationBox and ContainerBox, so the border
    // reacts to the same focus and press events the field emits.
    val interactionSource = remember { MutableInteractionSource() }
    // A plain Boolean copy of focus, set from onFocusChanged below, because ContentWithLabel needs
    // focus as a value to pick the label colour and position.
    val isFocused = remember { mutableStateOf(false) }
    val hasLabel = label.isNotBlank()
    // With a label, the label and the text each take an 18dp row inside a 36dp box, so the text
    // uses the small style; without a label it uses the regular style.
    val textStyleRes = if (hasLabel) TextStyles.small else TextStyles.regular

    val textColor =
        colorResource(
            if (enabled) {
                Colors.text
            } else {
                Colors.disabledText
            }
        )

    // Overrides only the cursor and border colours and keeps the other defaults. The same object
    // goes to DecorationBox and ContainerBox, so icons and border share one colour set.
    val colors = OutlinedTextFieldDefaults.colors(
        cursorColor = colorResource(Colors.focused),
        focusedBorderColor = colorResource(Colors.focused),
        unfocusedBorderColor = colorResource(Colors.unfocusedBorder),
        disabledBorderColor = colorResource(Colors.disabled),
        errorBorderColor = colorResource(Colors.error)
    )

    // Selection handles use the focused colour, and the selection highlight uses the same colour
    // at half alpha so the selected text stays readable.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = colorResource(Colors.focused),
            backgroundColor =
                colorResource(Colors.focused)
                    .copy(alpha = 0.5f)
        )
    ) {
        val textStyle = textStyleResource(textStyleRes)
            .copy(color = textColor)
        val cursorBrush = SolidColor(colorResource(Colors.focused))
        // The height is fixed at 48dp whatever the text style, and singleLine keeps the input to
        // one line.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .onFocusChanged { isFocused.value = it.isFocused }
                .let {
                    // Disabled fields get a filled background
                    if (!enabled) it.background(colorResource(Colors.disabled), RoundedCornerShape(2.dp)) else it
                },
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush
        ) { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = "text",
                innerTextField = {
                    if (hasLabel) {
                        // Only reached when hasLabel is true, so textStyleRes here is always
                        // TextStyles.small.
                        ContentWithLabel(
                            label = label,
                            enabled = enabled,
                            error = isError,
                            focused = isFocused.value,
                            placeholder = placeholder,
                            value = value,
                            content = innerTextField,
                            textStyleRes = textStyleRes
                        )
                    } else {
                        // An unlabelled field shows the inner text and the placeholder in a single
                        // 18dp row, centred by the decoration.
                        Content(
                            modifier = Modifier,
                            content = innerTextField,
                            placeholder = placeholder,
                            value = value,
                            textStyleRes = textStyleRes
                        )
                    }
                },
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = isError,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = colors,
                // Horizontal padding only where there is no icon
                contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                    start = if (leadingIcon == null) 16.dp else 0.dp,
                    top = 0.dp,
                    end = if (trailingIcon == null) 16.dp else 0.dp,
                    bottom = 0.dp
                ),
                container = {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = isError,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = RoundedCornerShape(2.dp),
                        focusedBorderThickness = 1.dp
                    )
                }
            )
        }
    }
}

/**
 * The label is raised when the field is focused or holds text. Example: when unfocused and empty,
 * the box is 18dp, the label uses the regular style and the content alpha is 0. On focus, over
 * 200ms the box grows to 36dp, the label shrinks to the small style at the top, and the content
 * fades in at the bottom.
 */
@Composable
private fun ContentWithLabel(
    label: String,
    enabled: Boolean,
    error: Boolean,
    focused: Boolean,
    placeholder: String,
    value: TextFieldValue,
    content: @Composable () -> Unit,
    textStyleRes: Int
) {
    // A disabled field always uses the placeholder colour. An enabled field checks error before
    // focus, so a focused field in error shows the error colour.
    val topLabelColor = colorResource(
        if (enabled) {
            if (error) Colors.error
            else if (focused) Colors.focused
            else Colors.placeholder
        } else {
            Colors.placeholder
        }
    )

    // Tests the raw text, not the visually transformed text, so a masked field raises its label as
    // soon as value.text has any character.
    val showLabel = focused || value.text.isNotEmpty()

    // Label style and height also change
    val targetTopLabelHeight = if (showLabel) 36.dp else 18.dp
    val targetContentAlpha = if (showLabel) 1f else 0f

    val topLabelHeight by animateDpAsState(
        targetValue = targetTopLabelHeight,
        animationSpec = tween(200),
        label = "height"
    )

    val contentAlpha by animateFloatAsState(
        targetValue = targetContentAlpha,
        animationSpec = tween(200),
        label = "alpha"
    )

    // The animated height decides the layout. At 18dp the label and the content overlap in one
    // row, with the content invisible. At 36dp they separate into a top row and a bottom row.
    Box(Modifier.height(topLabelHeight)) {
        TopLabel(
            modifier = Modifier.align(Alignment.TopStart),
            label = label,
            color = topLabelColor,
            style = if (showLabel) {
                // The raised label uses the field's text style, which is small on this path. The
                // resting label uses regular, so it looks like a placeholder inside the field.
                textStyleResource(textStyleRes)
            } else {
                textStyleResource(TextStyles.regular)
            }
        )

        Content(
            modifier = Modifier.align(Alignment.BottomStart).alpha(contentAlpha),
            content = content,
            placeholder = placeholder,
            value = value,
            textStyleRes = textStyleRes
        )
    }
}

@Composable
private fun TopLabel(modifier: Modifier, label: String, color: Color, style: TextStyle) {
    // Animates style changes over 200ms, the same tween used for height and alpha, so size,
    // position and fade change together.
    val animatedStyle by animateTextStyleAsState(
        targetValue = style,
        animationSpec = tween(200)
    )
    // Fixed at 18dp to match the row height of Content, so the label fills the top row exactly
    // when raised.
    Text(
        text = label,
        modifier = modifier.height(18.dp),
        color = color,
        textAlign = TextAlign.Start,
        style = animatedStyle
    )
}

@Composable
private fun Content(
    modifier: Modifier,
    content: @Composable () -> Unit,
    placeholder: String,
    value: TextFieldValue,
    textStyleRes: Int
) {
    // A fixed 18dp row, with the inner field and the placeholder centred vertically on its start
    // edge.
    Box(
        modifier = modifier.height(18.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()

        // 设置占位符
        if (value.text.isEmpty()) {
            // Drawn after content(), so it sits over the empty inner field. Inside
            // ContentWithLabel it fades with the content, so it is visible only while the field is
            // focused and empty.
            Text(
                text = placeholder,
                color = colorResource(Colors.placeholder),
                style = textStyleResource(textStyleRes)
            )
        }
    }
}
