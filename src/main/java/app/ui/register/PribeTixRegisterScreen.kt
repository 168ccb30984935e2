/*
 * Renders a phone-number sign-up screen in Jetpack Compose from a RegisterState and reports user
 * interactions as RegisterAction values through the single eventHandler callback. The screen keeps
 * no state of its own: the phone field, checkboxes and button read their values from registerState
 * and send changes back out, so nothing changes on screen until the caller passes in an updated
 * state. While buttonState is LOADING, the phone input and the agreement checkboxes are disabled.
 * Private helpers build the top bar with its country flag, the agreement rows with link-styled
 * text, and the message under the phone field, which can carry a tappable login link.
 */
package app.ui.register

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.elnetia.android.gp.R
import app.ui.button.ButtonState
import com.dorrimex.android.compose.ui.pribetix.register.RegisterState
import app.ui.button.SubmitButton
import app.ui.header.RegisterHeader
import app.ui.input.ErrorMessage
import app.ui.input.InputField
import app.ui.util.LinkText
import app.ui.util.resolveText
import app.ui.util.textStyleResource

@Composable
fun PribeTixRegisterScreen(
    registerState: RegisterState,
    eventHandler: (RegisterAction) -> Unit
) {
    // Children stack top to bottom, centred horizontally: top bar, title, header, phone input, the
    // optional agreement rows, submit button, then the login tip.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // showBack is true only when agreement is Disabled, and it makes the flag row tappable.
        // Tapping the flag sends Init, while the close icon sends Back.
        TopBar(
            modifier = Modifier.fillMaxWidth(),
            showBack = registerState.agreement is AgreementState.Disabled,
            id = R.drawable.ghc_register_flag,
            title = registerState.countryName,
            onBack = { eventHandler(RegisterAction.Init) },
            onClose = { eventHandler(RegisterAction.Back) }
        )

        Text(
            modifier = Modifier
                .padding(top = 60.dp)
                .padding(horizontal = 50.dp),
            textAlign = TextAlign.Center,
            text = stringResource(R.string.ghc_signup_point),
            color = colorResource(id = R.color.ghc_black),
            style = textStyleResource(R.dimen.ghc_text_title)
        )

        RegisterHeader(
            Modifier
                .padding(top = 36.dp)
                .padding(horizontal = 28.dp),
            stringResource(R.string.p01_gh_register_title),
            stringResource(R.string.p01_gh_register_subtitle)
        )

        // Disabled while the button is LOADING, so the number cannot change mid-submit. Error
        // styling follows a Failed alert, whose text comes from getErrorMessage; the login link in
        // that text sends LaunchLogin(true). Each keystroke sends UpdatePhone with the whole new
        // text, and the shown value changes only once the caller updates registerState.phone.
        InputField(
            enabled = registerState.buttonState != ButtonState.LOADING,
            modifier = Modifier
                .padding(top = 36.dp)
                .padding(horizontal = 30.dp),
            prefix = registerState.callingCode,
            isError = registerState.alert is RegisterAlert.Failed,
            errorMessage = getErrorMessage(
                state = registerState.alert,
                onFailed = { eventHandler(RegisterAction.LaunchLogin(true)) }
            ),
            value = registerState.phone,
            placeholder = stringResource(id = R.string.ghc_input_hint),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            onValueChange = { eventHandler(RegisterAction.UpdatePhone(it)) }
        )

        // Agreement rows exist only for the Enable state; for any other agreement state this block
        // draws nothing. The casts inside repeat this check to reach the Enable fields.
        if (registerState.agreement is AgreementState.Enable) {
            // First row is bound to agreedPolicy: toggling the box sends UpdateGPPolicy, and
            // tapping the link part of its text sends Agree.
            GPCheckBox(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                enabled = registerState.buttonState != ButtonState.LOADING,
                checked = (registerState.agreement as AgreementState.Enable).agreedPolicy,
                text = stringResource(R.string.ghc_agreement_first),
                onCheckedChange = { eventHandler(RegisterAction.UpdateGPPolicy(it)) },
                onTextClick = { eventHandler(RegisterAction.Agree) }
            )
            // Second row is bound to agreedAge: toggling sends UpdateGPAge, and a link tap sends
            // Done.
            GPCheckBox(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                enabled = registerState.buttonState != ButtonState.LOADING,
                checked = (registerState.agreement as AgreementState.Enable).agreedAge,
                text = stringResource(R.string.ghc_agreement_second),
                onCheckedChange = { eventHandler(RegisterAction.UpdateGPAge(it)) },
                onTextClick = { eventHandler(RegisterAction.Done) }
            )
        }

        // Read during composition and captured by the click lambda, so Submit carries the resource
        // value for the current configuration.
        val registerType = integerResource(id = R.integer.ghc_register_type)
        SubmitButton(
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 30.dp),
            state = registerState.buttonState,
            text = stringResource(id = R.string.ghc_submit),
            onClick = { eventHandler(RegisterAction.Submit(registerType)) }
        )

        // This tip stays clickable even while loading. It sends LaunchLogin(false), unlike the
        // error link, which sends true.
        Text(
            modifier = Modifier
                .padding(top = 21.dp)
                .padding(horizontal = 30.dp)
                .clickable { eventHandler.invoke(RegisterAction.LaunchLogin(false)) },
            text = stringResource(R.string.ghc_sign_up_tips),
            style = textStyleResource(R.dimen.ghc_text_tips),
            color = colorResource(id = R.color.color_ghc_btn_blue)
        )
    }
}

