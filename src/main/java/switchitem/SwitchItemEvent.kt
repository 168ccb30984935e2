package switchitem

/** What the item switcher sheet reports to its page: it was closed, a row was picked, or a row's action was tapped. */
sealed interface SwitchItemEvent {
    object Close : SwitchItemEvent
    data class ItemClicked(val item: Any) : SwitchItemEvent
    data class ItemActionClicked(val item: Any) : SwitchItemEvent
}
