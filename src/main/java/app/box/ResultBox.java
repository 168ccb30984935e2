/*
 * UiState wrapping one constructor-supplied value, exposed read-only through getValue.
 */
package app.box;

import app.dialog2.UiState;

public class ResultBox<T> extends UiState {
    private T value;

    public ResultBox(T t) {
        this.value = t;
    }

    public T getValue() {
        return this.value;
    }
}
