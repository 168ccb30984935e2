/*
 * Three visibility states: hidden, shown but disabled, or shown and enabled.
 */
package app.gift.bizname;

public enum VisibilityState {
    GONE,
    VISIBLE_DISABLE,
    VISIBLE_ENABLE
}
