/*
 * UiState wrapping a single value of any type in a public mutable field.
 */
package app.dialog2;

public class ValueHolder<T> extends UiState {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
