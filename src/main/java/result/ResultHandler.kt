package result

/**
 * Marks a screen that handles the results of the screens it starts (SportyViewBindingFragment).
 */
interface ResultHandler
