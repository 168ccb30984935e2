/*
 * One language row, where only isSelected can change after creation.
 */
package app.language

data class LanguageItem(
    val languageName: String,    // 完整名称
    val languageCode: String,    // 完整标识符
    val languageDisplayCode : String,    // 显示的标识符
    var isSelected :Boolean,
)
