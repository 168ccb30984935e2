package rm

/** An entry of the saved-number switcher: an operator (by its id) or a number. */
sealed interface SwitchItem {
    data class Item(val id: Int) : SwitchItem
    data class Text(val text: String) : SwitchItem
    /** A saved account that can be picked. */
    data class Normal(val id: Int) : SwitchItem
    /** A saved account that is locked to the page (picked only through its own events while editing). */
    data class Locked(val id: Int) : SwitchItem
}
