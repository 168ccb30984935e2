/*
 * Contract over a string list: find an item's index, read all items, replace one at a position.
 */
package app.upcoming.ui;

import java.util.List;

public interface SelectionItems {
    int indexOf(String item);
    List<String> getItems();
    void setEntry(int position, String value);
}
