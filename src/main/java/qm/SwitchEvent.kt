package qm

import rm.SwitchItem

/** What the page's saved-number switcher reports: it holds nothing, an entry was picked, or one was edited. */
sealed interface SwitchEvent {
    object Empty : SwitchEvent
    data class Selected(val data: SwitchItem) : SwitchEvent
    data class Changed(val data: SwitchItem) : SwitchEvent
}
