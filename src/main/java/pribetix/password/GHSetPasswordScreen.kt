/*
 * Draws the password step of a registration flow as a stateless Compose screen: everything shown
 * is read from the PasswordState passed in, and every user action goes out through eventHandler as
 * a GHSetPasswordEvent. setPasswordScreen stacks a top bar, title texts, the progress bar, the
 * password field, a rule checklist, the confirm button and a clickable terms line in one scrolling
 * column. The uiState drives the field's error text, its enabled flag and the button's loading
 * state, while the rules list decides both whether the checklist appears and whether the button is
 * enabled. When the keyboard opens, the column scrolls to its end so the lower controls stay in
 * view.
 */
package pribetix.password

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.button.ButtonState
import app.ui.button.SubmitButton
import ui.registerprogress.MsgRepo
import ui.registerprogress.RegisterProgressBar
import app.layout.Colors
import app.layout.Drawables
import app.layout.Strings
import app.layout.TextStyles
import ui.textfield.PasswordTextField
import ui.textfield.TextValue
import app.scrollbar.TaggedTextParser
import androidx.compose.ui.platform.LocalDensity
import app.scrollbar.composeFormat
import app.scrollbar.rememberImeState
import app.scrollbar.textStyleResource
import com.dorrimex.android.compose.ui.pribetix.password.GHSetPasswordEvent
import com.dorrimex.android.compose.ui.pribetix.password.PasswordState
import com.dorrimex.android.compose.ui.pribetix.password.PasswordUiState
import passwordcheck.PasswordRule

@Composable
private fun conditionDescribe(modifier: Modifier, onClick: () -> Unit) {
    val text = stringResource(Strings.conditionTag)
    // The tag text is wrapped in ^ marks inside the formatted string, so the parser can style that
    // span with targetStyle and the rest with otherStyle.
    val describe = stringResource(Strings.conditionDescribe, "^$text^")
    val style = TextStyles.body
    // Both span styles start from the same body style and differ only in colour and underline, so
    // the tag matches the surrounding text in size.
    val taggedText = TaggedTextParser.build(string = describe,
        targetStyle = textStyleResource(style).copy(
            color = colorResource(Colors.highlight),
            textDecoration = TextDecoration.Underline
        ).toSpanStyle(),
        otherStyle = textStyleResource(style).copy(
            color = colorResource(Colors.normalText)
        ).toSpanStyle())
    ClickableText(
        text = taggedText.getAnnotatedString(),
        onClick = { offset ->
            taggedText.handleClick(offset) { onClick() }
        }, modifier = modifier
    )
}

@Composable
fun setPasswordScreen(
    state: PasswordState,
    eventHandler: (event: GHSetPasswordEvent) -> Unit,
) {
    val isKeyboardOpen by rememberImeState()
    val scrollState = rememberScrollState()

    // Scroll to the bottom once the keyboard is shown
    LaunchedEffect(isKeyboardOpen) {
        if (isKeyboardOpen) {
            // maxValue is read when the effect starts, so the target is the end of the content at
            // that moment, reached over 300 ms.
            scrollState.animateScrollTo(scrollState.maxValue, tween(300))
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally) {

        topBar(Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
            onBackClick = {
                eventHandler.invoke(GHSetPasswordEvent.GoBack)
            },
            onCloseClick = {
                eventHandler.invoke(GHSetPasswordEvent.Close)
            })


        Text(text = stringResource(Strings.setPasswordTitle),
            modifier = Modifier.padding(top = 21.dp),
            style = textStyleResource(TextStyles.title))
        Text(text = stringResource(Strings.setPasswordSubtitle),
            modifier = Modifier
                .padding(top = 13.dp)
                .padding(horizontal = 37.dp),
            textAlign = TextAlign.Center,
            lineHeight = with(LocalDensity.current) { 20.dp.toSp() },
            style = textStyleResource(TextStyles.body))

        RegisterProgressBar(modifier = Modifier
            .padding(top = 35.dp)
            .padding(horizontal = 28.dp),
            state.progress,
            // The password is part of the first step, the account info.
            MsgRepo.ActivityComponentImpl(0, ui.registerprogress.GHSetPasswordEvent.SELECTED))

        PasswordTextField(modifier = Modifier
            .padding(top = 36.dp)
            .padding(horizontal = 30.dp),
            value = state.input,
            isError = state.uiState is PasswordUiState.Error,
            textValue = (state.uiState as? PasswordUiState.Error)?.let {
                TextValue.NormalString(it.message.composeFormat())
            } ?: TextValue.NormalString(""),
            enabled = state.uiState !is PasswordUiState.Loading,
            label = stringResource(Strings.passwordHint),
            onValueChange = {
                eventHandler.invoke(GHSetPasswordEvent.PasswordChanged(it))
            })

        // With no rules, the checklist is left out entirely, and the button below stays disabled.
        if (state.rules.isNotEmpty())
            ruleLayout(modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 30.dp), state.rules)

        SubmitButton(modifier = Modifier
            .padding(horizontal = 30.dp)
            .padding(top = 12.dp),
            text = stringResource(Strings.confirm),
            state = when {
                state.uiState is PasswordUiState.Loading -> ButtonState.LOADING
                state.rules.isNotEmpty() && state.rules.all { it.passed } -> ButtonState.ENABLE
                else -> ButtonState.DISABLE
            },
            onClick = {
                eventHandler.invoke(GHSetPasswordEvent.Submit)
            })
        Spacer(modifier = Modifier.weight(1f))
        conditionDescribe(Modifier
            .padding(horizontal = 30.dp)
            .padding(top = 20.dp, bottom = 25.dp),
            onClick = {
                eventHandler.invoke(GHSetPasswordEvent.TermsClick)
            })
    }
}

