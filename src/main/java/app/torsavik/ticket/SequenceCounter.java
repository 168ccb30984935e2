/*
 * Process-wide counter reached through a lazily created holder-class singleton. Its value can be
 * set, reset or read, and reading with a count of zero also resets it.
 */
package app.torsavik.ticket;

public class SequenceCounter {

    private static final class CounterHolder {

        private static final SequenceCounter instance = new SequenceCounter();

        static SequenceCounter getInstance() {
            return instance;
        }
    }

    private int value = 0;

    public static SequenceCounter getInstance() {
        return CounterHolder.getInstance();
    }

    /**
     * currentOrReset(0) clears the value and returns 0; any other count returns the value
     * unchanged.
     */
    public int currentOrReset(int cnt) {
        if (cnt == 0) {
            this.value = 0;
        }
        return this.value;
    }

    public void reset() {
        this.value = 0;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
