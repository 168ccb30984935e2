package app.ui.button

/** An outlined button's colours (packed Compose colour values): container, content, disabled content. */
class OutlineButtonColor(
    val containerColor: Long,
    val contentColor: Long,
    val disabledContentColor: Long,
    @Suppress("UNUSED_PARAMETER") marker: kotlin.jvm.internal.DefaultConstructorMarker?,
)