@Composable
fun ruleItem(modifier: Modifier = Modifier, rule: PasswordRule) {
    // One colour is chosen per rule and shared by the icon tint and the label, so a passed rule
    // turns both highlight and a failed one turns both inactive.
    val rel = if (rule.passed) Colors.highlight else Colors.inactive
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = Drawables.check),
            contentDescription = "check",
            modifier = Modifier
                .size(12.dp)
                .padding(top = 2.dp),
            colorFilter = ColorFilter.tint(colorResource(rel)))
        Text(text = rule.label.composeFormat(),
            modifier = Modifier.padding(start = 6.dp),
            style = textStyleResource(TextStyles.small),
            color = colorResource(rel))
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ruleLayout(modifier: Modifier, ruleList: kotlinx.collections.immutable.ImmutableList<PasswordRule>) {
    // Splits the rules into two columns, with the left one taking the extra item when the count is
    // odd. For example, 5 rules give 2 + 1 = 3 on the left and 2 on the right, 4 give 2 and 2, and
    // a single rule leaves the right column empty.
    val leftSpaceCount = ruleList.size / 2 + ruleList.size % 2
    val leftPasswordRule = mutableListOf<PasswordRule>()
    val rightPasswordRule = mutableListOf<PasswordRule>()
    // Source order is kept, so rules read top to bottom down the left column and then continue in
    // the right one.
    ruleList.forEachIndexed { index, passwordRule ->
        if (index < leftSpaceCount) {
            leftPasswordRule.add(passwordRule)
        } else {
            rightPasswordRule.add(passwordRule)
        }
    }

    BoxWithConstraints(modifier = modifier) {
        val spaceDp = 6.dp
        // Each column gets a minimum of half the width left after the 6 dp gap and 1 dp of slack.
        // At 300 dp this gives (300 − 6 − 1) / 2 = 146.5 dp each, or 299 dp with the gap, so both
        // fit on one row without rounding pushing them over. A column whose labels need more than
        // this width makes FlowRow wrap the right column onto its own line.
        val half = (maxWidth - spaceDp - 1.dp) / 2

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceDp)
        ) {
            // This compose version's FlowRow takes no verticalAlignment; each column centres itself.

            Column(modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(min = half)
                .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (item in leftPasswordRule) {
                    ruleItem(rule = item)
                }
            }
            Column(modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(min = half)
                .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (item in rightPasswordRule) {
                    ruleItem(rule = item)
                }
            }

        }
    }

}

@Composable
private fun topBar(modifier: Modifier, onBackClick: () -> Unit, onCloseClick: () -> Unit) {
    // Both buttons sit in one full-width row; each forwards only its own click to the caller and
    // holds no state.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick, modifier = Modifier.then(Modifier.size(18.dp))) {
            Icon(
                painter = painterResource(Drawables.back), contentDescription = "back"
            )
        }
        IconButton(onClick = onCloseClick, modifier = Modifier.then(Modifier.size(18.dp))) {
            Icon(
                painter = painterResource(Drawables.close), contentDescription = "close"
            )
        }
    }
}
