/*
 * UiState wrapping a single constructor value with a read-only getter.
 */
package app.box;

import app.dialog2.UiState;

public class ValueBox<T> extends UiState {
    private T value;

    public ValueBox(T t) {
        this.value = t;
    }

    public T getValue() {
        return this.value;
    }
}
