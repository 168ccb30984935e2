/*
 * UiState wrapping one value passed to the constructor and read back through getValue.
 */
package app.box;

import app.dialog2.UiState;

public class OptionalBox<T> extends UiState {
    private T value;

    public OptionalBox(T t) {
        this.value = t;
    }

    public T getValue() {
        return this.value;
    }
}
