/*
 * Models a field's supporting text as either a plain String or an AnnotatedString with an Int
 * click callback. Both treat whitespace-only content as empty.
 */
package ui.textfield

import androidx.compose.ui.text.AnnotatedString

/**
 * -------------------------------------------------------------------------
 * TextValue 文本值抽象（普通文本 / 可点击文本）
 * -------------------------------------------------------------------------
 * 统一封装文本内容与点击行为。
 */
sealed interface TextValue {
    // 文本是否为空白
    val isEmpty: Boolean

    // 普通文本
    data class NormalString(
        val value: String
    ) : TextValue {
        /**
         * Computed once at construction, for example " " gives true.
         */
        override val isEmpty: Boolean = value.isBlank()
    }

    // 可点击文本（点击回调接收一个 Int 参数）
    data class ClickableString(
        val annotatedString: AnnotatedString,
        val onClick: (Int) -> Unit
    ) : TextValue {
        /**
         * isBlank works on the AnnotatedString because it is a CharSequence, and it is evaluated
         * once at construction.
         */
        override val isEmpty: Boolean = annotatedString.isBlank()
    }
}
