/*
 * Holds a page entry's index and label, which getters expose read-only, alongside a nested
 * callback type.
 */
package model2;

public class PageItem {
    private int index;
    private String label;

    public interface Callback {
    }

    public int getIndex() {
        return this.index;
    }

    public Callback getCallback() {
        return null;
    }

    public String getLabel() {
        return this.label;
    }
}
