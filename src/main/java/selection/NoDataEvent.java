package selection;

/** The selection event carrying its data (NoDataEvent). */
public class NoDataEvent<T> extends SelectionEvent {
    public final T data;

    public NoDataEvent(T data) {
        this.data = data;
    }
}
