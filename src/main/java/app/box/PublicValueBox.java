/*
 * UiState wrapping one value in a public, mutable field.
 */
package app.box;

import app.dialog2.UiState;

public class PublicValueBox<T> extends UiState {
    public T value;

    public PublicValueBox(T t) {
        this.value = t;
    }
}
