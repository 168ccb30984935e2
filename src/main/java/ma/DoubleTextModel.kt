package ma

/**
 * The texts of a DoubleTextViewWithSeparator: the start text, the separator between, the end text.
 */
data class DoubleTextModel(
    val startText: String,
    val separatorText: String,
    val endText: String,
)
