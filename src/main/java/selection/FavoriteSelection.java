/*
 * Holds favourite selection state: a TreeSet of selected ids kept in ascending order, a default id
 * set, and the FavoriteStore instance fetched when the object is built. getListener always returns
 * null, and both setters replace the stored set with the one passed in rather than copying it.
 */
package selection;

import favorite.FavoriteStore;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class FavoriteSelection {

    private Set<Long> selectedIds = new TreeSet<>();
    private FavoriteStore store = FavoriteStore.getInstance();
    private Set<Long> defaultIds = new HashSet(){
        {
            add(1);
        }
    };

    public FavoriteStore getStore() {
        return store;
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public SelectionListener getListener() {
        return null;
    }

    public Set<Long> getDefaultIds() {
        return defaultIds;
    }

    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setDefaultIds(Set<Long> defaultIds) {
        this.defaultIds = defaultIds;
    }
}
