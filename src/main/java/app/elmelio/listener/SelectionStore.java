/*
 * Position lookup, renaming and listing over a list of string items.
 */
package app.elmelio.listener;

import java.util.List;

public interface SelectionStore {

    int indexOf(String from);

    void onItemRenamed(int position, String to);

    List<String> getItems();
}
