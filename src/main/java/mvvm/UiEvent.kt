package mvvm

/**
 * Marker of the one-off events a view model sends to its screen (errors, results to show once).
 */
interface UiEvent
