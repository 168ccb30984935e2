package cardstate

/** The state of an action on a saved card (set as default, delete) while its popup is open. */
sealed interface CardActionState {
    object Loading : CardActionState
    object Failed : CardActionState
    object Completed : CardActionState
}
