/*
 * Pairs a map entry of gift data with an index, a stake selection and a range of two strings; only
 * range can change after construction.
 */
package jalvedor;

import java.util.Map;

public class SelectionEntry {

    private Map.Entry<String, GiftEntry> entry;
    private int index;
    private StakeInfo selection;
    private android.util.Pair<String, String> range;

    public SelectionEntry(
            Map.Entry<String, GiftEntry> entry,
            int index,
            StakeInfo selectionTickInfo,
            android.util.Pair<String, String> pair) {
        this.entry = entry;
        this.index = index;
        this.selection = selectionTickInfo;
        this.range = pair;
    }

    public Map.Entry<String, GiftEntry> getEntry() {
        return this.entry;
    }

    public int getIndex() {
        return this.index;
    }

    public android.util.Pair<String, String> getRange() {
        return this.range;
    }

    public StakeInfo getSelection() {
        return this.selection;
    }

    public void setRange(android.util.Pair<String, String> pair) {
        this.range = pair;
    }

    /**
     * Index-only form: entry, selection and range stay null, and range stays null until setRange
     * fills it, so the getters may return null.
     */
    public SelectionEntry(int i) {
        this.index = i;
    }
}
