/*
 * Wraps the country-code phone field by turning a non-blank supportingText into a padded, themed
 * Text slot and forwarding it, with every other argument unchanged, to CountryCodeTextLayoutView.
 * The arguments are passed by position, so their order must match that function's parameter order.
 * The function keeps no state of its own: the caller owns value and must feed each onValueChange
 * result back in for typing to show.
 */
package ui.textfield

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.layout.Colors
import resources.TextStyles
import theme.textStyleResource

/**
 * -------------------------------------------------------------------------
 * 手机号码输入框（对外公开）
 * -------------------------------------------------------------------------
 * 主要数据流（关键步骤）：
 * 1. 本函数只做必要的默认值填充与前置文字处理，然后直接转发到内部的 CountryCodeTextLayoutView。
 * 2. supportingText 非空白时，构造一个统一样式的文字作为 placeholder 插槽内容；否则插槽置空。
 * 3. value / textValue 默认为空的 TextFieldValue 与空的 NormalString，上层无需显式构造。
 *
 * 副作用/生命周期：
 * - 无本地状态，本函数为纯“门面”（facade）层。
 */
@Composable
fun CountryCodeTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),     // 由外部控制内容
    isError: Boolean = false,
    textValue: TextValue = TextValue.NormalString(""),
    enabled: Boolean = true,
    label: String = "",
    supportingText: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (TextFieldValue) -> Unit = { },
) {
    // 如果调用方传入了非空白的 supportingText，则构造一个样式统一的文字插槽。
    val placeholder: (@Composable () -> Unit)? = supportingText.takeIf { it.isNotBlank() }?.let {
        // The captured text is the untrimmed supportingText, so leading or trailing spaces show as
        // given. Whitespace-only input such as "   " gives null, so the layout gets no slot
        // instead of an empty Text.
        @Composable {
            // 左右各留 16dp 间距的提示文字。
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = it,
                color = colorResource(Colors.textFieldContent),
                style = textStyleResource(TextStyles.fieldText),
            )
        }
    }

    // 真正的内容由 CountryCodeTextLayoutView 渲染。
    CountryCodeTextLayoutView(
        modifier,
        value,
        placeholder,
        isError,
        textValue,
        enabled,
        label,
        keyboardOptions,
        onValueChange,
    )
}
