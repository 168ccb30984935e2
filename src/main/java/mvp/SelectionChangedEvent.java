package mvp;

/** The selection shown by the page changed to this. */
public class SelectionChangedEvent<T> extends ViewEvent {
    public final T data;

    public SelectionChangedEvent(T data) {
        this.data = data;
    }
}
