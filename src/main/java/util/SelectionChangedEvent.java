package util;

/** The contests shown changed to these. */
public class SelectionChangedEvent<T> extends UiEvent {
    public final T data;

    public SelectionChangedEvent(T data) {
        this.data = data;
    }
}
