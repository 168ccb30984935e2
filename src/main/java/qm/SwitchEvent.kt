package qm

import rm.SwitchItem

/** What the page's saved-number switcher reports: it holds nothing, an entry was picked, or one was edited. */
sealed interface SwitchEvent {
    object Empty : SwitchEvent
    data class Selected(val data: SwitchItem) : SwitchEvent
    data class Changed(val data: SwitchItem) : SwitchEvent
    /** An entry was tapped (a page's saved-account switcher). */
    data class Item(val item: SwitchItem) : SwitchEvent
    /** A locked entry was unticked while editing. */
    data class Unselected(val item: SwitchItem) : SwitchEvent
    /** The switcher asks for a new entry to be added. */
    object Ready : SwitchEvent
}
