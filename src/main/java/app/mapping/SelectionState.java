/*
 * Declares three package-private enum constants with no fields or behavior.
 */
package app.mapping;

enum SelectionState {
    AVAILABLE,
    EVENT_DISABLED,
    SELECTION_END,
}
