/*
 * Builds a password field on top of NormalTextField and picks PasswordVisualTransformation or None
 * from one visibility value. That value is showVisibility when it is non-null, and otherwise a
 * remembered local flag that starts as false. TrailingContent draws the eye button only while
 * there is text. A click either calls onTrailingClick or flips the local flag, and the flip
 * recomposes the field and swaps the masking. While showVisibility is non-null, flipping the local
 * flag changes nothing on screen. The supportingText string becomes NormalTextField's placeholder,
 * and textValue becomes its supportingText.
 */
package ui.textfield

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.layout.Colors
import app.layout.Drawables
import theme.AppTheme

/**
 * -------------------------------------------------------------------------
 * 密码输入框（对外公开）
 * -------------------------------------------------------------------------
 * 主要数据流（关键步骤）：
 * 1. 本函数负责创建“密码可见性本地状态”，默认 false（隐藏明文，只显示掩码）。
 * 2. 外部传入 showVisibility 时以它为准，否则使用本地状态。
 * 3. 文本非空时提供一个“眼睛按钮”插槽内容。
 * 4. 根据可见性决定将 VisualTransformation 设为 PasswordVisualTransformation（隐藏明文）或 None（直接显示明文）。
 * 5. 真正的输入框渲染交给 NormalTextField.TextField。
 *
 * 副作用/生命周期：
 * - 只持有一份“密码可见性”的本地 Boolean 状态（remember { mutableStateOf(...) }）。
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    isError: Boolean = false,
    textValue: TextValue = TextValue.NormalString(""),
    enabled: Boolean = true,
    label: String = "",
    supportingText: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password
    ),
    /**
     * 用于覆盖密码可见性（外部显式控制）。
     * - 为空：完全由控件内部状态决定；
     * - 非空：以传入值决定是否明文显示。
     */
    showVisibility: Boolean? = null,
    onValueChange: (TextFieldValue) -> Unit = { },
    /**
     * 眼睛按钮的点击回调。
     * 传入后点击只调用它，控件不再修改可见性；
     * 不传则走默认的“切换明文/掩码”行为。
     */
    onTrailingClick: (() -> Unit)? = null,
) {
    /**
     * 文本默认为掩码态。
     * 1. 点击 VisibilityToggle 会驱动这里取反。
     * 2. 下游透传给 NormalTextField.TextField 决定 VisualTransformation 类型。
     */
    val visible = remember { mutableStateOf(false) }

    /**
     * 实际展示文本时优先使用外部覆盖值，
     * 如果没有覆盖则使用组件内部状态（默认隐藏）。
     */
    val isVisibleNow = showVisibility ?: visible.value

    // visible and isVisibleNow are read before the theme block. The trailing slot and the
    // transformation choice therefore see the same visibility in a single composition.
    AppTheme {
        /**
         * 关键步骤 1：文本非空时展示“眼睛按钮”。
         * - 睁眼/闭眼图标由 TrailingContent.VisibilityIcon 统一封装。
         * - 传入了 onTrailingClick 时点击交给它，否则切换 visible 并驱动掩码变化。
         */
        val placeholder: (@Composable () -> Unit)? =
            if (value.text.isNotEmpty()) {
                // The lambda captures the MutableState object, not its value. A click writes to
                // the same state that isVisibleNow reads on the next recomposition.
                @Composable {
                    // Passing the already resolved isVisibleNow keeps the icon in step with the
                    // transformation chosen below.
                    TrailingContent.Render(
                        onClick = onTrailingClick,
                        visible = visible,
                        showVisibility = isVisibleNow,
                    )
                }
            } else {
                // Empty text removes the button but does not reset visible. If the user deletes
                // everything while the text is shown, retyped text also shows as plain text.
                null
            }

        /**
         * 关键步骤 2：复用 NormalTextField.TextField，只在最后一层注入密码专用能力。
         * - 仅根据可见性选择不同的 VisualTransformation，就完成“明文 / 掩码”切换。
         */
        NormalTextField(
            modifier = modifier,
            value = value,
            trailingIcon = placeholder,
            enabled = enabled,
            supportingText = textValue,
            isError = isError,
            label = label,
            placeholder = supportingText,
            keyboardOptions = keyboardOptions,
            // 让密码展示态在内部完成掩码/明文切换，外部只关心输入事件。
            visualTransformation = if (isVisibleNow) VisualTransformation.None else PasswordVisualTransformation(),
            onValueChange = onValueChange
        )
    }
}

/**
 * Groups the eye button and its icon mapping so that only Render is reachable inside the module.
 */
internal object TrailingContent {
    /**
     * 将“眼睛按钮”单独封装。
     * - 每次点击时：
     *   1. 传入了 onClick 则只调用它。
     *   2. 否则在控件内部取反 visible，明文/掩码随之切换。
     *   3. showVisibility 不为空时，它的优先级高于内部 visible。
     */
    @Composable
    internal fun Render(
        onClick: (() -> Unit)?,
        visible: MutableState<Boolean>,
        showVisibility: Boolean?,
    ) {
        // When called from PasswordTextField, showVisibility is never null, so visibleNow equals
        // it and the fallback to visible.value is not used.
        val visibleNow = showVisibility ?: visible.value
        // With onClick set, onClick?.invoke() yields Unit, which is non-null, so run is skipped
        // and the flag is left alone. With onClick null, the elvis runs the block and flips false
        // to true or true to false. The handler is rebuilt only when onClick or visible changes.
        IconButton(
            onClick = remember(onClick, visible) {
                { onClick?.invoke() ?: run { visible.value = !visible.value } }
            },
            modifier = Modifier.size(24.dp)
        ) {
            // The icon shows the resolved visibility, not the raw local flag.
            VisibilityIcon.Render(visibleNow)
        }
    }

    /**
     * Private, so the drawable choice is made only through TrailingContent.Render.
     */
    private object VisibilityIcon {
        /**
         * 将“当前可见性”映射为对应图标。
         * contentDescription 固定为 "clear text"。
         */
        @Composable
        fun Render(visible: Boolean) {
            // true selects passwordVisible and false selects passwordHidden. The
            // contentDescription stays the same in both states.
            Icon(
                painter = painterResource(if (visible) Drawables.passwordVisible else Drawables.passwordHidden),
                contentDescription = "clear text",
                tint = colorResource(Colors.textFieldContent),
            )
        }
    }
}