/**
 * Lays out a checkbox beside link-styled text. Box toggles go straight to onCheckedChange, while
 * text taps are forwarded only when enabled.
 */
@Composable
private fun GPCheckBox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    text: String,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onTextClick: (String) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // Border colour is picked in order, and checked wins first. A checked box uses the
        // disable_border resource even when enabled. An unchecked, enabled box uses the blue
        // resource, and an unchecked, disabled box uses gray. Example: checked=false, enabled=true
        // gives selected_border_blue.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .border(
                    BorderStroke(
                        width = 1.dp,
                        color = colorResource(
                            id = if (checked) {
                                R.color.ghc_register_checkbox_disable_border
                            } else if (enabled) {
                                R.color.ghc_register_checkbox_selected_border_blue
                            } else {
                                R.color.ghc_register_checkbox_unselected_gray
                            }
                        ),
                    ), RoundedCornerShape(2.dp)
                )
                .padding(2.dp)
                .size(12.dp)
                .alpha(0.8f),
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.color_ghc_btn_blue),
                uncheckedColor = colorResource(id = R.color.ghc_register_checkbox_disable_border),
                disabledCheckedColor = colorResource(id = R.color.ghc_register_checkbox_unselected_gray),
                disabledUncheckedColor = colorResource(id = R.color.ghc_register_checkbox_disable_border)
            )
        )
        // Two span styles go to LinkText.build. The first is underlined and blue, or gray when
        // disabled. The second uses the agreement text colour, or gray when disabled. So the whole
        // text greys out while loading.
        val linkText = LinkText.build(
            text,
            textStyleResource(R.dimen.ghc_text_small).copy(
                color = colorResource(
                    id = if (enabled) R.color.color_ghc_btn_blue else R.color.ghc_register_checkbox_unselected_gray
                ),
                textDecoration = TextDecoration.Underline
            ).toSpanStyle(),
            textStyleResource(R.dimen.ghc_text_small).copy(
                color = colorResource(
                    id = if (enabled) R.color.ghc_register_agreement_text else R.color.ghc_register_checkbox_unselected_gray
                )
            ).toSpanStyle()
        )
        // ClickableText reports the character offset of a tap. It is passed to
        // linkText.handleClick with onTextClick only when enabled, so taps are ignored while
        // loading.
        ClickableText(
            modifier = Modifier.padding(start = 8.dp),
            text = linkText.text,
            onClick = {
                if (enabled) {
                    linkText.handleClick(it, onTextClick)
                }
            }
        )
    }
}

