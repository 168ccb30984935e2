package selection;

/** The selection event carrying its data (SelectionChangedEvent). */
public class SelectionChangedEvent<T> extends SelectionEvent {
    public final T data;

    public SelectionChangedEvent(T data) {
        this.data = data;
    }
}
