package rm

/** An entry of the saved-number switcher: an operator (by its id) or a number. */
sealed interface SwitchItem {
    data class Item(val id: Int) : SwitchItem
    data class Text(val text: String) : SwitchItem
}
