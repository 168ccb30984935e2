package app.mvvm

/**
 * Marker of the one-off events a view model sends to its screen (navigation, dialogs, toasts).
 */
interface SideEffect
