/*
 * Base type for list items, each reporting a numeric item type.
 */
package app.order;

public abstract class BetItem {
    public abstract int getItemType();
}
