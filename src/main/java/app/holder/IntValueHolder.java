/*
 * Mutable holder for one int, starting at 0 until set.
 */
package app.holder;

public class IntValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