/**
 * A 60dp-high row with the flag on the left and the close icon on the right, pushed apart by
 * SpaceBetween.
 */
@Composable
private fun TopBar(
    modifier: Modifier = Modifier,
    id: Int,
    title: String,
    showBack: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(start = 28.dp, end = 16.dp)
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Flag(
            enabled = showBack,
            resId = id,
            text = title,
            onClick = onBack
        )
        //关闭按钮
        IconButton(
            onClick = onClose,
            modifier = Modifier.then(Modifier.size(18.dp))
        ) {
            // Fills the height of the 18dp button area.
            Image(
                modifier = Modifier.fillMaxHeight(),
                painter = painterResource(id = R.mipmap.ghc_logo_topbar_close),
                contentDescription = "topbar close"
            )
        }
    }
}

/**
 * Shows the flag icon and the country name. The row is clickable only when enabled, and only then
 * does it add a "change" label and a tinted spinner icon.
 */
@Composable
private fun Flag(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    resId: Int,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = resId),
            contentDescription = "flag"
        )
        Text(
            modifier = Modifier.padding(start = 12.dp),
            style = textStyleResource(R.dimen.ghc_text_flag),
            text = text,
            color = colorResource(id = R.color.ghc_black)
        )
        // These extras appear under the same flag that makes the row clickable, so the change hint
        // shows exactly when a tap does something.
        if (enabled) {
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = stringResource(id = R.string.ghc_change),
                color = colorResource(id = R.color.color_ghc_btn_blue),
                style = textStyleResource(R.dimen.ghc_text_flag)
            )
            Image(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(
                    colorResource(id = R.color.color_ghc_btn_blue)
                ),
                painter = painterResource(R.drawable.ghc_spinner),
                contentDescription = "arrow"
            )
        }
    }
}

/**
 * Gives one of three results: a plain message for a Failed alert without a login offer, a
 * clickable message with a login link when isShowLogin is set, and an empty plain message for any
 * other alert.
 */
@Composable
private fun getErrorMessage(
    state: RegisterAlert,
    onFailed: () -> Unit
): ErrorMessage {
    if (state is RegisterAlert.Failed) {
        if (!state.isShowLogin) {
            return ErrorMessage.Plain(resolveText(state.errorMsg))
        }
        // Builds red error text, a space, then the underlined blue login word. For example, an
        // errorMsg resolving to "Number taken" fills offsets 0 to 11, the space sits at 12, and
        // the login word starts at 13.
        val errorMessageState = buildAnnotatedString {
            withStyle(
                style = textStyleResource(R.dimen.ghc_text_small)
                    .copy(color = colorResource(id = R.color.ghc_red))
                    .toSpanStyle()
            ) { append(resolveText(state.errorMsg)) }
            append(" ")
            // Marks the login link so a click on it can be recognised
            pushStringAnnotation("login tag", "")
            withStyle(
                style = textStyleResource(R.dimen.ghc_text_small)
                    .copy(
                        color = colorResource(id = R.color.color_ghc_btn_blue),
                        textDecoration = TextDecoration.Underline
                    )
                    .toSpanStyle()
            ) {
                append(stringResource(id = R.string.ghc_login))
            }
            // Closes the annotation opened above, so anything appended later would not carry the
            // login tag.
            pop()
        }
        // The click handler looks only for annotations covering exactly the tapped offset. In the
        // example, a tap at 15 finds the tag and calls onFailed, while a tap at 5 on the error
        // text does nothing.
        return ErrorMessage.Clickable(
            errorMessageState,
            { index ->
                if (errorMessageState.getStringAnnotations("login tag", index, index).firstOrNull() != null) {
                    onFailed()
                }
            }
        )
    }
    // Non-Failed alerts get an empty plain message, and the caller passes isError false for them,
    // so no error is shown.
    return ErrorMessage.Plain("")
}
