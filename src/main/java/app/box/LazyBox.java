/*
 * UiState whose value only a getter exposes; nothing here assigns it.
 */
package app.box;

import app.dialog2.UiState;

public class LazyBox<T> extends UiState {
    private T value;

    public T getValue() {
        return this.value;
    }
}
